package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;

import com.norbefen.stepcounter.tracker.R;

/**
 * The "..." menu of a feed row, shown at once. The owner may edit the post, change its privacy or
 * delete it; anyone may open its detail, turn its notifications on or off; others may report it.
 */
public class NewsFeedPopupMenu {

    public interface ProgressListener {
        void onEditClick();

        void onPrivacyClick();

        void onDeleteClick();

        void onViewDetailClick();

        void toggleNotify();

        void onReportClick();
    }

    public final PopupMenu popupMenu;

    /**
     * fewImages is the caller's note that the post has at most one picture; this menu shows the
     * same items either way.
     */
    public NewsFeedPopupMenu(View anchor, Context context, ProgressListener listener, boolean own,
                             boolean notifyOff, boolean fewImages) {
        popupMenu = new PopupMenu(context, anchor);
        if (own) {
            popupMenu.getMenu().add(0, 1, 0, R.string.menu_edit);
            popupMenu.getMenu().add(0, 2, 1, R.string.menu_privacy);
            popupMenu.getMenu().add(0, 3, 2, R.string.menu_delete);
        }
        popupMenu.getMenu().add(0, 4, 3, R.string.menu_view_detail);
        popupMenu.getMenu().add(0, 5, 4, notifyOff ? R.string.menu_notify_on : R.string.menu_notify_off);
        if (!own) {
            popupMenu.getMenu().add(0, 6, 5, R.string.menu_report);
        }
        popupMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case 1:
                    listener.onEditClick();
                    break;
                case 2:
                    listener.onPrivacyClick();
                    break;
                case 3:
                    listener.onDeleteClick();
                    break;
                case 4:
                    listener.onViewDetailClick();
                    break;
                case 5:
                    listener.toggleNotify();
                    break;
                default:
                    listener.onReportClick();
                    break;
            }
            return true;
        });
        popupMenu.show();
    }
}
