/*
 * Static helpers for ad views. They pick a banner format from whether the device counts as a
 * tablet, read the size and load-on-create flags from layout XML attributes in the AppLovin
 * namespace, strip every child of a container except one view, and test whether a view's root
 * window has one of a fixed set of window types. The methods share no state and need no call
 * order.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdkUtils;

public class AdViewHelper {
    public static MaxAdFormat getAdFormat(final Context context) {
        return AppLovinSdkUtils.isTablet(context) ? MaxAdFormat.LEADER : MaxAdFormat.BANNER;
    }

    public static AppLovinAdSize getAdSize(final AttributeSet attributeSet) {
        if (attributeSet == null) {
            return null;
        }

        // The size is read only from the AppLovin schema namespace, so an attribute named size in
        // another namespace is not seen. An absent or invalid value gives null without calling
        // fromString.
        final String attributeValue = attributeSet.getAttributeValue("http://schemas.applovin.com/android/1.0", "size");
        return StringUtils.isValidString(attributeValue) ? AppLovinAdSize.fromString(attributeValue) : null;
    }

    public static void removeSiblingViews(final ViewGroup viewGroup, final View view) {
        if (viewGroup == null) {
            return;
        }

        // Removal happens in two steps around the kept view. With children A, B, V, C and V at
        // index 2, removeViews(0, 2) leaves V, C with V now at index 0, then removeViews(1, 1)
        // leaves only V. If the view is not a child, every child is removed.
        int indexOfChild = viewGroup.indexOfChild(view);
        if (indexOfChild == -1) {
            viewGroup.removeAllViews();
        } else {
            viewGroup.removeViews(0, indexOfChild);
            viewGroup.removeViews(1, viewGroup.getChildCount() - 1);
        }
    }

    public static boolean isOverlayWindow(final View view) {
        if (view != null
                && view.getRootView() != null
                && view.getRootView().getLayoutParams() instanceof WindowManager.LayoutParams) {
            // The type comes from the root view's window layout params. The result is true only
            // for the listed values, and the last value counts only on API level 26 or higher.
            int type = ((WindowManager.LayoutParams) view.getRootView().getLayoutParams()).type;
            return type == 2002
                    || type == 2007
                    || type == 2003
                    || type == 2010
                    || type == 2006
                    || Build.VERSION.SDK_INT >= 26
                    && type == 2038;
        }

        return false;
    }


    public static boolean shouldLoadAdOnCreate(final AttributeSet attributeSet) {
        // Gives false when there is no attribute set or the attribute is absent.
        return attributeSet != null && attributeSet.getAttributeBooleanValue("http://schemas.applovin.com/android/1.0", "loadAdOnCreate", false);
    }
}
