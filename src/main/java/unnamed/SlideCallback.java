package unnamed;

import android.view.View;

/**
 * Taps in a post's photo strip: a photo, or the route map when the strip shows one.
 */
public interface SlideCallback {
    void onImageClick(int position, View view);

    default void onMapClick() {
    }
}
