/*
 * Shows the messages held by MessageStore in a RecyclerView, building each row in code as a
 * vertical pair of TextViews. Every change goes to the store first. The adapter then fetches its
 * list from the store again and redraws everything, and after a removal it tells the item listener
 * that the count changed. The listener, set with setItemListener, also receives taps on a row's
 * message.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The message center's list, from MessageStore: each row a title (bold while unread) over the
 * short text. A tap opens the message; removing messages tells the listener the count changed.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageHolder> {

    public final Context context;
    /**
     * Taken from MessageStore.getMessages and taken again on every refresh; the adapter makes its
     * changes through the store, never through this list.
     */
    public List<Message2> messages;
    public MessageItemListener itemListener;

    public MessageAdapter(Context context) {
        this.context = context;
        messages = MessageStore.getInstance().getMessages();
    }

    public void setItemListener(MessageItemListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public void refresh() {
        messages = MessageStore.getInstance().getMessages();
        notifyDataSetChanged();
    }

    public void markAllRead() {
        MessageStore.getInstance().markAllRead();
        refresh();
    }

    public void remove(int position) {
        // The message is looked up before the store changes, so position must refer to the list as
        // it was last refreshed.
        MessageStore.getInstance().remove(messages.get(position));
        refresh();
        // The listener is called after refresh, so a listener that reads getItemCount already sees
        // the new list.
        if (itemListener != null) {
            itemListener.onCountChanged();
        }
    }

    public void removeAll() {
        MessageStore.getInstance().removeAll();
        refresh();
        if (itemListener != null) {
            itemListener.onCountChanged();
        }
    }

    @NonNull
    @Override
    public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        // 12 dp converted to pixels, for example 24 px at a density of 2.0.
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new MessageHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
        Message2 message = messages.get(position);
        holder.title.setText(message.getTitle());
        // Bold marks an unread message. Passing null as the typeface keeps the default font family
        // and changes only the style.
        holder.title.setTypeface(null, message.isRead() ? Typeface.NORMAL : Typeface.BOLD);
        holder.content.setText(message.getContent());
        // The listener is read when the click happens, so one set after binding still gets the
        // tap. The message passed is the one bound to this row.
        holder.itemView.setOnClickListener(v -> {
            if (itemListener != null) {
                itemListener.onMessageClicked(message);
            }
        });
    }

    public static class MessageHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView content;

        public MessageHolder(LinearLayout row) {
            super(row);
            title = new TextView(row.getContext());
            content = new TextView(row.getContext());
            row.addView(title);
            row.addView(content);
        }
    }
}
