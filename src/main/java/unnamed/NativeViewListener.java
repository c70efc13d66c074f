package unnamed;

/**
 * Result of loading the cross-promotion card (com.norbefen.promotion.view.WPNativeView).
 */
public interface NativeViewListener {
    void onLoadFailed(Exception reason);

    void onLoadSuccess();
}
