/*
 * Adds an 8dp gap before every RecyclerView item except the first: on the left for horizontal
 * lists, on top otherwise.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An 8dp gap between the items of a list laid out in the given orientation (0 horizontal).
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    public final int space;
    public final int orientation;

    public SpaceItemDecoration(Context context, int orientation) {
        // Converts dp to px using the screen density. At density 2.0 the gap is 16 px, and the int
        // cast drops any fraction.
        this.space = (int) (8 * context.getResources().getDisplayMetrics().density);
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Adapter position 0 gets no offset, so the gaps appear only between items.
        if (parent.getChildAdapterPosition(view) == 0) return;
        if (orientation == RecyclerView.HORIZONTAL) {
            outRect.left = space;
        } else {
            outRect.top = space;
        }
    }
}
