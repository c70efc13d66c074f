/*
 * Decides whether a reminder would play no sound, from the ringer mode and, from Android M on, the
 * do-not-disturb filter, both read through the context held by the AdsInitializer instance.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

/**
 * isSilent: the phone's ringer is off (silent or vibrate) or do-not-disturb is on, so a reminder
 * plays no sound.
 */
public final class AdsUtils {

    public static boolean isSilent() {
        Context context = AdsInitializer.getInstance().context;
        // With no context there is nothing to check, so the phone counts as not silent.
        if (context == null) {
            return false;
        }
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Silent and vibrate both differ from normal, so either returns true before do-not-disturb
        // is checked.
        if (audio != null && audio.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Priority only, alarms only and none all count as silent because they are above ALL;
            // the unknown value 0 does not.
            return manager != null
                    && manager.getCurrentInterruptionFilter() > NotificationManager.INTERRUPTION_FILTER_ALL;
        }
        return false;
    }
}
