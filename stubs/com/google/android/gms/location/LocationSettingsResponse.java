// Stand-in for Play services' LocationSettingsResponse: which location providers are on.
package com.google.android.gms.location;

public final class LocationSettingsResponse {
    public final boolean gpsUsable;
    public final boolean networkUsable;

    LocationSettingsResponse(boolean gpsUsable, boolean networkUsable) {
        this.gpsUsable = gpsUsable;
        this.networkUsable = networkUsable;
    }
}
