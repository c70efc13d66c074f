package unnamed;

import android.content.Context;

/**
 * Resources of the consent screens by name: through the app's R classes, or the resources of the
 * context the consent screens run in.
 */
public final class ConsentUtils {

    public static int getResourceId(Class<?> rClass, String name) throws IllegalAccessException, NoSuchFieldException {
        return rClass.getField(name).getInt(null);
    }

    public static String getStringByName(String name) {
        Context context = ConsentConfig.getInstance().context;
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }

    /** The id of a colour by name, or 0 for none. */
    public static int getColorId(String name) {
        Context context = ConsentConfig.getInstance().context;
        return context.getResources().getIdentifier(name, "color", context.getPackageName());
    }

    public static boolean isValidResource(Context context, int resId) {
        if (resId <= 0) {
            return false;
        }
        try {
            context.getResources().getResourceName(resId);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
