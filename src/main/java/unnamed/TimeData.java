package unnamed;

/**
 * EventBus event carrying the recorder's elapsed active time as display text.
 */
public class TimeData {
    public String text;
}
