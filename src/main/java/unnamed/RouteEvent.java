package unnamed;

import com.google.android.gms.maps.model.LatLng;

/**
 * EventBus event with a newly saved route position and the bearing of the move to it.
 */
public class RouteEvent {
    public final LatLng position;
    public final float bearing;

    public RouteEvent(LatLng position, float bearing) {
        this.position = position;
        this.bearing = bearing;
    }
}
