package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Rows that RecyclerViewHelper can swipe away: the adapter puts the row's item in item and says
 * whether this row may be swiped and marked read now.
 */
public class SwipeableAdapter {

    public static class SwipeViewHolder<T> extends RecyclerView.ViewHolder {
        public T item;
        public boolean markReadEnabled;
        public boolean swipeEnabled = true;

        public SwipeViewHolder(View itemView) {
            super(itemView);
        }
    }
}
