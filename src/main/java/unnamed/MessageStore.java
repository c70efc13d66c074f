package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of the message center, newest first, kept as JSON in the "msc_messages" store.
 * MessageManager hands over the context; a message looked up that is not there is a blank one.
 */
public final class MessageStore {

    public static final MessageStore instance = new MessageStore();

    public SharedPreferences preferences;
    public List<Message2> messages = new ArrayList<>();

    public static MessageStore getInstance() {
        return instance;
    }

    public synchronized void attach(Context context) {
        if (preferences != null) {
            return;
        }
        preferences = context.getApplicationContext().getSharedPreferences("msc_messages", Context.MODE_PRIVATE);
        List<Message2> saved = new Gson().fromJson(preferences.getString("messages", "[]"),
                new TypeToken<List<Message2>>() { }.getType());
        messages = saved != null ? saved : new ArrayList<>();
    }

    public synchronized List<Message2> getMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized Message2 getMessage(int id) {
        for (Message2 message : messages) {
            if (message.id == id) {
                return message;
            }
        }
        return new Message2();
    }

    /** A message with the id of a stored one replaces it; a new one goes first. */
    public synchronized void update(Message2 message) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).id == message.id) {
                messages.set(i, message);
                save();
                return;
            }
        }
        messages.add(0, message);
        save();
    }

    public synchronized void remove(Message2 message) {
        messages.remove(message);
        save();
    }

    public synchronized void removeAll() {
        messages.clear();
        save();
    }

    public synchronized void markAllRead() {
        for (Message2 message : messages) {
            message.read = true;
        }
        save();
    }

    public void save() {
        if (preferences != null) {
            preferences.edit().putString("messages", new Gson().toJson(messages)).apply();
        }
    }
}
