/*
 * Map helpers: one rasterizes a drawable resource into a marker BitmapDescriptor, two
 * reverse-geocode a LatLng into its admin area and country or into the parts of its first address
 * line, and calculateZoom picks the largest whole zoom level at which given bounds fit a view of a
 * given pixel size, using the Mercator projection and 256-pixel tiles.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;

import androidx.annotation.DrawableRes;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class MapUtils {
  public static BitmapDescriptor toBitmapDescriptor(Context context, @DrawableRes int id) {
    Drawable vectorDrawable = ResourcesCompat.getDrawable(context.getResources(), id, null);
    // The bitmap takes the drawable's intrinsic size, so a vector drawable is rasterized at its
    // declared dimensions.
    Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
    vectorDrawable.draw(canvas);
    return BitmapDescriptorFactory.fromBitmap(bitmap);
  }

  public static String[] getAdminAreaAndCountry(Context context, LatLng latLng) {
    Geocoder geocoder = new Geocoder(context, Locale.getDefault());
    // A latitude or longitude of exactly 0 skips geocoding and returns null.
    if (latLng.latitude != 0 && latLng.longitude != 0) {
      try {
        List<Address> addressList = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
        if (addressList == null || addressList.isEmpty()) {
          return null;
        }
        String address = addressList.get(0).getAddressLine(0);
        String country = addressList.get(0).getCountryName();
        // Returns the admin area and the country, in that order; either element can be null.
        return new String[]{addressList.get(0).getAdminArea(), country};
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    return null;
  }

  public static String[] getAddressLines(Context context, LatLng latLng) {
    // The US locale fixes the language of the returned line. The line is split on ", ", so "A, B,
    // C" gives three parts.
    Geocoder geocoder = new Geocoder(context, Locale.US);
    List<Address> addressList = null;
    try {
      addressList = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
    } catch (IOException e) {
      e.printStackTrace();
    } catch (IllegalArgumentException ignored) {
    }
    // Geocoder rejects out-of-range coordinates with IllegalArgumentException; that case and an
    // I/O failure both leave the list null, so the method returns null.
    return addressList != null && !addressList.isEmpty() ? addressList.get(0).getAddressLine(0).split(", ") : null;
  }

  public static float calculateZoom (LatLngBounds latLngBounds, double width, double height) {
    LatLng northeast = latLngBounds.northeast;
    LatLng southwest = latLngBounds.southwest;

    // latitudeToMercatorY spans π in total, so this is the share of the world's height that the
    // bounds cover.
    double latFraction = (latitudeToMercatorY(northeast.latitude) - latitudeToMercatorY(southwest.latitude)) / Math.PI;

    double lngDiff = northeast.longitude - southwest.longitude;
    // Handles bounds that cross the antimeridian. For example, with NE at -170 and SW at 170 the
    // difference is -340, which becomes 20, a fraction of about 0.056.
    double lngFraction = ((lngDiff < 0) ? (lngDiff + 360) : lngDiff) / 360;

    double tileSize = 256;
    float latZoom = computeZoomLevel(height, tileSize, latFraction);
    float lngZoom = computeZoomLevel(width, tileSize, lngFraction);

    float result = Math.min(latZoom, lngZoom);
    // Zoom is capped at 21. Otherwise the result is the smaller of the two levels, so the bounds
    // fit on both axes.
    if (result > 21) return 21;
    else {
      return Math.min(latZoom, lngZoom);
    }
  }

  public static float computeZoomLevel(double size, double tileSize, double fraction) {
    // Takes floor(log2(size / tileSize / fraction)). For example, a size of 512 with a fraction of
    // 0.5 gives log2(4), which is zoom 2.
    return (float) Math.floor(Math.log(size / tileSize / fraction) / Math.log(2));
  }

  public static double latitudeToMercatorY(double latitude) {
    double sinus = Math.sin(latitude * Math.PI / 180);
    // The clamp keeps the result finite as the latitude nears ±90, and halving it maps the range
    // to ±π/2. Latitude 0 gives 0.
    return Math.max(
            Math.min(
                    Math.log((1 + sinus) / (1 - sinus)) / 2,
                    Math.PI
            ),
            -Math.PI
    ) / 2;
  }
}
