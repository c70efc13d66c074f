package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

/**
 * Home-screen shortcuts of the app.
 */
public class ShortcutHelper {

    /**
     * Asks the launcher to pin a shortcut that opens the target screen with the given action.
     * Launchers that cannot pin shortcuts ignore it.
     */
    public static void createShortcut(Context context, String label, Class<?> target, String id, int icon,
                                      String action) {
        Intent intent = new Intent(context, target);
        intent.setAction(action);
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(context, id)
                .setShortLabel(label)
                .setIcon(IconCompat.createWithResource(context, icon))
                .setIntent(intent)
                .build();
        ShortcutManagerCompat.requestPinShortcut(context, shortcut, null);
    }
}
