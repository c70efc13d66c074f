package unnamed;

import android.content.Context;
import android.view.View;

/**
 * Shares a picture of a view to Facebook as soon as it is built (the Facebook app, else the
 * chooser); feedId names the post the picture shows, when there is one.
 */
public class FacebookShareHelper extends AppShareHelper {

    public final String feedId;

    public FacebookShareHelper(Context context, View view, String feedId) {
        super(context, view, "com.facebook.katana");
        this.feedId = feedId;
        share();
    }
}
