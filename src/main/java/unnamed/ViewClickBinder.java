/*
 * Keeps the views found by bind() and, between show() and hide(), replaces each one's background
 * with a gray placeholder and makes its text transparent. The original looks are saved in two
 * lists that stay aligned by index with the view list. The shown flag makes a repeated show() or
 * hide() do nothing, so the saved looks are never overwritten by the placeholder. start() and
 * stop() only pass on to an optional ViewAnimator.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A loading skeleton over some views of a screen: show() paints each bound view as a plain gray
 * block (texts hidden), hide() gives the views back their own look.
 */
public class ViewClickBinder {

    public static final int PLACEHOLDER = Color.parseColor("#E6E6E6");

    public final List<View> views = new ArrayList<>();
    public final List<Drawable> backgrounds = new ArrayList<>();
    public final List<Integer> textColors = new ArrayList<>();
    public boolean shown;
    public ViewAnimator animation;

    public void bind(Activity activity, int... ids) {
        for (int id : ids) {
            View view = activity.findViewById(id);
            // Ids with no view in the activity are skipped, so there may be fewer views than ids.
            if (view != null) views.add(view);
        }
    }

    public void show() {
        if (shown) return;
        shown = true;
        backgrounds.clear();
        textColors.clear();
        for (View view : views) {
            backgrounds.add(view.getBackground());
            view.setBackground(new ColorDrawable(PLACEHOLDER));
            if (view instanceof TextView) {
                textColors.add(((TextView) view).getCurrentTextColor());
                ((TextView) view).setTextColor(Color.TRANSPARENT);
            } else {
                // A 0 entry keeps textColors the same length as views, so hide() can read index i
                // for every view.
                textColors.add(0);
            }
        }
    }

    public void hide() {
        if (!shown) return;
        shown = false;
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            view.setBackground(backgrounds.get(i));
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(textColors.get(i));
            }
        }
    }

    /** A pulse that start() plays until stop(). */
    public void setAnimation(ViewAnimator animation) {
        this.animation = animation;
    }

    public void start() {
        if (animation != null) animation.start();
    }

    public void stop() {
        if (animation != null) animation.stop();
    }
}
