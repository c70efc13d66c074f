/*
 * Builds a two-item popup anchored to a view, shows it as soon as the object is constructed, and
 * routes the chosen item to the listener.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;

import com.norbefen.stepcounter.tracker.R;

/**
 * The share button's menu, shown at once: share the post, or invite friends to it.
 */
public class ShareMenu {

    public interface ShareMenuListener {
        void onShare();

        void onInvite();
    }

    public final PopupMenu popupMenu;

    public ShareMenu(View anchor, Context context, ShareMenuListener listener) {
        popupMenu = new PopupMenu(context, anchor);
        // Item id 1 is share and id 2 is invite. The click handler tests only for 1, so any other
        // id reaches onInvite.
        popupMenu.getMenu().add(0, 1, 0, R.string.menu_share);
        popupMenu.getMenu().add(0, 2, 1, R.string.menu_invite);
        popupMenu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == 1) {
                listener.onShare();
            } else {
                listener.onInvite();
            }
            // Returning true marks the menu click as handled.
            return true;
        });
        popupMenu.show();
    }
}
