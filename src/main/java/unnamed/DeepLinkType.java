package unnamed;

/**
 * What an invite link opens: the app (INVITE), a user's profile (USER) or a post (POST).
 */
public enum DeepLinkType {
    INVITE, USER, POST
}
