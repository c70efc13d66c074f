package unnamed;

/**
 * The consent screens' events, handed to the app's analytics; the screen or view that sent one is
 * not recorded.
 */
public class EventTracker {

    public void logEvent(String event, Object source) {
        Analytics.getInstance().logEvent(event);
    }
}
