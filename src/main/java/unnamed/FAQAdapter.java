/*
 * Binds a list of strings to RecyclerView rows, one item_faq row per entry with the string set in
 * its tv_content text. The list is kept by reference, so later changes to it appear only after the
 * adapter is notified.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norbefen.stepcounter.tracker.R;

import java.util.List;

/**
 * The FAQ list: one text row per entry.
 */
public class FAQAdapter extends RecyclerView.Adapter<FAQAdapter.FAQHolder> {

    public final Context context;
    public final List<String> items;

    public FAQAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public FAQHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false because RecyclerView adds the row itself.
        // The parent only supplies the layout params.
        return new FAQHolder(LayoutInflater.from(context).inflate(R.layout.item_faq, parent, false));
    }

    @Override
    public void onBindViewHolder(FAQHolder holder, int position) {
        holder.tvContent.setText(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class FAQHolder extends RecyclerView.ViewHolder {
        public final TextView tvContent;

        public FAQHolder(View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.tv_content);
        }
    }
}
