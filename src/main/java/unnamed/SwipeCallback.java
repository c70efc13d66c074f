/*
 * Swipe-only ItemTouchHelper callback that removes the swiped row through MessageAdapter.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A message swiped off the list, either way, is deleted.
 */
public class SwipeCallback extends ItemTouchHelper.SimpleCallback {

    public final MessageAdapter adapter;

    public SwipeCallback(MessageAdapter adapter) {
        // Zero drag flags plus left and right swipe flags: rows cannot be dragged, only swiped
        // either way.
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        this.adapter = adapter;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        // No move is ever accepted.
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // The direction is ignored, so both swipes delete the row at the holder's current adapter
        // position.
        adapter.remove(viewHolder.getAdapterPosition());
    }
}
