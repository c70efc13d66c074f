// Stand-in for android-reactions' ReactionsConfigBuilder (the library is not served).
package unnamed;

import android.content.Context;

public class ActionMenuBuilder {

    public final ActionMenu menu = new ActionMenu();

    /**
     * The context is unused here, so every default comes from ActionMenu's own field values.
     */
    public ActionMenuBuilder(Context context) {
    }

    public ActionMenuBuilder withIcons(int[] icons) {
        menu.icons = icons;
        return this;
    }

    public ActionMenuBuilder withTextProvider(ActionMenu.TextProvider provider) {
        menu.textProvider = provider;
        return this;
    }

    public ActionMenuBuilder withTextSize(float size) {
        menu.textSize = size;
        return this;
    }

    public ActionMenuBuilder withPopupAlignment(MenuPosition position) {
        menu.alignment = position;
        return this;
    }

    public ActionMenuBuilder withPopupColor(int color) {
        menu.popupColor = color;
        return this;
    }

    /**
     * Each call returns the same shared ActionMenu, so later with-calls change menus already
     * built, unlike the library's builder.
     */
    public ActionMenu build() {
        return menu;
    }
}
