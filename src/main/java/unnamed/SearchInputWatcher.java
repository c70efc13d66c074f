/*
 * Debounces edits of a search field. Each edit stores the trimmed text, reports at once whether it
 * is empty, and restarts a 500 ms timer on the main looper. The listener gets the text only when
 * that timer runs out with no further edit. The constructor attaches the watcher to the field, so
 * building it is enough to start watching.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Watches a search field: tells whether it is empty at each change, and hands the trimmed text
 * on once typing has paused for a moment.
 */
public class SearchInputWatcher implements TextWatcher {

    public interface Listener {
        void onSearchTextChanged(String text);

        void onSearchTextEmpty(boolean empty);
    }

    public static final long DELAY = 500L;

    public final Activity activity;
    public final Listener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public String pending = "";
    /**
     * Runs on the main looper once the delay has passed. It is skipped when the activity is
     * finishing, so a late timer does not reach a closing screen.
     */
    public final Runnable dispatch = new Runnable() {
        @Override
        public void run() {
            if (!activity.isFinishing()) {
                listener.onSearchTextChanged(pending);
            }
        }
    };

    public SearchInputWatcher(Activity activity, EditText editText, Listener listener) {
        this.activity = activity;
        this.listener = listener;
        editText.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        pending = s.toString().trim();
        listener.onSearchTextEmpty(pending.isEmpty());
        // Dropping the queued dispatch before posting again collapses a burst of edits. Typing
        // "abc" within 500 ms gives one onSearchTextChanged("abc"), not three calls.
        handler.removeCallbacks(dispatch);
        handler.postDelayed(dispatch, DELAY);
    }
}
