// Stand-in for the AdMob mediation adapter: only its class names the extras of AdMob requests.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
