/*
 * Holds the loading row that a paged list shows at its end. The row's spinner is looked up once,
 * when the holder is built.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The loading row at the end of a paged list; progressBar is the row's spinner.
 */
public class LoadingViewHolder extends RecyclerView.ViewHolder {

    /**
     * Null when the inflated row has no ProgressBar anywhere in its tree.
     */
    public ProgressBar progressBar;

    public LoadingViewHolder(View itemView) {
        super(itemView);
        progressBar = findProgressBar(itemView);
    }

    /**
     * Searches depth first. It returns the view itself if it is a ProgressBar, otherwise the first
     * match among its children in child order, or null when the tree has none.
     */
    public static ProgressBar findProgressBar(View view) {
        if (view instanceof ProgressBar) return (ProgressBar) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ProgressBar found = findProgressBar(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
