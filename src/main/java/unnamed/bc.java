package unnamed;

import android.view.View;

/**
 * Listener for applying window insets on a view in a custom way.
 */
public interface bc {
    /**
     * Implementations return the insets to use in place of the given ones.
     */
    InsetsCompat onApplyWindowInsets(View v, InsetsCompat insets);
}
