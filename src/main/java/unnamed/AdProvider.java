package unnamed;

import android.view.ViewGroup;

/**
 * Fills the message center's ad slot; the app sets none.
 */
public interface AdProvider {
    void showAd(ViewGroup container);
}
