package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calrevel.nativead.MatrixNativeAdViewListener;

/**
 * Loads the icon and the banner image of a calrevel native ad from their URLs.
 */
public class NativeAdViewFactory implements MatrixNativeAdViewListener {

    public final Context context;

    public NativeAdViewFactory(Context context) {
        this.context = context;
    }

    @Override
    public void loadIcon(String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadBanner(String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
