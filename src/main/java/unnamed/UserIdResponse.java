package unnamed;

/** Garmin's answer to the user id request. */
public class UserIdResponse {
    public String userId;
}
