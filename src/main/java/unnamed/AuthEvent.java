package unnamed;

/**
 * Garmin connection events on the EventBus: 1 the verifier came back (url holds it), 2 the user
 * denied, 3 the Garmin user id is known, 4 the Garmin source is switched on.
 */
public class AuthEvent {
    public final int type;
    public final String url;

    public AuthEvent(int type) {
        this(type, null);
    }

    public AuthEvent(int type, String url) {
        this.type = type;
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
