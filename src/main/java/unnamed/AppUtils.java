/*
 * Static Android helpers with no shared state, grouped around network and power checks, permission
 * checks, status bar and keyboard handling, resource lookup by name, and intents for the store,
 * subscriptions and feedback email. Some methods build on others: maybeShowBatterySaverDialog
 * defers to showBatterySaverDialog, checkNetworkAndToast and isConnected both rest on
 * isNetworkAvailable, sendEmail starts the chooser from createEmailChooser, and openAppInStore
 * goes through openMarketPage. Most intent, resource and window calls catch their failures and log
 * them, so callers get no exception and often no sign that nothing happened.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.exercise.config.ConfigExerciseActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.Stack;

public class AppUtils {

    /**
     * Returns a dialog only when power save mode is on; it returns null when no PowerManager
     * exists or the mode is off. On API 21, showBatterySaverDialog itself returns null, so the
     * result is null there even with power save on.
     */
    public static AlertDialog maybeShowBatterySaverDialog(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && powerManager.isPowerSaveMode()) {
                return showBatterySaverDialog(context);
            }
            return null;
        }
        return null;
    }

    public static String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    /**
     * A null code gives "--". Any other code is turned into its country name in the default
     * locale.
     */
    public static String getCountryName(String str) {
        if (str == null) {
            return "--";
        }
        return new Locale("", str).getDisplayCountry();
    }

    /**
     * Splits on single spaces, so runs of spaces leave empty pieces that the loop skips. For
     * example, "  hello   world " trims to "hello   world" and splits into
     * ["hello","","","world"], which gives "Hello World". Only the first letter of each word
     * changes, so "hELLO" becomes "HELLO". A string of only spaces gives "", not "Unknown".
     */
    public static String capitalizeWords(String str) {
        if (TextUtils.isEmpty(str)) {
            return "Unknown";
        }
        String[] words = str.trim().split(" ");
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < words.length; i++) {
            if (words[i].trim().length() > 0) {
                stringBuilder.append(Character.toUpperCase(words[i].trim().charAt(0)));
                stringBuilder.append(words[i].trim().substring(1));
                if (i < words.length - 1) {
                    stringBuilder.append(' ');
                }
            }
        }
        return stringBuilder.toString();
    }

    public static void openSubscriptions(Context context, String str) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The sku and package are added to the URL without encoding. A missing handler or any
            // other failure is caught and only logged.
            intent.setData(Uri.parse("https://play.google.com/store/account/subscriptions?sku=" + str + "&package=" + context.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static boolean hasActivityRecognitionPermission(Context context) {
        // Below API 29 this permission does not exist, so it counts as granted. A result of 0 is
        // PERMISSION_GRANTED.
        return Build.VERSION.SDK_INT < 29 || ContextCompat.checkSelfPermission(context, "android.permission.ACTIVITY_RECOGNITION") == 0;
    }

    /**
     * The step service runs only while counting and its notification are on and the sensor may
     * be read.
     */
    public static boolean canRunStepService(Context context) {
        AppPreferences prefs = AppPreferences.getInstance(context);
        return prefs.isEnableCountStep() && prefs.isEnableNotifyCountStep()
            && hasActivityRecognitionPermission(context);
    }

    public static void sendEmail(Context context, String str) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("*/*");
            // The body is filled from the feedback template with the SDK level, the app's version
            // name, and the upper-cased manufacturer followed by the model.
            intent.putExtra(Intent.EXTRA_TEXT, context.getString(
                R.string.feedback_email_body,
                String.valueOf(Build.VERSION.SDK_INT),
                context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName,
                Build.MANUFACTURER.toUpperCase() + " " + Build.MODEL));
            intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(
                R.string.feedback_email_subject,
                context.getString(R.string.app_name)));
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{str});
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A missing mail app is ignored silently. A failed version lookup above is logged, and
            // no mail is started.
            context.startActivity(createEmailChooser(context, intent, "Send via email"));
        } catch (ActivityNotFoundException activityNotFoundException) {
        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
            nameNotFoundException.printStackTrace();
        }
    }

    public static boolean checkNetworkAndToast(Context context) {
        boolean isAvailable = isNetworkAvailable(context);
        if (!isAvailable) {
            Toast.makeText(context, context.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
        return isAvailable;
    }

    /**
     * A null context gives false. From API 29 the active network's transports decide the result:
     * only cellular (0), Wi-Fi (1) or Ethernet (3) give true, so a network with only another
     * transport gives false. Missing capabilities fall through to false.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the pre-API-29 branch sets this. That branch uses NetworkInfo.isConnected and
        // treats any exception as "not connected".
        boolean result = false;
        if (connectivityManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                if (networkCapabilities != null) {
                    // Cellular, Wi-Fi or Ethernet
                    if (networkCapabilities.hasTransport(0)) {
                        return true;
                    }
                    if (networkCapabilities.hasTransport(1)) {
                        return true;
                    }
                    return networkCapabilities.hasTransport(3);
                }
            } else {
                try {
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                        result = true;
                    }
                } catch (Exception ignored) {
                }
            }
        }
        return result;
    }

    public static void openAppInStore(Context context) {
        openMarketPage(context, context.getPackageName());
    }

    public static AlertDialog showBatterySaverDialog(Context context) {
        // Below API 22 nothing is shown and null is returned. The dialog is shown at once, so the
        // context must be able to host a window, such as an Activity.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            return null;
        }
        return new AlertDialog.Builder(context)
            .setTitle(R.string.battery_saver_title)
            .setMessage(R.string.battery_saver_message)
            .setPositiveButton( context.getString(R.string.go_to_settings),
                (dialogInterface, i) -> {
                    // If the settings screen can't be opened, the failure is logged, and the
                    // dialog is still dismissed below.
                    try {
                        context.startActivity(new Intent(
                            Settings.ACTION_BATTERY_SAVER_SETTINGS));
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    dialogInterface.dismiss();
                })
            .show();
    }

    public static boolean isPowerSaveMode(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Gives false below API 21 or when no PowerManager is available.
        if (powerManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return powerManager.isPowerSaveMode();
        }
        return false;
    }

    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static void openMarketPage(Context context, String str) {
        try {
            // An empty or null package id does nothing. The market: scheme needs a store app to
            // handle it, and a missing one is only logged.
            if (TextUtils.isEmpty(str)) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + str));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static boolean hasLocationPermission(Context context) {
        // Below API 23, permissions are granted at install, so this gives true. Otherwise either
        // fine or coarse location is enough.
        return !isMarshmallowOrLater()
            || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == 0
            || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == 0;
    }

    public static void setTransparentStatusBar(Activity activity) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                // Draw the system bar backgrounds and turn off the translucent status bar
                window.addFlags(Integer.MIN_VALUE);
                // Both flag changes are needed before the status bar colour set next can show. A
                // missing colour resource is caught and logged.
                window.clearFlags(67108864);
                window.setStatusBarColor(activity.getResources().getColor(R.color.status_bar_color_alt));
            }
        } catch (Resources.NotFoundException notFoundException) {
            notFoundException.printStackTrace();
        }
    }

    public static void hideKeyboard(Context context) {
        // Only an Activity context does anything; other contexts are ignored.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            View[] viewArr = {activity.getCurrentFocus()};
            // When no view has focus, a new view that is not attached is used, so the token passed
            // below comes from a view with no window.
            if (viewArr[0] == null) {
                viewArr[0] = new View(activity);
            }
            inputMethodManager.hideSoftInputFromWindow(viewArr[0].getWindowToken(), 0);
        }
    }

    public static int getStringResId(Context context, String str) {
        // Looks up a string resource by its name in this package. getIdentifier returns 0 when no
        // such name exists.
        return context.getResources().getIdentifier(str, "string", context.getPackageName());
    }

    public static Spanned fromHtml(String str) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24, legacy mode keeps the same parsing as the one-argument call used on
            // older versions.
            return Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(str);
    }

    /** Builds a chooser limited to apps that handle mailto links, or a plain chooser if there are none. */
    public static Intent createEmailChooser(Context context, Intent intent, CharSequence charSequence) {
        Stack stack = new Stack();
        // The mailto address only serves to find apps that handle mail links. It is never put into
        // the intent that gets sent.
        Intent intent2 = new Intent(Intent.ACTION_SENDTO,
            Uri.fromParts("mailto", "info@domain.com", null));
        for (ResolveInfo resolveInfo : context.getPackageManager().queryIntentActivities(intent2, 0)) {
            // Each copy of the caller's intent is tied to one mail app's package, so the chooser
            // offers only those apps.
            Intent intent3 = new Intent(intent);
            intent3.setPackage(resolveInfo.activityInfo.packageName);
            stack.add(intent3);
        }
        if (!stack.isEmpty()) {
            // The first target becomes the chooser's main intent and the rest become initial
            // intents. With three mail apps, for example, that is one main intent and two extras.
            Intent intent4 = (Intent) stack.remove(0);
            Intent createChooser = Intent.createChooser(intent4, charSequence);
            Parcelable[] parcelableArr =
                (Parcelable[]) stack.toArray(new Parcelable[stack.size()]);
            createChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, parcelableArr);
            return createChooser;
        }
        // With no app handling mailto, a plain chooser over the caller's intent is built instead.
        return Intent.createChooser(intent, charSequence);
    }

    public static int getDrawableResId(Context context, String str) {
        // Like getStringResId, but for drawables. It returns 0 when the name is not found.
        return context.getResources().getIdentifier(str, "drawable", context.getPackageName());
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
            nameNotFoundException.printStackTrace();
            // A failed lookup of the app's own package falls back to this fixed value.
            return 400;
        }
    }

    /**
     * Blocks on network I/O, so it can't run on the main thread. A malformed URL or any read error
     * gives null, and decodeStream also gives null for data it can't decode.
     */
    public static Bitmap downloadBitmap(String str) {
        HttpURLConnection httpURLConnection = null;
        try {
            URL url = new URL(str);
            httpURLConnection =
                (HttpURLConnection) url.openConnection();
            httpURLConnection.setDoInput(true);
            httpURLConnection.connect();
            try (InputStream inputStream = httpURLConnection.getInputStream()) {
                return BitmapFactory.decodeStream(inputStream);
            }
        } catch (IOException iOException) {
            iOException.printStackTrace();
            return null;
        } finally {
            // The connection is released on every path, including after a successful decode.
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }

    public static boolean isConnected(Context context) {
        // Same result as isNetworkAvailable, with no toast.
        return isNetworkAvailable(context);
    }

    public static boolean isPackageInstalled(Context context, String str) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // The package counts as installed exactly when this lookup does not throw.
            packageManager.getPackageInfo(str, 128);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void setDefaultStatusBarColor(Activity activity) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                window.addFlags(Integer.MIN_VALUE);
                window.clearFlags(67108864);
                // Below API 23 a separate legacy colour resource is used; from API 23 the regular
                // status bar colour is used.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    window.setStatusBarColor(activity.getResources().getColor(R.color.status_bar_color_legacy));
                } else {
                    window.setStatusBarColor(activity.getResources().getColor(R.color.status_bar_color));
                }
            }
        } catch (Resources.NotFoundException notFoundException) {
            notFoundException.printStackTrace();
        }
    }

    public static void setStatusBarColor(Activity activity, int i) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                window.addFlags(Integer.MIN_VALUE);
                window.clearFlags(67108864);
                // The argument is a colour resource id, not a colour value, since it goes through
                // getColor. An unknown id is caught and logged.
                window.setStatusBarColor(activity.getResources().getColor(i));
            }
        } catch (Resources.NotFoundException notFoundException) {
            notFoundException.printStackTrace();
        }
    }

    public static boolean isOreoOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static void addShortcut(Context context, String str) {
        String label = context.getString(R.string.shortcut_name);
        try {
            // Makes a launcher shortcut that opens ConfigExerciseActivity, with a fixed id, label
            // and icon, and passes the caller's string along unchanged. Any failure is logged.
            ShortcutHelper.createShortcut(
                context,
                label,
                ConfigExerciseActivity.class,
                "stepcounter_shortcut",
                R.drawable.ic_shortcut_tracker,
                str);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static void reportShortcutUsed(Context context, String shortcutId) {
        // Tells the launcher that the shortcut with this id was used.
        ShortcutManagerCompat.reportShortcutUsed(context, shortcutId);
    }

    public static void hideKeyboardForView(EditText editText, Context context) {
        try {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static BitmapDescriptor createMarkerIcon(Context context, int i) {
        Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), i, null);
        // Draws the drawable at its intrinsic size into an ARGB_8888 bitmap for a map marker. A
        // drawable with no intrinsic size reports -1, and creating the bitmap then throws.
        Bitmap createBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(createBitmap);
    }
}
