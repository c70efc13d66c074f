package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Applies compat image tint to an ImageView: the view's own framework tint when allowed, or else
 * the tint set through this helper.
 */
public class ImageViewHelper {
    public final ImageView imageView;

    public TintData imageTint;
    public TintData tmpInfo;
    public TintData frameworkTint;

    public ImageViewHelper(ImageView view) {
        this.imageView = view;
    }

    /**
     * A srcCompat drawable is used only when the view has no drawable yet; -1 is the "not set"
     * sentinel for the resource id.
     */
    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArrayHelper a = TypedArrayHelper.obtainStyledAttributes(imageView.getContext(), attrs, StyleableIds.AppCompatImageView,
                defStyleAttr, 0);
        AppCompatHelper.saveAttributeDataForStyleable(imageView, imageView.getContext(), StyleableIds.AppCompatImageView, attrs, a.getTypedArray(),
                defStyleAttr, 0);

        try {
            Drawable drawable = imageView.getDrawable();
            if (drawable == null) {
                int id = a.getResourceId(StyleableIds.AppCompatImageView_srcCompat, -1);
                if (id != -1) {
                    drawable = ResourceDrawables.getDrawable(imageView.getContext(), id);
                    if (drawable != null) {
                        imageView.setImageDrawable(drawable);
                    }
                }
            }
            if (drawable != null) {
                // Existing tint on the drawable is cleared so that only the tint resolved by this
                // helper takes effect.
                TintHelper.clearTint(drawable);
            }
            if (a.hasValue(StyleableIds.AppCompatImageView_tint)) {
                ImageViewTinting.setImageTintList(imageView,
                        a.getColorStateList(StyleableIds.AppCompatImageView_tint));
            }

            if (a.hasValue(StyleableIds.AppCompatImageView_tintMode)) {
                ImageViewTinting.setImageTintMode(imageView, TintHelper.getPorterDuffMode(a.getInt(
                        StyleableIds.AppCompatImageView_tintMode, -1), null));
            }
        } finally {
            // The typed array is recycled in finally so that it is released even if drawable
            // loading throws.
            a.recycle();
        }
    }

    /**
     * @return the tint applied to the image drawable
     * @see #setSupportImageTintList(ColorStateList)
     */
    public ColorStateList getSupportImageTintList() {
        return imageTint != null ? imageTint.tintList : null;
    }

    /**
     * @param tintList the tint to apply to the image drawable
     * @see #getSupportImageTintList()
     */
    public void setSupportImageTintList(ColorStateList tintList) {
        if (imageTint == null) {
            imageTint = new TintData();
        }
        imageTint.tintList = tintList;
        // The tint is marked as set even when tintList is null, so a null list is applied
        // explicitly rather than ignored.
        imageTint.hasTintList = true;

        applySupportImageTint();
    }

    /**
     * @return the blending mode used to apply the tint to the image drawable
     * @see #setSupportImageTintMode(PorterDuff.Mode)
     */
    public PorterDuff.Mode getSupportImageTintMode() {
        return imageTint != null ? imageTint.tintMode : null;
    }

    /**
     * Specifies the blending mode used to apply the tint specified by
     * {@link #setSupportImageTintList(ColorStateList)} to the image drawable.
     *
     * @param tintMode the blending mode used to apply the tint
     * @see #getSupportImageTintMode()
     */
    public void setSupportImageTintMode(PorterDuff.Mode tintMode) {
        if (imageTint == null) {
            imageTint = new TintData();
        }
        imageTint.tintMode = tintMode;
        imageTint.hasTintMode = true;

        applySupportImageTint();
    }

    /**
     * Reports false only on Lollipop and later when the background is a RippleDrawable; in every
     * other case it reports true.
     */
    public boolean hasOverlappingRendering() {
        final Drawable background = imageView.getBackground();
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP
                || !(background instanceof RippleDrawable);
    }

    public final boolean shouldApplyFrameworkTint() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // Above L, only when a framework tint has been recorded
            return frameworkTint != null;
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            // On L, always
            return true;
        }

        // Below L, never
        return false;
    }

    public void setImageResource(int resId) {
        // A resource id of 0 clears the image instead of loading a drawable.
        if (resId != 0) {
            Drawable d = ResourceDrawables.getDrawable(imageView.getContext(), resId);
            if (d != null) {
                TintHelper.clearTint(d);
            }
            imageView.setImageDrawable(d);
        } else {
            imageView.setImageDrawable(null);
        }

        applySupportImageTint();
    }


    public void applySupportImageTint() {
        Drawable imgDrawable = imageView.getDrawable();
        if (imgDrawable != null) {
            TintHelper.clearTint(imgDrawable);
        }

        if (imgDrawable != null) {
            // Precedence: the view's framework tint wins when allowed, then the tint set through
            // this helper, then the recorded frameworkTint.
            if (shouldApplyFrameworkTint() && applyFrameworkTintIfNeeded(imgDrawable)) {
                // The view's own tint has been applied
                return;
            }

            if (imageTint != null) {
                // Else if we have been tinted, manually apply it
                TintDrawables.applyTint(imgDrawable, imageTint, imageView.getDrawableState());
            } else if (frameworkTint != null) {
                // Else apply the recorded framework tint
                TintDrawables.applyTint(imgDrawable, frameworkTint, imageView.getDrawableState());
            }
        }
    }


    public final boolean applyFrameworkTintIfNeeded(final Drawable imgDrawable) {
        // A scratch TintData is reused and cleared on each call, which avoids an allocation every
        // time the tint is applied.
        if (tmpInfo == null) {
            tmpInfo = new TintData();
        }
        final TintData info = tmpInfo;
        info.clear();

        // Retrieve the tint list and tint mode from the underlying View. If set, we'll apply
        // it to the image drawable
        final ColorStateList imageTintList = ImageViewTinting.getImageTintList(imageView);
        if (imageTintList != null) {
            info.hasTintList = true;
            info.tintList = imageTintList;
        }

        final PorterDuff.Mode imageTintMode = ImageViewTinting.getImageTintMode(imageView);
        if (imageTintMode != null) {
            info.hasTintMode = true;
            info.tintMode = imageTintMode;
        }

        // Returns false when the view has neither a tint list nor a mode, so the caller falls
        // through to the support tint.
        if (info.hasTintList || info.hasTintMode) {
            // Apply the view's tint or tint mode to the drawable
            TintDrawables.applyTint(imgDrawable, info, imageView.getDrawableState());
            return true;
        }
        return false;
    }
}
