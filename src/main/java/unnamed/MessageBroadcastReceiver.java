package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import valvinex.message.MessageCenterActivity;

/**
 * A new message while the message center is open: the list reloads.
 */
public class MessageBroadcastReceiver extends BroadcastReceiver {

    public final MessageCenterActivity activity;

    public MessageBroadcastReceiver(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.adapter.refresh();
        activity.updateEmptyState();
    }
}
