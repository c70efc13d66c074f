package unnamed;

/**
 * Posted on the EventBus when the user's server record should be fetched again.
 */
public class FetchUserInfoEvent {
}
