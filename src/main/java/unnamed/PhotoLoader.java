/*
 * A static helper with no instances. It loads a URL into an ImageView with Glide and reports the
 * result through a two-method Callback. Glide.with(imageView) ties the request to the view's
 * lifecycle. Both listener methods return false, so Glide still does its usual handling
 * afterwards: it puts the image in the view on success and shows any error drawable on failure.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Loads a full-size photo into a view and says when it is shown or failed.
 */
public final class PhotoLoader {

    public interface Callback {
        void onSuccess();

        void onError();
    }

    private PhotoLoader() {
    }

    public static void load(String url, ImageView imageView, Callback callback) {
        Glide.with(imageView).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // No error details are passed on. The callback is called without a null check, so
                // it must not be null.
                callback.onError();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                           boolean isFirstResource) {
                // Runs as the image is ready. Because false is returned, Glide then puts it in the
                // view.
                callback.onSuccess();
                return false;
            }
        }).into(imageView);
    }
}
