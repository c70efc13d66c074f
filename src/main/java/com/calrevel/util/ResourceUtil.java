/*
 * Resolves Android resources for a Context either by id or by name. Each by-name method turns the
 * name into an id with getIdentifier in the context's package, then calls the by-id method. Most
 * failures print a stack trace and return a marker value instead of throwing: -1 for ids and
 * colors, -1f for dimensions, null for drawables and typed arrays. getString catches nothing, and
 * getTypeArray finds a styleable array by name through reflection on the app's generated R class.
 */
package com.calrevel.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import java.lang.reflect.Field;

public class ResourceUtil {

    public static int getIdentifier2(Context context, String name, String defType) {
        // -1 is returned only when an exception is thrown; getIdentifier itself returns 0 for an
        // unknown name, so callers see 0 in that case.
        int resId = -1;
        try {
            Resources res = getResources(context);
            resId = res.getIdentifier(name, defType, context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resId;
    }

    public static Resources getResources(Context context) {
        return context.getResources();
    }

    public static int getColor(Context context, int colorId) {
        try {
            return ContextCompat.getColor(context, colorId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed lookup returns -1, which has the same bits as the color 0xFFFFFFFF.
        return -1;
    }

    public static int getColor(Context context, String colorString) {
        return getColor(context, getColorId(context, colorString));
    }

    public static int getColorId(Context context, String colorString) {
        return getIdentifier2(context, colorString, "color");
    }

    /**
     * Get the dimension in pixels for the given dimen resource id.
     *
     * @param context Context
     * @param dimenId Dimen ID
     * @return Dimen
     */
    public static float getDimen(Context context, int dimenId) {
        // getDimension gives the value in pixels for the current display, which can be fractional.
        // Only Resources.NotFoundException is caught, so any other exception reaches the caller.
        try {
            Resources res = getResources(context);
            return res.getDimension(dimenId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return -1f;
    }

    public static float getDimen(Context context, String dimenString) {
        return getDimen(context, getDimenId(context, dimenString));
    }

    public static int getDimenId(Context context, String dimenString) {
        return getIdentifier2(context, dimenString, "dimen");
    }

    public static Drawable getDrawable(Context context, int drawableId) {
        Drawable drawable = null;
        try {
            drawable = ContextCompat.getDrawable(context, drawableId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drawable;
    }

    public static Drawable getDrawable(Context context, String drawableString) {
        return getDrawable(context, getDrawableId(context, drawableString));
    }

    public static int getDrawableId(Context context, String drawableString) {
        return getIdentifier2(context, drawableString, "drawable");
    }

    public static int getId(Context context, String idString) {
        return getIdentifier2(context, idString, "id");
    }

    public static int getLayoutId(Context context, String layoutString) {
        return getIdentifier2(context, layoutString, "layout");
    }

    public static String getString(Context context, int stringId) {
        // Nothing is caught here, so an unknown id, including 0 from a failed name lookup, throws
        // Resources.NotFoundException.
        return getResources(context).getString(stringId);
    }

    public static String getString(Context context, String stringString) {
        return getString(context, getStringId(context, stringString));
    }

    public static int getStringId(Context context, String stringString) {
        return getIdentifier2(context, stringString, "string");
    }

    /**
     * Get type array
     *
     * @param context       Context
     * @param typeArrayName Type Array Name
     * @return Type Array
     */
    public static TypedArray getTypeArray(Context context, String typeArrayName, AttributeSet attrs, int defStyleAttr) {
        try {
            String packageName = context.getPackageName();
            // The class name is built from the context's package name, so this only finds the R
            // class generated in that package; if the class is absent, the Throwable handler
            // returns null.
            Class<?> r = Class.forName(packageName + ".R$styleable");
            // The fields are scanned in order and the first one whose name matches is used.
            for (Field f : r.getFields()) {
                if (f.getName().equals(typeArrayName)) {
                    int[] styleable = (int[]) f.get(null);
                    
                    // With a positive defStyleAttr, that attribute is passed as the default style
                    // with no default style resource; otherwise only the attribute set is
                    // resolved.
                    if (defStyleAttr > 0) {
                        return context.obtainStyledAttributes(attrs, styleable, defStyleAttr, 0);
                    } else {
                        return context.obtainStyledAttributes(attrs, styleable);
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // null is also returned when no styleable field has the requested name.
        return null;
    }
}
