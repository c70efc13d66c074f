/*
 * Builds Glide RequestOptions presets that cache the source data on disk and show a fixed drawable
 * both while loading and on failure; createOptions and createDefaultOptions also crop the image to
 * a circle.
 */
package unnamed;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.norbefen.stepcounter.tracker.R;

public class RequestOptionsFactory {
    public static RequestOptions createOptions(int wh, int type) {
        // Type 0 uses R.drawable.kn and any other value uses R.drawable.jc; the chosen drawable
        // serves as both placeholder and error image.
        int placeHolder = R.drawable.kn;
        if (type != 0) {
            placeHolder = R.drawable.jc;
        }
        return new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(placeHolder)
                .error(placeHolder)
                .override(wh)
                .circleCrop();
    }

    public static RequestOptions createPlaceholderOptions() {
        return new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(R.drawable.pj)
                .error(R.drawable.pj);
    }

    public static RequestOptions createDefaultOptions() {
        return new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(R.drawable.kn)
                .error(R.drawable.kn)
                .circleCrop();
    }
}
