/*
 * Shows a list of exercise-type names in a RecyclerView, draws the row at selectedPosition in the
 * selected color, and reports row taps to the listener by adapter position. Each holder binds its
 * views with ButterKnife in its constructor. The adapter never changes selectedPosition after
 * construction, so a caller that changes it must also trigger a rebind for the colors to update.
 */
package com.norbefen.stepcounter.tracker.exercise.config;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbefen.stepcounter.tracker.R;

import java.util.ArrayList;
import java.util.List;

public class ExerciseTypeAdapter extends RecyclerView.Adapter<ExerciseTypeAdapter.ExerciseTypeHolderView> {

    public final LayoutInflater inflater;
    public final Context context;
    public List<String> items;
    public OnItemClickListener listener;
    /**
     * Index of the highlighted row. A value outside 0..size-1, such as -1, leaves every row in the
     * normal color.
     */
    public int selectedPosition;

    public ExerciseTypeAdapter(Context context, List<String> items, OnItemClickListener listener, int defaultPos) {
        this.items = items;
        this.context = context;
        this.listener = listener;
        selectedPosition = defaultPos;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list is replaced with an empty one, so the count is 0 and onBindViewHolder is
        // never asked for a row.
        if (items == null) {
            items = new ArrayList<>();
        }
        return items.size();
    }

    @Override
    public void onBindViewHolder(ExerciseTypeHolderView holder, int position) {
        holder.bindItem(items.get(position), position);
    }

    @Override
    public ExerciseTypeHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to parent itself.
        View v = inflater.inflate(R.layout.item_exercise_type, parent, false);
        return new ExerciseTypeHolderView(v);
    }

    public class ExerciseTypeHolderView extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title_item)
        public TextView tvTitleItem;

        @BindView(R.id.view_line_horizontal)
        public TextView viewLine;

        public ExerciseTypeHolderView(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindItem(String s, int pos) {
            tvTitleItem.setText(s);
            // Row 0 hides its divider and every later row shows it.
            viewLine.setVisibility(pos > 0 ? View.VISIBLE : View.GONE);
            // Both branches set a color, so a recycled holder that last showed the selected row is
            // reset. With selectedPosition 1, only row 1 gets exercise_type_selected.
            if (selectedPosition == pos) {
                tvTitleItem.setTextColor(ContextCompat.getColor(context, R.color.exercise_type_selected));
            } else {
                tvTitleItem.setTextColor(ContextCompat.getColor(context, R.color.exercise_type_normal));
            }
        }

        @OnClick(R.id.view_root_item)
        public void onItemClick() {
            if (listener != null) {
                // getAbsoluteAdapterPosition can return RecyclerView.NO_POSITION (-1) while the
                // holder is being removed, and that value is passed to the listener unchanged.
                listener.onItemClicked(getAbsoluteAdapterPosition());
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClicked(int pos);
    }
}
