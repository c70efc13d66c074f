/*
 * Base Drawable for subclasses that only draw. It reports full alpha and keeps any set color
 * filter in a public field for subclasses to apply. It ignores alpha, tint, tint mode, hotspot,
 * theme and XML inflation requests. setTint wraps the color in a ColorStateList and hands it to
 * setTintList, which does nothing here unless a subclass overrides it. Hotspot and dirty bounds
 * both report the current bounds.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class BaseTintDrawable extends Drawable {
  public ColorFilter colorFilter;

  @Override public int getAlpha() {
    // Stays at 0xFF because setAlpha discards its argument.
    return 0xFF;
  }

  @Override public void setColorFilter(@Nullable ColorFilter colorFilter) {
    this.colorFilter = colorFilter;
  }

  @Nullable @Override public ColorFilter getColorFilter() {
    return colorFilter;
  }

  @Override public boolean canApplyTheme() {
    return false;
  }

  @Override public void applyTheme(@NonNull Resources.Theme t) {

  }

  @Override public void setAlpha(int alpha) {
    // do nothing
  }

  @Override public void setHotspot(float x, float y) {
    // do nothing
  }

  @Override public void setHotspotBounds(int left, int top, int right, int bottom) {
    // do nothing
  }

  @Override public void getHotspotBounds(@NonNull Rect outRect) {
    // Copies the current bounds into outRect, since setHotspotBounds keeps nothing.
    outRect.set(getBounds());
  }

  @Override public void setTintList(@Nullable ColorStateList tint) {
    // do nothing
  }

  @Override public void setTintMode(@Nullable PorterDuff.Mode tintMode) {
    // do nothing
  }

  @Override public void setTint(@ColorInt int tintColor) {
    setTintList(ColorStateList.valueOf(tintColor));
  }

  @Override public void inflate(@NonNull Resources r, @NonNull XmlPullParser parser,
      @NonNull AttributeSet attrs, @Nullable Resources.Theme theme)
      throws XmlPullParserException, IOException {
    // do nothing
  }

  @NonNull @Override public Rect getDirtyBounds() {
    return getBounds();
  }
}
