/*
 * Holds four int constants that identify the card view's background and shadow color resources;
 * the class has no behavior.
 */
package unnamed;

/**
 * CardView color resource ids.
 */

public final class CardViewColorIds {
    public static final int cardview_dark_background = 2131099754;
    public static final int cardview_light_background = 2131099755;
    public static final int cardview_shadow_end_color = 2131099756;
    public static final int cardview_shadow_start_color = 2131099757;
}
