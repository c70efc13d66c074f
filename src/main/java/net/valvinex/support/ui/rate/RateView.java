/*
 * A rating prompt built on ConstraintLayout. It inflates a layout chosen by rateStyle, finds the
 * icon, title, description, rating bar and two buttons, and styles them from XML attributes or
 * setters. Each constructor runs initAttributes (XML only), then initViews, then refreshViews. The
 * order matters: initViews needs layoutResId and the id fields, and the update methods need the
 * views it finds. performAction dispatches on function to open the store listing, send a feedback
 * email, or check the chosen star count against starChoose. In style 5 a star click instead
 * schedules the action one second later.
 */
package net.valvinex.support.ui.rate;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Objects;

import unnamed.ContextColors;
import unnamed.DelayUtils;
import unnamed.DelayedRateTask;
import unnamed.LayoutRes2;
import unnamed.NegativeClickListener;
import unnamed.PositiveClickListener;
import unnamed.RateIntents;
import unnamed.RateViewListener;
import unnamed.ResourceLookup;
import unnamed.StringRes;

public class RateView extends ConstraintLayout implements RatingBarLayout.OnClickStarListener {

    public Context context;
    /**
     * Ids of the child views to look up. Zero means initViews uses the default named id, which is
     * always the case for the code-only constructors.
     */
    public int ivIconResId;
    public int tvTitleResId;
    public int tvDescResId;
    public int ratingBarResId;
    public int btPositiveResId;
    public int btNegativeResId;
    public View btPositive;
    public View btNegative;
    public RatingBarLayout ratingBar;
    public TextView tvTitle;
    public TextView tvDesc;
    public ImageView ivIcon;
    public String titleText;
    public String descText;
    public String positiveText;
    public Drawable positiveBackground;
    public String negativeText;
    public Drawable negativeBackground;
    public int negativeImageColor;
    public float iconWidth;
    public float iconHeight;
    public Drawable icon;
    /**
     * Null means the rating bar keeps its own star drawables.
     */
    public Drawable imgStarNormal = null;
    public Drawable imgStarSelected = null;
    public int titleColor;
    public float titleSize;
    public int descColor;
    public float descSize;
    public int positiveTextColor;
    public float positiveTextSize;
    public int negativeTextColor;
    public float negativeTextSize;
    public int layoutResId;
    /**
     * Picks the inflated layout through LayoutRes2. Style 5 also allows a missing positive button,
     * makes a star click act by itself, and forces function to 0.
     */
    public int rateStyle;
    // 0 = rate and feedback, 1 = rate only, 2 = feedback only
    public int function;
    public String emailFeedback = "";
    /**
     * When true, a rating below starChoose opens a feedback email instead of just showing a toast.
     */
    public boolean enableLowRateFeedback;
    public float starSize;
    public float starSizeBig;
    /**
     * Lowest star count that counts as a good rating and goes to the store; defaults to 4.
     */
    public int starChoose;
    public RateViewListener rateViewListener;
    public boolean hideNegativeButton;
    /**
     * Hides the rating bar, and submitRating then treats the rating as 5 stars.
     */
    public boolean turnOffRatingBar;

    /**
     * Code defaults are style 1, hidden negative button, low-rate feedback on and threshold 4.
     * function stays at its int default 0, so rate and feedback are both used.
     */
    public RateView(Context context) {
        super(context);
        this.context = context;
        this.rateStyle = 1;
        this.layoutResId = LayoutRes2.getLayoutRes(this.context, this.rateStyle);
        this.hideNegativeButton = true;
        this.enableLowRateFeedback = true;
        this.starChoose = 4;
        this.turnOffRatingBar = false;
        initViews();
        refreshViews();
    }

    /**
     * Same defaults as the one-argument constructor, but the caller chooses the style and with it
     * the layout.
     */
    public RateView(Context context, int rateStyle) {
        super(context);
        this.context = context;
        this.rateStyle = rateStyle;
        this.layoutResId = LayoutRes2.getLayoutRes(this.context, this.rateStyle);
        this.hideNegativeButton = true;
        this.enableLowRateFeedback = true;
        this.starChoose = 4;
        this.turnOffRatingBar = false;
        initViews();
        refreshViews();
    }

