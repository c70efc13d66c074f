package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;

import com.norbefen.stepcounter.tracker.R;

/**
 * The "..." menu of the post detail, shown at once: the owner may edit the post or change its
 * privacy; others may report it; anyone may turn its notifications on or off, share it (with at
 * most one picture, as the route card) or invite friends to it.
 */
public class MoreMenuDialog {

    public interface MoreMenuListener {
        void reportPost();

        void openNewsFeedEdit();

        void showPrivacyDialog();

        void toggleNotifyOff();

        /** true shares the post, false invites friends to it. */
        void onShareRequested(boolean share);
    }

    public final PopupMenu popupMenu;

    public MoreMenuDialog(View anchor, Context context, MoreMenuListener listener, boolean isOwner,
                          boolean notifyOff, boolean fewImages) {
        popupMenu = new PopupMenu(context, anchor);
        if (isOwner) {
            popupMenu.getMenu().add(0, 1, 0, R.string.menu_edit);
            popupMenu.getMenu().add(0, 2, 1, R.string.menu_privacy);
        } else {
            popupMenu.getMenu().add(0, 3, 2, R.string.menu_report);
        }
        popupMenu.getMenu().add(0, 4, 3, notifyOff ? R.string.menu_notify_on : R.string.menu_notify_off);
        if (fewImages) {
            popupMenu.getMenu().add(0, 5, 4, R.string.menu_share);
        }
        popupMenu.getMenu().add(0, 6, 5, R.string.menu_invite);
        popupMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case 1:
                    listener.openNewsFeedEdit();
                    break;
                case 2:
                    listener.showPrivacyDialog();
                    break;
                case 3:
                    listener.reportPost();
                    break;
                case 4:
                    listener.toggleNotifyOff();
                    break;
                case 5:
                    listener.onShareRequested(true);
                    break;
                default:
                    listener.onShareRequested(false);
                    break;
            }
            return true;
        });
        popupMenu.show();
    }
}
