package unnamed;

/**
 * Held by BaseStepProcessor, which compares the saved and current dates itself; nothing is called
 * on it.
 */
public class DayChangeHelper {
}