    /**
     * Reads everything from XML first, so layoutResId and the view ids are set before inflation.
     */
    public RateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(attrs);
        initViews();
        refreshViews();
    }

    public RateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttributes(attrs);
        initViews();
        refreshViews();
    }

    /**
     * Returns the registered listener, which is null until setRateViewListener is called.
     */
    public static RateViewListener listenerOf(RateView view) {
        return view.rateViewListener;
    }

    public static void performActionOf(RateView view) {
        view.performAction();
    }

    public static RatingBarLayout ratingBarOf(RateView view) {
        return view.ratingBar;
    }

    /**
     * Inflates layoutResId directly into this view. For each child, a nonzero configured id wins,
     * otherwise the default named id is looked up. A layout without that child leaves the field
     * null, and every update method checks for that.
     */
    public final void initViews() {
        View view = ViewGroup.inflate(context, layoutResId, this);
        ivIcon = view.findViewById(ivIconResId == 0 ? ResourceLookup.getId(context, "asr_iv_rate") : ivIconResId);
        tvTitle = view.findViewById(tvTitleResId == 0 ? ResourceLookup.getId(context, "asr_tv_rate_title") : tvTitleResId);
        tvDesc = view.findViewById(tvDescResId == 0 ? ResourceLookup.getId(context, "asr_tv_rate_desc") : tvDescResId);
        ratingBar = view.findViewById(ratingBarResId == 0 ? ResourceLookup.getId(context, "asr_view_rate_bar") : ratingBarResId);
        btPositive = view.findViewById(btPositiveResId == 0 ? ResourceLookup.getId(context, "asr_tv_positive") : btPositiveResId);
        btNegative = view.findViewById(btNegativeResId == 0 ? ResourceLookup.getId(context, "asr_tv_negative") : btNegativeResId);
    }

    public final void initAttributes(AttributeSet attrs) {
        // Each read below uses a fixed styleable index with a fallback. rateStyle is read first
        // because the default layout depends on it.
        TypedArray typedArray = ResourceLookup.obtainStyledAttributes(context, "RateView", attrs);
        //region Main Views
        this.rateStyle = typedArray.getInt(24, 1);
        this.layoutResId = typedArray.getResourceId(12, LayoutRes2.getLayoutRes(context, this.rateStyle));
        this.ivIconResId = typedArray.getResourceId(10, ResourceLookup.getId(context, "asr_iv_rate"));
        this.tvTitleResId = typedArray.getResourceId(33, ResourceLookup.getId(context, "asr_tv_rate_title"));
        this.tvDescResId = typedArray.getResourceId(2, ResourceLookup.getId(context, "asr_tv_rate_desc"));
        this.ratingBarResId = typedArray.getResourceId(25, ResourceLookup.getId(context, "asr_view_rate_bar"));
        this.btPositiveResId = typedArray.getResourceId(20, ResourceLookup.getId(context, "asr_tv_positive"));
        this.btNegativeResId = typedArray.getResourceId(14, ResourceLookup.getId(context, "asr_tv_negative"));
        //endregion
        context.getResources();

        // Icon width or height of 0 means the size from the layout is kept.
        this.icon = typedArray.getDrawable(8);
        this.iconWidth = typedArray.getDimension(11, 0);
        this.iconHeight = typedArray.getDimension(9, 0);
        //Title View
        this.titleText = typedArray.getString(31);
        this.titleColor = typedArray.getColor(32, ResourceLookup.getColor(context, "asr_rate_title"));
        this.titleSize = typedArray.getDimension(34, 0);
        //Description View
        this.descText = typedArray.getString(0);
        this.descColor = typedArray.getColor(1, ResourceLookup.getColor(context, "asr_rate_desc"));
        this.descSize = typedArray.getDimension(3, 0);
        //Positive Button
        this.positiveText = typedArray.getString(21);
        this.positiveTextColor = typedArray.getColor(22, ResourceLookup.getColor(context, "asr_positive_text"));
        this.positiveBackground = typedArray.getDrawable(19);
        this.positiveTextSize = typedArray.getDimension(23, 0);
        //Negative Button
        this.negativeText = typedArray.getString(16);
        this.negativeTextColor = typedArray.getColor(17, ResourceLookup.getColor(context, "asr_negative_text"));
        this.negativeBackground = typedArray.getDrawable(13);
        this.negativeTextSize = typedArray.getDimension(18, 0);
        this.negativeImageColor = typedArray.getColor(15, ResourceLookup.getColor(context, "asr_button_negative_icon"));
        //Behavior Models
        this.hideNegativeButton = typedArray.getBoolean(7, true);
        this.function = typedArray.getInt(6, 0);
        // TypedArray.getString returns null when the attribute is absent, which replaces the ""
        // default.
        this.emailFeedback = typedArray.getString(4);
        this.enableLowRateFeedback = typedArray.getBoolean(5, true);
        this.imgStarNormal = typedArray.getDrawable(26);
        this.imgStarSelected = typedArray.getDrawable(27);
        //starSize
        this.starSize = typedArray.getDimension(29, 0);
        this.starSizeBig = typedArray.getDimension(30, 0);
        //starChoose
        this.starChoose = typedArray.getInteger(28, 4);
        this.turnOffRatingBar = typedArray.getBoolean(35, false);
        // The array is returned to the pool here, so it must not be read after this line.
        typedArray.recycle();
    }

    /**
     * Re-applies every stored setting to the views. updateRatingBar runs last and may reset
     * function for style 5.
     */
    public final void refreshViews() {
        updateIcon();
        updateTitle();
        updateDesc();
        updatePositiveButton();
        updateNegativeButton();
        updateRatingBar();
    }

    /**
     * With no icon the view is removed from layout. Nonzero sizes are truncated to whole pixels,
     * so 48.7 becomes 48. requestLayout is needed because the existing params are changed in
     * place.
     */
    public final void updateIcon() {
        if (ivIcon == null) return;
        if (icon == null) {
            ivIcon.setVisibility(GONE);
            return;
        }
        ivIcon.setVisibility(VISIBLE);
        ivIcon.setImageDrawable(icon);
        ViewGroup.LayoutParams layoutParams = ivIcon.getLayoutParams();
        if (!(iconWidth == 0)) {
            layoutParams.width = (int) iconWidth;
        }
        if (!(iconHeight == 0)) {
            layoutParams.height = (int) iconHeight;
        }
        ivIcon.requestLayout();
    }

    public final void updateTitle() {
        if (tvTitle == null) return;
        int feedbackTitleId = ResourceLookup.getStringId(context, "asr_feedback_title");
        int rateTitleId = ResourceLookup.getStringId(context, "asr_rate_title");
        // function 2 (feedback only) picks the feedback strings; any other value picks the rating
        // strings.
        String defaultTitle = context.getString(function == 2 ? feedbackTitleId : rateTitleId);
        // An empty or null custom title falls back to the default, so clearing it and refreshing
        // restores the built-in text.
        tvTitle.setText(TextUtils.isEmpty(titleText) ? defaultTitle : titleText);
        // A stored color of 0 is treated as unset and replaced by the resource color.
        tvTitle.setTextColor(titleColor == 0 ? ResourceLookup.getColor(context, "asr_rate_title") : titleColor);
        if (titleSize != 0) tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
    }

    /**
     * Same rules as updateTitle: feedback description for function 2, resource color when the
     * stored color is 0, and text size in pixels only when nonzero.
     */
    public final void updateDesc() {
        if (tvDesc == null) return;
        int feedbackDescId = ResourceLookup.getStringId(context, "asr_feedback_desc");
        int rateDescId = ResourceLookup.getStringId(context, "asr_rate_desc");
        String defaultTitle = context.getString(function == 2 ? feedbackDescId : rateDescId);
        tvDesc.setText(TextUtils.isEmpty(descText) ? defaultTitle : descText);
        tvDesc.setTextColor(descColor == 0 ? ResourceLookup.getColor(context, "asr_rate_desc") : descColor);
        if (descSize != 0) tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, descSize);
    }

    /**
     * A missing positive button is allowed only in style 5; any other style throws. Text styling
     * applies only when the button is a TextView, but the click listener is always attached.
     */
    public final void updatePositiveButton() {
        if (btPositive == null) {
            if (this.rateStyle != 5)
                throw new NullPointerException("Positive button is null. Please add positive button to the layout or check whether you set asr_positiveId attribute of RateView in layout xml file.");
            return;
        }
        if (btPositive instanceof TextView) {
            int feedbackPositiveId = ResourceLookup.getStringId(context, "asr_button_positive_feedback");
            int ratePositiveId = ResourceLookup.getStringId(context, "asr_button_positive");
            int textId = function == 2 ? feedbackPositiveId : ratePositiveId;
            ((TextView) btPositive).setText(TextUtils.isEmpty(positiveText) ? context.getString(textId) : positiveText);
            ((TextView) btPositive).setTextColor(positiveTextColor == 0 ? ResourceLookup.getColor(context, "asr_positive_text") : positiveTextColor);
            if (positiveTextSize != 0) ((TextView) btPositive).setTextSize(TypedValue.COMPLEX_UNIT_PX, positiveTextSize);
            if (positiveBackground != null) btPositive.setBackground(positiveBackground);
        }
        btPositive.setOnClickListener(new PositiveClickListener(this));
    }

    /**
     * Hidden by default. When shown, a TextView gets text styling and an ImageView gets the close
     * icon, tinted with SRC_IN when negativeImageColor is nonzero.
     */
    public final void updateNegativeButton() {
        if (btNegative == null) return;
        if (hideNegativeButton) {
            btNegative.setVisibility(GONE);
            return;
        }
        btNegative.setVisibility(VISIBLE);
        if (btNegative instanceof TextView) {
            String text = TextUtils.isEmpty(negativeText) ? ResourceLookup.getString(context, "asr_button_negative") : negativeText;
            ((TextView) btNegative).setText(text);
            ((TextView) btNegative).setTextColor(negativeTextColor == 0 ? ResourceLookup.getColor(context, "asr_negative_text") : negativeTextColor);
            if (negativeTextSize != 0) ((TextView) btNegative).setTextSize(TypedValue.COMPLEX_UNIT_PX, negativeTextSize);
            if (negativeBackground != null) btNegative.setBackground(negativeBackground);
        }
        if (btNegative instanceof ImageView) {
            Drawable drawable = ResourceLookup.getDrawable(context, "asr_ic_button_close");
            if (negativeImageColor != 0) {
                Objects.requireNonNull(drawable).setColorFilter(new PorterDuffColorFilter(negativeImageColor, PorterDuff.Mode.SRC_IN));
            }
            ((ImageView) btNegative).setImageDrawable(drawable);
        }
        btNegative.setOnClickListener(new NegativeClickListener(this));
    }

    /**
     * Visibility first follows turnOffRatingBar. Function 2 then hides the bar whatever that flag
     * says, and function 1 leaves it as set.
     */
    public final void updateRatingBar() {
        if (ratingBar == null) return;
        if (turnOffRatingBar) {
            ratingBar.setVisibility(GONE);
        } else {
            ratingBar.setVisibility(VISIBLE);
        }
        updateStarImages();
        ratingBar.setOnClickStarListener(this);
        if (this.rateStyle == 5) {
            if (ratingBar == null) {
                throw new NullPointerException("RatingBar is null. Please add RatingBar if you want to use style 5");
            }
            // Style 5 always ends with function 0, even after setFunction, because setFunction
            // calls refreshViews and so reaches this line.
            this.function = 0;
        }
        if (ratingBar != null && this.function != 0) {
            if (function == 2) ratingBar.setVisibility(GONE);
        }
    }

    /**
     * Only non-null drawables and nonzero sizes are pushed, so setting a value back to null or 0
     * leaves the bar's current value in place.
     */
    public final void updateStarImages() {
        if (imgStarNormal != null && ratingBar != null) {
            ratingBar.setImgStarNormal(imgStarNormal);
        }
        if (imgStarSelected != null && ratingBar != null) {
            ratingBar.setImgStarSelected(imgStarSelected);
        }
        if (starSize != 0 && ratingBar != null) {
            ratingBar.setStarSize(starSize);
        }
        if (starSizeBig != 0 && ratingBar != null) {
            ratingBar.setStarSizeBig(starSizeBig);
        }
    }

    /**
     * Outside style 5 a click only updates the bar, and the count is read later by submitRating.
     * In style 5 further clicks are unbound, and DelayedRateTask is posted to this thread's looper
     * after 1000 ms.
     */
    @Override
    public void onStarClick(int nbrOfStar) {
        // Auto rate only for style 5
        if (this.rateStyle == 5) {
            if (ratingBar != null) {
                ratingBar.unbindClickListeners();
            }
            new Handler().postDelayed(new DelayedRateTask(this), 1000);
        }
    }

    public boolean isEnableLowRateFeedback() {
        return enableLowRateFeedback;
    }

    /**
     * Function 1 goes straight to the store, function 2 to the feedback email, and function 0
     * needs a rating bar and checks the chosen stars. Any other value does nothing.
     */
    public final void performAction() {
        switch (this.function) {
            case 1:
                DelayUtils.delay(context, 1500);
                RateIntents.openStoreListing(context);
                break;
            case 2:
                RateIntents.sendFeedbackEmail(context, emailFeedback);
                break;
            case 0:
                if (ratingBar == null) {
                    throw new NullPointerException("RatingBar is null. Please add RatingBar if you want to use BOTH rate and feedback function.");
                }
                submitRating();
                break;
        }
    }

    /**
     * With starChoose 4, zero stars shows a prompt toast. Three stars opens the feedback email, or
     * shows a closing toast when low-rate feedback is off. Four or five stars opens the store
     * listing. With the bar turned off, 5 stars always reaches the store unless starChoose is
     * above 5.
     */
    public final void submitRating() {
        float selectedStars = turnOffRatingBar ? 5 : ratingBar.getNumberOfStar();
        if (selectedStars == 0) {
            Toast.makeText(context, context.getString(StringRes.asr_toast_rate), Toast.LENGTH_SHORT).show();
        } else {
            if (selectedStars < getStarChoose()) {
                if (isEnableLowRateFeedback()) {
                    RateIntents.sendFeedbackEmail(context, emailFeedback);
                } else {
                    Toast.makeText(context, context.getString(StringRes.asr_toast_rate_close), Toast.LENGTH_SHORT).show();
                }
            } else {
                DelayUtils.delay(context, 1500);
                RateIntents.openStoreListing(context);
            }
        }
    }

    public View getBtNegative() {
        return btNegative;
    }

    public View getBtPositive() {
        return btPositive;
    }

    public String getEmailFeedback() {
        return emailFeedback;
    }

    public int getFunction() {
        return function;
    }

    public ImageView getIvIcon() {
        return ivIcon;
    }

    public int getRateStyle() {
        return rateStyle;
    }

    public RatingBarLayout getRatingBar() {
        return ratingBar;
    }

    public int getStarChoose() {
        return starChoose;
    }

    public TextView getTvDesc() {
        return tvDesc;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    /**
     * Loads the drawable from a resource id and re-runs updateIcon, which also makes the icon
     * visible.
     */
    public void setIcon(int iconRes) {
        this.icon = ContextColors.getDrawable(context, iconRes);
        updateIcon();
    }

    /**
     * The argument is a dimension resource, resolved to pixels before use.
     */
    public void setIconWidth(int iconWidthRes) {
        this.iconWidth = context.getResources().getDimension(iconWidthRes);
        updateIcon();
    }

    public void setIconHeight(int iconHeightRes) {
        this.iconHeight = context.getResources().getDimension(iconHeightRes);
        updateIcon();
    }

    /**
     * The new text goes straight to the view with no fallback, so an empty string shows blank
     * until refreshViews picks the default.
     */
    public void setTitleText(String titleText) {
        this.titleText = titleText;
        //Update views
        if (tvTitle != null) tvTitle.setText(titleText);
    }

    public void setTitleText(int titleTextRes) {
        this.titleText = context.getString(titleTextRes);
        //Update views
        if (tvTitle != null) tvTitle.setText(titleTextRes);
    }

    /**
     * Takes a color resource id and stores the resolved color value.
     */
    public void setTitleColor(int titleColorRes) {
        this.titleColor = ContextColors.getColor(context, titleColorRes);
        //Update views
        if (tvTitle != null) tvTitle.setTextColor(this.titleColor);
    }

    public void setTitleSize(int titleSizeRes) {
        this.titleSize = context.getResources().getDimension(titleSizeRes);
        //Update views
        if (tvTitle != null) tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
    }

    public void setDescText(String descText) {
        this.descText = descText;
        //Update views
        if (tvDesc != null) tvDesc.setText(descText);
    }

    public void setDescText(int descTextRes) {
        this.descText = context.getString(descTextRes);
        //Update views
        if (tvDesc != null) tvDesc.setText(descTextRes);
    }

    public void setDescColor(int descColorRes) {
        this.descColor = ContextColors.getColor(context, descColorRes);
        //Update views
        if (tvDesc != null) tvDesc.setTextColor(this.descColor);
    }

    public void setDescSize(int descSizeRes) {
        this.descSize = context.getResources().getDimension(descSizeRes);
        //Update views
        if (tvDesc != null) tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, descSize);
    }

    /**
     * Only a TextView button shows text; for other button types the value is only stored.
     */
    public void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        //Update views
        if (btPositive instanceof TextView) ((TextView) btPositive).setText(positiveText);
    }

    public void setPositiveText(int positiveTextRes) {
        this.positiveText = context.getString(positiveTextRes);
        //Update views
        if (btPositive instanceof TextView) ((TextView) btPositive).setText(positiveTextRes);
    }

    public void setPositiveTextColor(int positiveTextColorRes) {
        this.positiveTextColor = ContextColors.getColor(context, positiveTextColorRes);
        //Update views
        if (btPositive instanceof TextView) ((TextView) btPositive).setTextColor(this.positiveTextColor);
    }

    public void setPositiveTextSize(int positiveTextSizeRes) {
        this.positiveTextSize = context.getResources().getDimension(positiveTextSizeRes);
        //Update views
        if (btPositive instanceof TextView) ((TextView) btPositive).setTextSize(TypedValue.COMPLEX_UNIT_PX, positiveTextSize);
    }

    /**
     * Stores the resolved drawable for later refreshes and sets the resource on the current
     * button.
     */
    public void setPositiveBackground(int positiveBackgroundRes) {
        this.positiveBackground = ContextColors.getDrawable(context, positiveBackgroundRes);
        //Update views
        if (btPositive != null) btPositive.setBackgroundResource(positiveBackgroundRes);
    }

    public void setPositiveBackground(Drawable positiveBackgroundRes) {
        this.positiveBackground = positiveBackgroundRes;
        //Update views
        if (btPositive != null) btPositive.setBackground(positiveBackgroundRes);
    }

    public void setNegativeText(String negativeText) {
        this.negativeText = negativeText;
        //Update views
        if (btNegative instanceof TextView) ((TextView) btNegative).setText(negativeText);
    }

    public void setNegativeText(int negativeTextRes) {
        this.negativeText = context.getString(negativeTextRes);
        //Update views
        if (btNegative instanceof TextView) ((TextView) btNegative).setText(negativeTextRes);
    }

    public void setNegativeTextColor(int negativeTextColorRes) {
        this.negativeTextColor = ContextColors.getColor(context, negativeTextColorRes);
        //Update views
        if (btNegative instanceof TextView) ((TextView) btNegative).setTextColor(this.negativeTextColor);
    }

    public void setNegativeTextSize(int negativeTextSizeRes) {
        this.negativeTextSize = context.getResources().getDimension(negativeTextSizeRes);
        //Update views
        if (btNegative instanceof TextView) ((TextView) btNegative).setTextSize(TypedValue.COMPLEX_UNIT_PX, negativeTextSize);
    }

    public void setNegativeBackground(int negativeBackgroundRes) {
        this.negativeBackground = ContextColors.getDrawable(context, negativeBackgroundRes);
        //Update views
        if (btNegative != null) btNegative.setBackgroundResource(negativeBackgroundRes);
    }

    public void setNegativeBackground(Drawable negativeBackgroundRes) {
        this.negativeBackground = negativeBackgroundRes;
        //Update views
        if (btNegative != null) btNegative.setBackground(negativeBackgroundRes);
    }

    /**
     * Takes a color value, not a resource id. 0 leaves the close icon untinted. Rebuilding the
     * button applies the new tint.
     */
    public void setNegativeImageColor(int negativeImageColorRes) {
        this.negativeImageColor = negativeImageColorRes;
        //Update views
        updateNegativeButton();
    }

    /**
     * Changing function changes the default strings and rating bar visibility, so every view is
     * refreshed.
     */
    public void setFunction(int function) {
        this.function = function;
        //Refresh views
        refreshViews();
    }

    /**
     * Used as the recipient whenever performAction or submitRating sends feedback.
     */
    public void setEmailFeedback(String email) {
        this.emailFeedback = email;
    }

    public void setEnableLowRateFeedback(boolean enable) {
        this.enableLowRateFeedback = enable;
    }

    /**
     * A null drawable is stored but not pushed, so the bar keeps its current star.
     */
    public void setImgStarNormal(Drawable imgStarNormal) {
        this.imgStarNormal = imgStarNormal;
        if (ratingBar != null && imgStarNormal != null) ratingBar.setImgStarNormal(imgStarNormal);
    }

    public void setImgStarNormal(int imgStarNormal) {
        this.imgStarNormal = ContextColors.getDrawable(context, imgStarNormal);
        if (ratingBar != null && this.imgStarNormal != null) ratingBar.setImgStarNormal(imgStarNormal);
    }

    public void setImgStarSelected(Drawable imgStarSelected) {
        this.imgStarSelected = imgStarSelected;
        if (ratingBar != null && imgStarSelected != null) ratingBar.setImgStarSelected(imgStarSelected);
    }

    public void setImgStarSelected(int imgStarSelected) {
        this.imgStarSelected = ContextColors.getDrawable(context, imgStarSelected);
        if (ratingBar != null && this.imgStarSelected != null) ratingBar.setImgStarSelected(imgStarSelected);
    }

    /**
     * Takes a size already in pixels; 0 is stored but not applied.
     */
    public void setStarSizeStar(float starSizeStar) {
        this.starSize = starSizeStar;
        if (ratingBar != null && starSizeStar != 0) ratingBar.setStarSize(starSizeStar);
    }

    /**
     * Resolves a dimension resource into starSize before the bar is updated.
     */
    public void setStarSizeStar(int starSizeStar) {
        this.starSize = context.getResources().getDimension(starSizeStar);
        if (ratingBar != null && this.starSize != 0) ratingBar.setStarSize(starSizeStar);
    }

    public void setStarSizeStarBig(int starSizeStarBig) {
        this.starSizeBig = context.getResources().getDimension(starSizeStarBig);
        if (ratingBar != null && this.starSizeBig != 0) ratingBar.setStarSizeBig(starSizeStarBig);
    }

    public void setStarSizeStarBig(float starSizeStarBig) {
        this.starSizeBig = starSizeStarBig;
        if (ratingBar != null && starSizeStarBig != 0) ratingBar.setStarSizeBig(starSizeStarBig);
    }

    /**
     * Re-runs updateNegativeButton so the button is hidden, or shown and styled.
     */
    public void setHideNegativeButton(boolean hideNegativeButton) {
        this.hideNegativeButton = hideNegativeButton;
        //Update views
        updateNegativeButton();
    }

    /**
     * No refresh is needed, because the threshold is read only when submitRating runs.
     */
    public void setStarChoose(int starChoose) {
        this.starChoose = starChoose;
    }

    public void setIcon(Drawable drawable) {
        this.icon = drawable;
        updateIcon();
    }

    public void setRateViewListener(RateViewListener rateViewListener) {
        this.rateViewListener = rateViewListener;
    }

    /**
     * Re-runs updateRatingBar so visibility and the function 2 rule are applied again.
     */
    public void setTurnOffRatingBar(boolean turnOffRatingBar) {
        this.turnOffRatingBar = turnOffRatingBar;
        //Update views
        updateRatingBar();
    }

}
