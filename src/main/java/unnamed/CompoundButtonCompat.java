/*
 * Reads and sets a CompoundButton's tint list, tint mode and button drawable across API levels. It
 * uses the framework methods on Lollipop, or on M for the drawable. Below that it uses
 * TintableCompoundButton for tinting and, for the drawable, reflection on the private
 * mButtonDrawable field, cached in static fields.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Field;

public final class CompoundButtonCompat {

  public static void setButtonTintList(@NonNull CompoundButton button, @Nullable ColorStateList tint) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      button.setButtonTintList(tint);
    } else if (button instanceof TintableCompoundButton) {
      ((TintableCompoundButton) button).setSupportButtonTintList(tint);
    }
  }

  @Nullable
  public static ColorStateList getButtonTintList(@NonNull CompoundButton button) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      return button.getButtonTintList();
    } else if (button instanceof TintableCompoundButton) {
      return ((TintableCompoundButton) button).getSupportButtonTintList();
    }
    return null;
  }

  public static void setButtonTintMode(@NonNull CompoundButton button, @Nullable PorterDuff.Mode tintMode) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      button.setButtonTintMode(tintMode);
    } else if (button instanceof TintableCompoundButton) {
      ((TintableCompoundButton) button).setSupportButtonTintMode(tintMode);
    }
  }

  private static final String TAG = "CompoundButtonCompat";

  public static Field buttonDrawableField;
  /**
   * This static cache means the reflective lookup is tried at most once per process.
   */
  public static boolean fieldLookedUp;

  @Nullable
  public static Drawable getButtonDrawable(@NonNull CompoundButton button) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      return button.getButtonDrawable();
    }

    if (!fieldLookedUp) {
      try {
        buttonDrawableField = CompoundButton.class.getDeclaredField("mButtonDrawable");
        buttonDrawableField.setAccessible(true);
      } catch (NoSuchFieldException e) {
        Log.i(TAG, "Failed to retrieve mButtonDrawable field", e);
      }
      // The flag is set whether or not the lookup succeeded, so a missing field is never searched
      // for again.
      fieldLookedUp = true;
    }

    if (buttonDrawableField != null) {
      try {
        return (Drawable) buttonDrawableField.get(button);
      } catch (IllegalAccessException e) {
        Log.i(TAG, "Failed to get button drawable via reflection", e);
        // Clearing the field makes every later call skip reflection and return null.
        buttonDrawableField = null;
      }
    }

    return null;
  }
}
