/*
 * Builds and shows a popup menu at the anchor as soon as it is constructed, with copy, translate
 * and, if canDelete, delete. Clicks are routed to the listener by item id, and closing the menu
 * calls onDismiss.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;

import com.norbefen.stepcounter.tracker.R;

/**
 * The long-press menu of a post's or comment's text, shown at once: copy, translate, and delete
 * where the user may delete.
 */
public class CopyMenu {

    /**
     * Delete, report and dismiss have empty defaults, so a listener needs only copy and translate.
     */
    public interface CopyMenuListener {
        void onTranslate();

        void onCopy();

        default void onDelete() {
        }

        default void onReport() {
        }

        default void onDismiss() {
        }
    }

    public final PopupMenu popupMenu;

    public CopyMenu(View anchor, Context context, boolean canDelete, CopyMenuListener listener) {
        popupMenu = new PopupMenu(context, anchor);
        // Item ids 1, 2 and 3 are copy, translate and delete; the switch below dispatches on them.
        popupMenu.getMenu().add(0, 1, 0, R.string.menu_copy);
        popupMenu.getMenu().add(0, 2, 1, R.string.menu_translate);
        if (canDelete) {
            popupMenu.getMenu().add(0, 3, 2, R.string.menu_delete);
        }
        popupMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case 1:
                    listener.onCopy();
                    break;
                case 2:
                    listener.onTranslate();
                    break;
                // Only delete can reach this branch, since item 3 is the only other id and exists
                // only when canDelete is true.
                default:
                    listener.onDelete();
                    break;
            }
            // Returning true marks every click as handled.
            return true;
        });
        popupMenu.setOnDismissListener(menu -> listener.onDismiss());
        popupMenu.show();
    }
}
