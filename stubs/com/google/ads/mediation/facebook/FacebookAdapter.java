// Stand-in for the Facebook mediation adapter: only its class names the extras of Facebook requests.
package com.google.ads.mediation.facebook;

public final class FacebookAdapter {
}
