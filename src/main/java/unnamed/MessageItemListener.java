package unnamed;

import android.content.Intent;

import valvinex.message.MessageCenterActivity;
import valvinex.message.MessageDetailActivity;

/**
 * The message center's list events: a tapped message opens in the detail screen; a changed count
 * switches between the list and the empty layout.
 */
public class MessageItemListener {

    public final MessageCenterActivity activity;

    public MessageItemListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    public void onMessageClicked(Message2 message) {
        Intent intent = new Intent(activity, MessageDetailActivity.class);
        intent.putExtra("msc_id", message.getId());
        intent.putExtra("msc_title", message.getTitle());
        activity.startActivity(intent);
    }

    public void onCountChanged() {
        activity.updateEmptyState();
    }
}
