// Stand-in for android-reactions' ReactionPopup (the library is not served): a row of reaction icons over the anchor.
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * Shown by showAt; while the finger that opened it stays down, the touches of the anchor come
 * here (onTouch) and lifting it over an icon picks that reaction. A tap on an icon picks it too.
 */
public class PopupMenu2 implements View.OnTouchListener {

    public interface OnSelectListener {
        boolean onSelect(int position);
    }

    public final ActionMenu menu;
    public final PopupWindow window;
    public final LinearLayout row;
    public OnSelectListener listener;

    public PopupMenu2(Context context, ActionMenu menu) {
        this.menu = menu;
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setBackgroundColor(menu.popupColor);
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < menu.icons.length; i++) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(menu.icons[i]);
            if (menu.textProvider != null) {
                icon.setContentDescription(menu.textProvider.getText(i));
            }
            final int position = i;
            icon.setOnClickListener(v -> select(position));
            row.addView(icon, new LinearLayout.LayoutParams(size, size));
        }
        window = new PopupWindow(row, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(menu.popupColor));
        window.setOutsideTouchable(true);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public void showAt(View anchor) {
        row.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int x = menu.alignment == MenuPosition.PARENT_LEFT ? 0 : (anchor.getWidth() - row.getMeasuredWidth()) / 2;
        window.showAsDropDown(anchor, x, -anchor.getHeight() - row.getMeasuredHeight());
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public int iconAt(float rawX, float rawY) {
        Rect rect = new Rect();
        for (int i = 0; i < row.getChildCount(); i++) {
            row.getChildAt(i).getGlobalVisibleRect(rect);
            if (rect.contains((int) rawX, (int) rawY)) return i;
        }
        return -1;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Until showAt opens it, this stub ignores touches, while the library's popup opens itself
        // when a touch reaches it.
        if (!window.isShowing()) return false;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int position = iconAt(event.getRawX(), event.getRawY());
            if (position >= 0) select(position);
            return true;
        }
        return event.getAction() == MotionEvent.ACTION_MOVE;
    }

    /**
     * The window closes before the listener runs and its boolean is ignored, unlike the library,
     * where returning false keeps the popup open.
     */
    public final void select(int position) {
        window.dismiss();
        if (listener != null) listener.onSelect(position);
    }
}
