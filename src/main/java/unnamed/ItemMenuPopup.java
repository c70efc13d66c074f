package unnamed;

import android.view.View;
import android.widget.PopupMenu;

import com.norbefen.stepcounter.tracker.R;

/**
 * Row menu of the exercise history, shown at once under its anchor; its one entry, Delete, runs
 * onDelete.
 */
public class ItemMenuPopup {

    public interface OnDeleteListener {
        void onDelete();
    }

    public final PopupMenu popupMenu;

    public ItemMenuPopup(View anchor, OnDeleteListener onDeleteListener) {
        popupMenu = new PopupMenu(anchor.getContext(), anchor);
        popupMenu.getMenu().add(R.string.bb).setOnMenuItemClickListener(item -> {
            onDeleteListener.onDelete();
            return true;
        });
        popupMenu.show();
    }
}
