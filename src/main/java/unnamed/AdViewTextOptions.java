package unnamed;

import android.content.res.Resources;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * The look of one text of a native ad card (title, body or button), as resource ids: text size,
 * height, text colour and background colour. An id left at 0 keeps the card's own value.
 */
public class AdViewTextOptions {
    public int textSizeRes;
    public int heightRes;
    public int textColorRes;
    public int backgroundColorRes;

    public static AdViewTextOptions create() {
        return new AdViewTextOptions();
    }

    public AdViewTextOptions setTextSize(int dimenRes) {
        textSizeRes = dimenRes;
        return this;
    }

    public AdViewTextOptions setHeight(int dimenRes) {
        heightRes = dimenRes;
        return this;
    }

    public AdViewTextOptions setTextColor(int colorRes) {
        textColorRes = colorRes;
        return this;
    }

    public AdViewTextOptions setBackgroundColor(int colorRes) {
        backgroundColorRes = colorRes;
        return this;
    }

    public void applyTo(TextView view) {
        Resources res = view.getResources();
        if (textSizeRes != 0) view.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(textSizeRes));
        if (heightRes != 0) view.setMinHeight(res.getDimensionPixelSize(heightRes));
        if (textColorRes != 0) view.setTextColor(ContextCompat.getColor(view.getContext(), textColorRes));
        if (backgroundColorRes != 0) view.setBackgroundColor(ContextCompat.getColor(view.getContext(), backgroundColorRes));
    }
}
