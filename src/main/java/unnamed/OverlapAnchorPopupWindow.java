/*
 * A PopupWindow that supports overlapping its anchor on all API levels. From Lollipop on, the flag
 * is passed to PopupWindowCompat. On older versions it is kept in a field, and every
 * showAsDropDown and update call moves the popup up by the anchor's height. The style attributes
 * are read once at construction.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

public class OverlapAnchorPopupWindow extends PopupWindow {
    /**
     * Evaluated once when the class loads.
     */
    public static final boolean BELOW_LOLLIPOP = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    public boolean overlapAnchor;

    public OverlapAnchorPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    public final void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // overlapAnchor is applied only when the attribute is present, so the window's default
        // stays otherwise. The popup background is always set, possibly to null if the style has
        // none. recycle must come after every read.
        TypedArrayHelper a = TypedArrayHelper.obtainStyledAttributes(context, attrs, StyleableIds.PopupWindow, defStyleAttr, defStyleRes);
        if (a.hasValue(StyleableIds.PopupWindow_overlapAnchor)) {
            setOverlapAnchor(a.getBoolean(StyleableIds.PopupWindow_overlapAnchor, false));
        }
        setBackgroundDrawable(a.getDrawable(StyleableIds.PopupWindow_android_popupBackground));
        a.recycle();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        if (BELOW_LOLLIPOP && overlapAnchor) {
            // Example: with a 48 px anchor and yoff 0, yoff becomes -48, so the popup's top lines
            // up with the anchor's top instead of its bottom.
            yoff -= anchor.getHeight();
        }
        //noinspection NewApi
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (BELOW_LOLLIPOP && overlapAnchor) {
            yoff -= anchor.getHeight();
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void update(View anchor, int xoff, int yoff, int width, int height) {
        if (BELOW_LOLLIPOP && overlapAnchor) {
            yoff -= anchor.getHeight();
        }
        super.update(anchor, xoff, yoff, width, height);
    }

    /**
     * On Lollipop and later the field is left unset, so the yoff shifts above never apply there.
     */
    public final void setOverlapAnchor(boolean overlapAnchor) {
        if (BELOW_LOLLIPOP) {
            this.overlapAnchor = overlapAnchor;
        } else {
            PopupWindowCompat.setOverlapAnchor(this, overlapAnchor);
        }
    }
}
