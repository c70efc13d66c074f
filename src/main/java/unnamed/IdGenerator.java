package unnamed;

import java.util.UUID;

/**
 * Ids the app gives its own posts before the server sees them.
 */
public final class IdGenerator {

    private IdGenerator() {
    }

    public static String generate() {
        return UUID.randomUUID().toString();
    }
}
