package unnamed;

import android.content.Intent;

/**
 * An app-wide action posted on the EventBus: an action code (goal changed 0, unit changed 1,
 * counting on 2 / off 3, subscription 13, Fit state 14, restore/backup done 15/16, sync error 17,
 * signed in 21, logout 26, data reloaded 27, ...), whether it was raised with the app in the
 * foreground, and an optional result intent.
 */
public class ActionEvent {

    public int type;
    public boolean foreground;
    public Intent data;

    public ActionEvent(int type) {
        this.type = type;
    }

    public ActionEvent(int type, boolean foreground) {
        this.type = type;
        this.foreground = foreground;
    }

    public int getType() {
        return type;
    }

    public boolean isForeground() {
        return foreground;
    }

    public Intent getData() {
        return data;
    }
}
