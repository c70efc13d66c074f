// Stand-in for Google Maps' UiSettings: records the gesture and button switches.
package com.google.android.gms.maps;

public final class UiSettings {
    boolean zoomGestures = true;
    boolean rotateGestures = true;
    boolean tiltGestures = true;
    boolean scrollGestures = true;
    boolean myLocationButton = true;
    boolean mapToolbar = true;

    /**
     * Sets the four gesture flags only; unlike Maps, the stub offers no separate scroll setter.
     */
    public void setAllGesturesEnabled(boolean enabled) {
        zoomGestures = rotateGestures = tiltGestures = scrollGestures = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGestures = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbar = enabled;
    }
}
