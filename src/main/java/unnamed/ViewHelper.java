package unnamed;

/**
 * Made by the Personal tab when its views are created; it holds nothing and does nothing.
 */
public class ViewHelper {
}
