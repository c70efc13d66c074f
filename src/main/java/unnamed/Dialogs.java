package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages of the feedback screen: information, success or error; errors and successes stay
 * longer.
 */
public class Dialogs {

    public static final int INFO = 0;
    public static final int SUCCESS = 1;
    public static final int ERROR = 2;

    public final Toast toast;

    public Dialogs(Toast toast) {
        this.toast = toast;
    }

    public static Dialogs make(Context context, String message, int type) {
        return new Dialogs(Toast.makeText(context, message, type == INFO ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG));
    }

    public void show() {
        toast.show();
    }
}
