package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.zeugmasolutions.localehelper.LocaleHelper;

import java.util.Locale;

/**
 * The app's language: the languages offered, the one in use, and the dialog that switches it
 * through the activity's locale delegate (which saves it and recreates the activity).
 */
public class LanguageManager {

    public static final String[] LANGUAGES = {"en", "de", "es", "fr", "it", "pt", "ru", "th", "vi", "ja", "ko"};

    public static LanguageManager instance;

    public static LanguageManager getInstance() {
        if (instance == null) {
            instance = new LanguageManager();
        }
        return instance;
    }

    /**
     * A language's name in that language, capitalised ("Deutsch", "Français").
     */
    public static String displayName(Locale locale) {
        String name = locale.getDisplayLanguage(locale);
        return name.isEmpty() ? locale.toString() : name.substring(0, 1).toUpperCase(locale) + name.substring(1);
    }

    public String getLanguageName(Context context) {
        return displayName(LocaleHelper.INSTANCE.getLocale(context));
    }

    /**
     * Picking the language in use only closes the dialog; another one is applied and reported.
     */
    public void showLanguageDialog(Activity activity, LocaleActivityDelegate delegate, LanguageChangeListener listener) {
        String current = LocaleHelper.INSTANCE.getLocale(activity).getLanguage();
        String[] names = new String[LANGUAGES.length];
        int checked = -1;
        for (int i = 0; i < LANGUAGES.length; i++) {
            names[i] = displayName(new Locale(LANGUAGES[i]));
            if (LANGUAGES[i].equals(current)) {
                checked = i;
            }
        }
        final int selected = checked;
        new AlertDialog.Builder(activity)
                .setSingleChoiceItems(names, checked, (dialog, which) -> {
                    dialog.dismiss();
                    if (which == selected) {
                        return;
                    }
                    delegate.setLocale(activity, new Locale(LANGUAGES[which]));
                    if (listener != null) {
                        listener.onLanguageChanged();
                    }
                })
                .show();
    }

    public interface LanguageChangeListener {
        void onLanguageChanged();
    }
}
