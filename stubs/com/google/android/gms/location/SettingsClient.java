// Stand-in for Play services' SettingsClient: checks the providers with Android's LocationManager; when
// location is off it fails with a resolution that opens the system location settings.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class SettingsClient {
    private final Context context;

    SettingsClient(Context context) {
        this.context = context;
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = manager != null && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean highAccuracy = false;
        for (LocationRequest locationRequest : request.requests) {
            highAccuracy |= locationRequest.priority == LocationRequest.PRIORITY_HIGH_ACCURACY;
        }
        // Only the two providers decide, both false without a LocationManager: with GPS off and
        // network on, one high-accuracy request fails the check.
        if (gps || (network && !highAccuracy)) {
            return Tasks.forResult(new LocationSettingsResponse(gps, network));
        }
        PendingIntent settings = PendingIntent.getActivity(context, 0,
                new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
        return Tasks.forException(new ResolvableApiException(
                new Status(CommonStatusCodes.RESOLUTION_REQUIRED, "location is off", settings)));
    }
}
