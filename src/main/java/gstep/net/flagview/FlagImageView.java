/*
 * Shows a country flag drawable chosen from a stored country code. Every constructor calls init,
 * which fixes the scale type and bounds and, when XML attributes are given, applies the
 * countryCode attribute or falls back to "BEST". setCountryCode lowercases the code and redraws
 * only when it changes. updateFlag maps an empty code and two special words to fixed drawables,
 * and any other code to a drawable named "flag_" plus the code.
 */
package gstep.net.flagview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.Locale;

import com.norbefen.stepcounter.tracker.R;

/**
 * An Image view that sets the image to a Country flag from resources based on a Country Code.
 *
 */
@SuppressLint("AppCompatCustomView")
public class FlagImageView extends AppCompatImageView {
    public static final String LOG_TAG = FlagImageView.class.getCanonicalName();

    /**
     * Holds the lowercased code, or "" for null or empty input; it stays null until setCountryCode
     * first runs.
     */
    public String countryCode;

    public FlagImageView(Context context) {
        super(context);
        init(null);
    }

    public FlagImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public FlagImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public final void init(AttributeSet attrs) {
        // Goes through super because this class's own overrides of these two setters ignore every
        // call.
        super.setScaleType(ImageView.ScaleType.CENTER_CROP);
        super.setAdjustViewBounds(true);

        // The layout editor gets only the fixed scale settings, not a flag lookup.
        if (isInEditMode()) {
            return;
        }

        // A view built in code without attributes sets no flag here.
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FlagImageView, 0, 0);
            try {
                String countryCode = a.getString(R.styleable.FlagImageView_countryCode);
                if (countryCode != null && !countryCode.isEmpty()) {
                    setCountryCode(countryCode);
                } else {
                    // Stored as "best", which updateFlag matches without regard to case and shows
                    // as flag_ww.
                    setCountryCode("BEST");
                }
            } finally {
                // Recycling in finally returns the TypedArray even if setting the code throws.
                a.recycle();
            }
        }
    }

    /**
     * Ignored; the scale type is fixed to CENTER_CROP.
     */
    @Deprecated
    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
    }

    /**
     * Ignored; view bounds are always adjusted.
     */
    @Deprecated
    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
    }

    /**
     * Gets the currently set country code.
     */
    public String getCountryCode() {
        return countryCode;
    }

    /**
     * Sets a new flag based on the country code of a locale.
     */
    public void setCountryCode(Locale locale) {
        // Locale.getCountry returns "" for a locale without a country, which gives the unknown
        // flag.
        setCountryCode(locale.getCountry());
    }

    /**
     * Sets a new flag based on the country code.
     */
    public void setCountryCode(String countryCode) {
        String temp = "";
        if (countryCode != null && !countryCode.isEmpty()) {
            temp = countryCode.toLowerCase();
        }
        // The stored value is lowercase, so "US" after "us" changes nothing and skips the redraw.
        if (!temp.equals(this.countryCode)) {
            this.countryCode = temp;
            updateFlag();
        }
    }

    public final void updateFlag() {
        int resId = 0;
        if (countryCode.isEmpty()) {
            resId = R.drawable.flag_unknown;
        } else if (countryCode.equalsIgnoreCase("BEST")) {
            resId = R.drawable.flag_ww;
        } else if (countryCode.equalsIgnoreCase("STREAMMING")) {
            resId = R.drawable.flag_streaming;
        } else {
            // For example, "de" looks up a drawable named "flag_de".
            resId = getResources().getIdentifier("flag_" + countryCode, "drawable", getContext().getPackageName());
            // A missing name leaves resId at 0, which is only logged before being passed on to
            // setImageResource.
            if (resId == 0) {
                Log.w(LOG_TAG, " CountryCode is Wrong ");
            }
        }
        setImageResource(resId);
    }

}
