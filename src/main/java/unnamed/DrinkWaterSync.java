package unnamed;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import com.norbefen.stepcounter.tracker.R;

/**
 * The choice offered under the settings' drink-water sync row: sync with the backup (restore it
 * when this device never synced) or back up now.
 */
public class DrinkWaterSync {

    public final ViewGroup anchor;
    public final Activity activity;
    public final DrinkWaterSyncListener listener;

    public DrinkWaterSync(ViewGroup anchor, Activity activity, DrinkWaterSyncListener listener) {
        this.anchor = anchor;
        this.activity = activity;
        this.listener = listener;
    }

    public void show() {
        PopupMenu popup = new PopupMenu(activity, anchor);
        popup.getMenu().add(0, 1, 0, R.string.sync_data_now);
        popup.getMenu().add(0, 2, 1, R.string.back_up_data_now);
        popup.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == 1) {
                listener.syncDataNow();
            } else {
                listener.backUpDataNow();
            }
            return true;
        });
        popup.show();
    }

    public interface DrinkWaterSyncListener {
        void syncDataNow();

        void backUpDataNow();
    }
}
