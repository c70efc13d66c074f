// Stand-in for calrevel's native view listener: the app loads the ad's images by URL.
package com.calrevel.nativead;

import android.widget.ImageView;

public interface MatrixNativeAdViewListener {
    void loadIcon(String url, ImageView imageView);

    void loadBanner(String url, ImageView imageView);
}
