package unnamed;

/**
 * Where the feedback screen posts to: the "endpoint" it was started with.
 */
public class FeedbackApi {

    public final String endpoint;

    public FeedbackApi(String endpoint) {
        this.endpoint = endpoint;
    }
}
