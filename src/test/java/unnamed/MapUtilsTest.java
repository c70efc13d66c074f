package unnamed;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import org.junit.Test;

/** The zoom the route maps fit a recorded route with. */
public class MapUtilsTest {

    @Test
    public void zoomIsTheLargestWholeLevelAtWhichTheRouteFits() {
        // 22.5 degrees of longitude is 1/16 of the world: 1100 px / 256 px tiles * 16 = 2^6.1
        LatLngBounds wide = new LatLngBounds(new LatLng(0, 0), new LatLng(0.001, 22.5));
        assertEquals(6f, MapUtils.calculateZoom(wide, 1100, 1100), 0f);
        // the same span across the antimeridian
        LatLngBounds across = new LatLngBounds(new LatLng(0, 168.75), new LatLng(0.001, -168.75));
        assertEquals(6f, MapUtils.calculateZoom(across, 1100, 1100), 0f);
        // a north-south route is limited by the height
        LatLngBounds tall = new LatLngBounds(new LatLng(0, 0), new LatLng(10, 0.001));
        assertEquals(5f, MapUtils.calculateZoom(tall, 1024, 256), 0f);
        // one point has no extent: the cap
        LatLngBounds point = new LatLngBounds(new LatLng(21, 105), new LatLng(21, 105));
        assertEquals(21f, MapUtils.calculateZoom(point, 1024, 1024), 0f);
    }
}
