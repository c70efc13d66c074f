package unnamed;

/**
 * The consent SDK's settings: where its screens report their events.
 */
public class ConsentSettings {

    public final EventTracker eventTracker = new EventTracker();

    public EventTracker getEventTracker() {
        return eventTracker;
    }
}
