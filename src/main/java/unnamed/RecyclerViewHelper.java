/*
 * Attaches tap, long-press, swipe, row-shown and paging handling to one RecyclerView. Gestures map
 * to items only through SwipeViewHolder rows, so other holders produce no callbacks. The loading
 * flag makes paging one request at a time: a near-end scroll sets it and calls onLoadMore. Further
 * scrolls then do nothing until the caller calls finishLoading.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gestures of a list of SwipeViewHolder rows: tap, long press, swipe left or right (where the row
 * allows it), each row once it is laid out on screen, and paging when the end comes near.
 * finishLoading lets the next onLoadMore through.
 */
public class RecyclerViewHelper {

    /**
     * Callbacks receive the row's item, not its position. The boolean results of onItemSwiped and
     * onItemVisible are not read here.
     */
    public interface ItemListener<T> {
        void onItemClick(T item);

        void onItemLongClick(T item);

        boolean onItemSwiped(T item);

        boolean onItemVisible(T item);

        void onLoadMore();
    }

    public final RecyclerView recyclerView;
    public final ItemListener listener;
    /**
     * Set when onLoadMore is called and cleared only by finishLoading; if the caller never clears
     * it, no more pages are asked for.
     */
    public boolean loading;

    public RecyclerViewHelper(RecyclerView recyclerView, ItemListener listener) {
        this.recyclerView = recyclerView;
        this.listener = listener;
        // Drag flags are 0 and onMove returns false, so rows can be swiped left or right but never
        // reordered.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder holder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public int getSwipeDirs(RecyclerView rv, RecyclerView.ViewHolder holder) {
                // Returning 0 turns off swiping for that row. Only SwipeViewHolder rows with
                // swipeEnabled get both directions from the callback.
                if (holder instanceof SwipeableAdapter.SwipeViewHolder && ((SwipeableAdapter.SwipeViewHolder) holder).swipeEnabled) {
                    return super.getSwipeDirs(rv, holder);
                }
                return 0;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
                listener.onItemSwiped(itemOf(holder));
            }
        }).attachToRecyclerView(recyclerView);

        GestureDetector detector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Object item = itemAt(e);
                if (item != null) listener.onItemClick(item);
                return item != null;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                Object item = itemAt(e);
                if (item != null) listener.onItemLongClick(item);
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // The detector only watches the events. Returning false keeps scrolling and the
                // rows' own touch handling working as before.
                detector.onTouchEvent(e);
                return false;
            }
        });
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Runs each time a row's view is attached, so a row scrolled away and back reports
                // onItemVisible again.
                Object item = itemOf(recyclerView.getChildViewHolder(view));
                if (item != null) listener.onItemVisible(item);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                RecyclerView.LayoutManager manager = rv.getLayoutManager();
                RecyclerView.Adapter adapter = rv.getAdapter();
                // Only downward scrolls (dy > 0) page, and only with a LinearLayoutManager or a
                // subclass such as GridLayoutManager; an adapter-less list is skipped.
                if (loading || dy <= 0 || !(manager instanceof LinearLayoutManager) || adapter == null) return;
                // Fires when the last visible row is within two of the end. Example: 20 items,
                // last visible position 18, and 18 >= 20 - 2 triggers onLoadMore.
                if (((LinearLayoutManager) manager).findLastVisibleItemPosition() >= adapter.getItemCount() - 2) {
                    loading = true;
                    listener.onLoadMore();
                }
            }
        });
    }

    public final Object itemAt(MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        return child == null ? null : itemOf(recyclerView.getChildViewHolder(child));
    }

    /**
     * Any holder that is not a SwipeViewHolder yields null, which the tap, long-press and
     * visibility paths skip.
     */
    public static Object itemOf(RecyclerView.ViewHolder holder) {
        return holder instanceof SwipeableAdapter.SwipeViewHolder ? ((SwipeableAdapter.SwipeViewHolder) holder).item : null;
    }

    /**
     * Must be called when a page request ends, whether it succeeded or failed, to allow the next
     * onLoadMore.
     */
    public void finishLoading() {
        loading = false;
    }
}
