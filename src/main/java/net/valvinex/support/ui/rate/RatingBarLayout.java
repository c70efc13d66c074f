/*
 * Shows a five-star rating bar in which each star is a pair of views: a normal one that takes
 * clicks and a selected one that stays hidden until it is filled. Construction reads optional
 * attributes, inflates the layout, binds clicks and applies drawables and sizes through
 * updateStarViews, and the setters rerun that last step. Attaching to a window resets the rating
 * and posts an init task after 150 ms. A click sets numberOfStar, runs staggered fill or unfill
 * animations on every pair, halts the looping circle animation and reports the count to
 * OnClickStarListener. All timed steps go through one shared Handler, and the animating flag lets
 * pending circle steps see that a star was picked.
 */
package net.valvinex.support.ui.rate;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ContextColors;
import unnamed.InitAnimationTask;
import unnamed.LayoutIds;
import unnamed.ResourceLookup;
import unnamed.StarPopTask;
import unnamed.ViewIds;

/**
 * The view is its own click listener for the five normal stars, and onClick tells them apart by
 * view id.
 */
public class RatingBarLayout extends ConstraintLayout implements View.OnClickListener {
    public AppCompatImageView firstNormalStar;
    public AppCompatImageView secondNormalStar;
    public AppCompatImageView thirdNormalStar;
    public AppCompatImageView fourthNormalStar;
    public AppCompatImageView fifthNormalStar;

    public AppCompatImageView firstSelectedStar;
    public AppCompatImageView secondSelectedStar;
    public AppCompatImageView thirdSelectedStar;
    public AppCompatImageView fourthSelectedStar;
    public AppCompatImageView fifthSelectedStar;

    /**
     * Three circle views whose animations animateRating starts 160 ms apart, in a loop that runs
     * until a star is clicked.
     */
    public CircleAnimation circleAnimation1;
    public CircleAnimation circleAnimation2;
    public CircleAnimation circleAnimation3;

    /**
     * Filled once by updateStarViews in order first to fifth, so index 4 is the star that takes
     * starSizeBig.
     */
    public List<AppCompatImageView> normalStars;
    public List<AppCompatImageView> selectedStars;
    public Drawable imgStarSelected;
    public Drawable imgStarNormal;
    /**
     * Sizes in pixels. A value of 0 means not set, and updateStarViews then keeps the size given
     * by the inflated layout.
     */
    public float starSize;
    public float starSizeBig;
    /**
     * Rating from 1 to 5 after a click on a star. It is 0 before any click and again after each
     * attach.
     */
    public int numberOfStar;
    /**
     * Set true by stopCircleAnimations and false only by resetAnimationState; every pending circle
     * step checks it and does nothing while it is true.
     */
    public boolean animating;
    public Context context;
    public OnClickStarListener onClickStarListener;
    /**
     * Shared by every delayed step. The no-argument constructor binds it to the Looper of the
     * thread that builds the view, so that thread must have a Looper, such as the main thread.
     */
    public Handler handler = new Handler();

    /**
     * Reads no attributes, so drawables stay null and both sizes stay 0, and updateStarViews
     * leaves the stars as the layout defines them. The lists must exist and initViews must run
     * before bindClickListeners and updateStarViews, which use the star fields.
     */
    public RatingBarLayout(Context context) {
        super(context);
        this.normalStars = new ArrayList<>();
        this.selectedStars = new ArrayList<>();
        this.context = context;
        this.initViews(context);
        this.bindClickListeners();
        this.updateStarViews();
    }

    /**
     * Same steps as the one-argument constructor, with readAttributes first so that
     * updateStarViews can apply the XML drawables and sizes.
     */
    public RatingBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.normalStars = new ArrayList<>();
        this.selectedStars = new ArrayList<>();
        this.context = context;
        this.readAttributes(attrs, context);
        this.initViews(context);
        this.bindClickListeners();
        this.updateStarViews();
    }

    public RatingBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.normalStars  = new ArrayList<>();
        this.selectedStars = new ArrayList<>();
        this.context = context;
        this.readAttributes(attrs, context);
        this.initViews(context);
        this.bindClickListeners();
        this.updateStarViews();
    }

    /**
     * Static bridges to startInitAnimation, the first normal star and resetAnimationState, for
     * callers that hold only a layout reference.
     */
    public static void runInitAnimation(RatingBarLayout layout) {
        layout.startInitAnimation();
    }

    public static AppCompatImageView getFirstNormalStar(RatingBarLayout layout) {
        return layout.firstNormalStar;
    }

    public static void runResetAnimationState(RatingBarLayout layout) {
        layout.resetAnimationState();
    }

    /**
     * Read XML attributes
     *
     * @param attrs Attribute set
     * @param context Context
     */
    public final void readAttributes(AttributeSet attrs, Context context) {
        // Indexes 0 and 1 give the normal and selected drawables, which stay null when absent.
        // Indexes 2 and 3 give the two sizes, with 0 as the not-set value that updateStarViews
        // checks.
        TypedArray typedArray = ResourceLookup.obtainAttributes(context, "RatingBarLayout", attrs);
        this.imgStarNormal = typedArray.getDrawable(0);
        this.imgStarSelected = typedArray.getDrawable(1);
        this.starSize = typedArray.getDimension(2, 0);
        this.starSizeBig = typedArray.getDimension(3, 0);
        // The TypedArray must be recycled after the last read and not used afterwards.
        typedArray.recycle();
    }

    /**
     * Init views (init stars)
     * @param context
     */
    public final void initViews(Context context) {
        // Inflating with this as root attaches the layout's children to this view, so the
        // findViewById calls below search them.
        inflate(context, LayoutIds.asr_view_rating_bar, this);

        this.firstNormalStar = findViewById(ViewIds.asr_iv_first_normal_star);
        this.secondNormalStar = findViewById(ViewIds.asr_iv_second_normal_star);
        this.thirdNormalStar = findViewById(ViewIds.asr_iv_third_normal_star);
        this.fourthNormalStar = findViewById(ViewIds.asr_iv_fourth_normal_star);
        this.fifthNormalStar = findViewById(ViewIds.asr_iv_fifth_normal_star);

        this.firstSelectedStar = findViewById(ViewIds.asr_iv_first_selected_star);
        this.secondSelectedStar = findViewById(ViewIds.asr_iv_second_selected_star);
        this.thirdSelectedStar = findViewById(ViewIds.asr_iv_third_selected_star);
        this.fourthSelectedStar = findViewById(ViewIds.asr_iv_fourth_selected_star);
        this.fifthSelectedStar = findViewById(ViewIds.asr_iv_fifth_selected_star);

        this.circleAnimation1 = findViewById(ViewIds.asr_anim_circle1);
        this.circleAnimation2 = findViewById(ViewIds.asr_anim_circle2);
        this.circleAnimation3 = findViewById(ViewIds.asr_anim_circle3);
    }

    /**
     * Set on click listener for every star
     */
    public final void bindClickListeners() {
        this.firstNormalStar.setOnClickListener(this);
        this.secondNormalStar.setOnClickListener(this);
        this.thirdNormalStar.setOnClickListener(this);
        this.fourthNormalStar.setOnClickListener(this);
        this.fifthNormalStar.setOnClickListener(this);
    }

    /**
     * Unset on click listener for every star
     */
    public void unbindClickListeners() {
        // Nothing in this class calls it, and onAttachedToWindow binds the listeners again, so
        // clicks stay off only until the next attach.
        this.firstNormalStar.setOnClickListener(null);
        this.secondNormalStar.setOnClickListener(null);
        this.thirdNormalStar.setOnClickListener(null);
        this.fourthNormalStar.setOnClickListener(null);
        this.fifthNormalStar.setOnClickListener(null);
    }

    /**
     * Each attach rebinds clicks, clears any rating set earlier, including one from
     * setNumberOfStar, and posts InitAnimationTask 150 ms later. When handler is null, no task is
     * posted.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.bindClickListeners();
        this.numberOfStar = 0;

        if (this.handler != null) {
            this.handler.postDelayed(new InitAnimationTask(this), 150);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Reset first, so a view whose id matches no star reports 0 and leaves the circle
        // animation running.
        this.numberOfStar = 0;

        if (id == ViewIds.asr_iv_first_normal_star) {
            this.numberOfStar = 1;
            this.animateStarFill(this.firstNormalStar, this.firstSelectedStar, 0);
            // Pairs up to the clicked star are passed as (normal, selected) to fill them. Later
            // pairs are passed swapped, so the selected view fades out and the normal view bounces
            // back in. Delays step by 120 ms, so the fifth pair starts 480 ms after the first.
            this.animateStarFill(this.secondSelectedStar, this.secondNormalStar, 120);
            this.animateStarFill(this.thirdSelectedStar, this.thirdNormalStar, 240);
            this.animateStarFill(this.fourthSelectedStar, this.fourthNormalStar, 360);
            this.animateStarFill(this.fifthSelectedStar, this.fifthNormalStar, 480);
        } else if (id == ViewIds.asr_iv_second_normal_star) {
            this.numberOfStar = 2;
            this.animateStarFill(this.firstNormalStar, this.firstSelectedStar, 0);
            this.animateStarFill(this.secondNormalStar, this.secondSelectedStar, 120);
            this.animateStarFill(this.thirdSelectedStar, this.thirdNormalStar, 240);
            this.animateStarFill(this.fourthSelectedStar, this.fourthNormalStar, 360);
            this.animateStarFill(this.fifthSelectedStar, this.fifthNormalStar, 480);
        } else if (id == ViewIds.asr_iv_third_normal_star) {
            this.numberOfStar = 3;
            this.animateStarFill(this.firstNormalStar, this.firstSelectedStar, 0);
            this.animateStarFill(this.secondNormalStar, this.secondSelectedStar, 120);
            this.animateStarFill(this.thirdNormalStar, this.thirdSelectedStar, 240);
            this.animateStarFill(this.fourthSelectedStar, this.fourthNormalStar, 360);
            this.animateStarFill(this.fifthSelectedStar, this.fifthNormalStar, 480);
        } else if (id == ViewIds.asr_iv_fourth_normal_star) {
            this.numberOfStar = 4;
            this.animateStarFill(this.firstNormalStar, this.firstSelectedStar, 0);
            this.animateStarFill(this.secondNormalStar, this.secondSelectedStar, 120);
            this.animateStarFill(this.thirdNormalStar, this.thirdSelectedStar, 240);
            this.animateStarFill(this.fourthNormalStar, this.fourthSelectedStar, 360);
            this.animateStarFill(this.fifthSelectedStar, this.fifthNormalStar, 480);
        } else if (id == ViewIds.asr_iv_fifth_normal_star) {
            this.numberOfStar = 5;
            this.animateStarFill(this.firstNormalStar, this.firstSelectedStar, 0);
            this.animateStarFill(this.secondNormalStar, this.secondSelectedStar, 120);
            this.animateStarFill(this.thirdNormalStar, this.thirdSelectedStar, 240);
            this.animateStarFill(this.fourthNormalStar, this.fourthSelectedStar, 360);
            this.animateStarFill(this.fifthNormalStar, this.fifthSelectedStar, 480);
        }

        // Any real rating halts the circle loop until resetAnimationState clears the flag.
        if (this.getNumberOfStar() != 0) {
            this.stopCircleAnimations();
        }

        // The listener is called on every click, with 0 when no star id matched.
        if (this.onClickStarListener != null) {
            this.onClickStarListener.onStarClick(this.getNumberOfStar());
        }
    }

    /**
     * Play the pop-in animation of the stars and hide the selected stars
     */
    public final void startInitAnimation() {
        // Moves the circle container up by 11 dp, which is -22 px at density 2.0. The five pops
        // start 120 ms apart, while the selected stars are hidden at once, before any pop has run.
        this.findViewById(ViewIds.asr_rl_circle_anim).setTranslationY(-this.dpToPx(11));
        this.animateStarPop(this.firstNormalStar, 0);
        this.animateStarPop(this.secondNormalStar, 120);
        this.animateStarPop(this.thirdNormalStar, 240);
        this.animateStarPop(this.fourthNormalStar, 360);
        this.animateStarPop(this.fifthNormalStar, 480);
        this.hideSelectedStars();
    }

    /**
     * Hide every selected star
     */
    public final void hideSelectedStars() {
        this.firstSelectedStar.setVisibility(View.INVISIBLE);
        this.secondSelectedStar.setVisibility(View.INVISIBLE);
        this.thirdSelectedStar.setVisibility(View.INVISIBLE);
        this.fourthSelectedStar.setVisibility(View.INVISIBLE);
        this.fifthSelectedStar.setVisibility(View.INVISIBLE);
    }

    /**
     * Animation for stars pop up when initializing the view
     * @param normalStar AppCompatImageView
     * @param delay delay in milliseconds
     */
    public final void animateStarPop(ImageView normalStar, long delay) {
        // Each star rises from 10 px below, through 20 px above, back to rest. Over the same 320
        // ms it grows from 0.2 to full scale, rotates from -60 degrees and fades in from half
        // alpha.
        PropertyValuesHolder starScaleY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 10, -20, 0);
        PropertyValuesHolder propertyValuesHolder = PropertyValuesHolder.ofFloat(View.ALPHA, 0.5f, 1f);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.2f, 1f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.2f, 1f);
        PropertyValuesHolder rotate = PropertyValuesHolder.ofFloat(View.ROTATION, -60, 0);

        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(normalStar, starScaleY, propertyValuesHolder, scaleX, scaleY, rotate);

        objectAnimator.setDuration(320);
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        // The animator is built now but handed to StarPopTask, which is posted to run after delay
        // ms on the shared handler.
        this.handler.postDelayed(new StarPopTask(this, objectAnimator, normalStar), delay);
    }

    /**
     * Animation for star when selected: normal star will fill up, and selected star
     * will go in with bouncy effect
     *
     * @param normalStar
     * @param selectedStar
     * @param delay
     */
    public final void animateStarFill(ImageView normalStar, ImageView selectedStar, long delay) {
        // The outgoing view grows to 1.2 times its size and fades to transparent in 120 ms, far
        // shorter than the 560 ms of the incoming view.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.2f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.2f);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f);
        ObjectAnimator normalStarAnim = ObjectAnimator.ofPropertyValuesHolder(normalStar, scaleX, scaleY, alpha);
        normalStarAnim.setDuration(120);
        normalStarAnim.setInterpolator(new DecelerateInterpolator());

        final float longerScaleUp = 1.3f;
        final float shorterScaleUp = 0.3f;
        final int animTimeUp = 240;
        final int animTimeDown = 320;

        // The animated value runs from 0 to 560 as a pseudo time over the 560 ms, and the listener
        // below maps it to a scale.
        ValueAnimator bouncyScale = ValueAnimator.ofFloat(0f, (float) animTimeUp + animTimeDown);
        bouncyScale.setDuration(animTimeUp + animTimeDown);
        bouncyScale.setInterpolator(new AccelerateDecelerateInterpolator());

        bouncyScale.addUpdateListener(animator -> {
            float val = (float) animator.getAnimatedValue();
            float scale;

            // Up to 240 the scale climbs from 0 to 1.3, so a value of 120 gives 0.65. After that
            // it falls by up to 0.3, so 400 gives 1.3 - 160 / 320 * 0.3 = 1.15, and 560 ends at
            // 1.0. The interpolator eases the value, so the peak comes when the eased fraction
            // reaches 240 / 560, not after 240 ms.
            if (val <= animTimeUp) {
                scale = val / animTimeUp * longerScaleUp;
            } else {
                scale = longerScaleUp - (val - animTimeUp) / animTimeDown * shorterScaleUp;
            }

            selectedStar.setScaleX(scale);
            selectedStar.setScaleY(scale);
        });

        PropertyValuesHolder fadeInSelectedStar = PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f);
        ObjectAnimator fadeInAnim = ObjectAnimator.ofPropertyValuesHolder(selectedStar, fadeInSelectedStar);
        fadeInAnim.setDuration((long) animTimeUp + animTimeDown);
        fadeInAnim.setInterpolator(new AccelerateDecelerateInterpolator());

        // None of the three animators runs until this posted step fires after delay ms.
        this.handler.postDelayed(() -> this.startFillAnimators(selectedStar, normalStarAnim,
                fadeInAnim, bouncyScale, normalStar), delay);

        bouncyScale.cancel();
    }

    /**
     * Start filling star animations
     *
     * @param selectedStar ImageView
     * @param normalStarAnim ObjectAnimator
     * @param fadeInAnim ObjectAnimator
     * @param bouncyScale ValueAnimator
     * @param normalStar ImageView
     */
    private void startFillAnimators(ImageView selectedStar, ObjectAnimator normalStarAnim, ObjectAnimator fadeInAnim,
                                    ValueAnimator bouncyScale, ImageView normalStar) {
        // The incoming view may have been made INVISIBLE by hideSelectedStars or updateStarViews,
        // so it is shown before its alpha and scale animate.
        selectedStar.setVisibility(View.VISIBLE);
        normalStarAnim.start();
        fadeInAnim.start();
        bouncyScale.start();

        // Only when the outgoing view is the fifth normal star, which happens on a five-star
        // click, is it set VISIBLE. Its alpha animation still takes it to transparent.
        if (normalStar == this.fifthNormalStar) {
            normalStar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mark the bar as animating, which ends the repeating circle animation,
     * and end any running circle animation at its final frame
     */
    public void stopCircleAnimations() {
        // Setting the flag first makes every circle step already posted by animateRating do
        // nothing when it fires.
        this.animating = true;
        circleAnimation1.stopAnimation();
        circleAnimation2.stopAnimation();
        circleAnimation3.stopAnimation();
    }

    /**
     * Play the three circle animations one after another, then repeat with a
     * decremented count until it reaches zero or a star has been clicked
     *
     * @param number int
     * @param delay long
     */
    public final void animateRating(int number, long delay) {
        if (this.handler == null) {
            return;
        }

        // With (3, 800) the circles start at 800, 960 and 1120 ms. The step at 1480 ms calls
        // animateRating with count 2, whose circles then start at 2280 ms because the same delay
        // is reused. Counts 3, 2, 1 and 0 give four rounds, and the step after the count-0 round
        // ends the loop.
        this.handler.postDelayed(this::startCircleAnimation1, delay);
        this.handler.postDelayed(this::startCircleAnimation2, 160 + delay);
        this.handler.postDelayed(this::startCircleAnimation3, 320 + delay);
        this.handler.postDelayed(() -> this.scheduleBackwardStep(number, delay), delay + 680);
    }

    private void startCircleAnimation1() {
        // Each start is skipped once animating is set, because it may fire long after a star was
        // clicked.
        if (!this.animating) {
            this.circleAnimation1.startAnimation();
        }
    }

    private void startCircleAnimation2() {
        if (!this.animating) {
            this.circleAnimation2.startAnimation();
        }
    }

    private void startCircleAnimation3() {
        if (!this.animating) {
            this.circleAnimation3.startAnimation();
        }
    }

    private void scheduleBackwardStep(int number, long backward) {
        // The loop ends when the count reaches 0 or a click has set animating. A negative count
        // never reaches 0, so only the flag ends it.
        if (!this.animating && number != 0) {
            this.animateRating(number - 1, backward);
        }
    }

    /**
     * Convert dp to px
     *
     * @param dp int
     * @return int
     */
    public final int dpToPx(int dp) {
        Resources r = this.getContext().getResources();
        // Rounds to the nearest pixel: 11 dp at density 2.75 is 30.25, which gives 30.
        return Math.round(dp * r.getDisplayMetrics().density);
    }

    /**
     * Reset animating status and restart the circle animations
     */
    public final void resetAnimationState() {
        // Clearing the flag before animateRating lets the new rounds run. Their first circle
        // starts 800 ms after this call.
        this.animating = false;
        this.animateRating(3, 800);
    }

    /**
     * Update star view
     */
    public final void updateStarViews() {
        // The size check fills each list only once, so repeated calls from the setters reapply
        // settings without adding duplicates.
        if (this.normalStars != null && this.normalStars.size() == 0) {
            this.normalStars.add(this.firstNormalStar);
            this.normalStars.add(this.secondNormalStar);
            this.normalStars.add(this.thirdNormalStar);
            this.normalStars.add(this.fourthNormalStar);
            this.normalStars.add(this.fifthNormalStar);
        }

        if (this.selectedStars != null && this.selectedStars.size() == 0) {
            this.selectedStars.add(this.firstSelectedStar);
            this.selectedStars.add(this.secondSelectedStar);
            this.selectedStars.add(this.thirdSelectedStar);
            this.selectedStars.add(this.fourthSelectedStar);
            this.selectedStars.add(this.fifthSelectedStar);
        }

        if (this.normalStars != null) {
            for (int i = 0; i < this.normalStars.size(); i++) {
                if (this.imgStarNormal != null) {
                    this.normalStars.get(i).setImageDrawable(this.imgStarNormal);
                }

                ViewGroup.LayoutParams layoutParams = this.normalStars.get(i).getLayoutParams();

                // With starSize 40 px and starSizeBig 56 px, the first four stars get 40 and the
                // fifth gets 56. With starSizeBig 0, all five get 40. With starSize 0, only a set
                // starSizeBig changes anything. The cast truncates, so 40.7 becomes 40.
                if ((this.starSizeBig == 0 || i != this.normalStars.size() - 1) && this.starSize != 0) {
                    layoutParams.width = (int) this.starSize;
                    layoutParams.height = (int) this.starSize;
                }

                if (this.starSizeBig != 0 && i == this.normalStars.size() - 1) {
                    layoutParams.width = (int) this.starSizeBig;
                    layoutParams.height = (int) this.starSizeBig;
                }
                this.normalStars.get(i).setLayoutParams(layoutParams);
            }
        }

        if (this.selectedStars != null) {
            for (int i = 0; i < this.selectedStars.size(); i++) {
                if (this.imgStarSelected != null) {
                    this.selectedStars.get(i).setImageDrawable(this.imgStarSelected);
                    // Selected stars are hidden only when a selected drawable is set; otherwise
                    // their visibility is left as it is.
                    this.selectedStars.get(i).setVisibility(INVISIBLE);
                }

                ViewGroup.LayoutParams layoutParams = this.selectedStars.get(i).getLayoutParams();

                if ((this.starSizeBig == 0 || i != this.selectedStars.size() - 1) && this.starSize != 0) {
                    layoutParams.width = (int) this.starSize;
                    layoutParams.height = (int) this.starSize;
                }

                if (this.starSizeBig != 0 && i == this.normalStars.size() - 1) {
                    layoutParams.width = (int) this.starSizeBig;
                    layoutParams.height = (int) this.starSizeBig;
                }
                this.selectedStars.get(i).setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Set drawable resource for un-selected stars
     * @param resId (drawable resources)
     */
    public void setImgStarNormal(int resId) {
        // Each setter stores its value and reruns updateStarViews, which reapplies every drawable
        // and size to all ten star views.
        this.imgStarNormal = ContextColors.getDrawable(this.context, resId);
        this.updateStarViews();
    }

    /**
     * Set drawable for un-selected stars
     * @param drawable Drawable
     */
    public void setImgStarNormal(Drawable drawable) {
        this.imgStarNormal = drawable;
        this.updateStarViews();
    }

    /**
     * Set drawable resource for selected stars
     * @param resId (drawable resources)
     */
    public void setImgStarSelected(int resId) {
        // Because updateStarViews hides the selected stars whenever a selected drawable is set,
        // calling this after a click hides the filled stars.
        this.imgStarSelected = ContextColors.getDrawable(this.context, resId);
        this.updateStarViews();
    }

    /**
     * Set drawable for selected stars
     * @param drawable Drawable
     */
    public void setImgStarSelected(Drawable drawable) {
        this.imgStarSelected = drawable;
        this.updateStarViews();
    }

    /**
     * Set dimension for star size
     * @param resId dimension resources
     */
    public void setStarSize(int resId) {
        // getDimension returns pixels for the current display. In Java an int argument always
        // picks this overload, so a pixel size must be passed as a float, such as 40f.
        this.starSize = this.context.getResources().getDimension(resId);
        this.updateStarViews();
    }

    /**
     * Set size for star (float)
     * @param starSize float
     */
    public void setStarSize(float starSize) {
        this.starSize = starSize;
        this.updateStarViews();
    }

    /**
     * Set dimension for big star size (the last star)
     * @param resId dimension resources
     */
    public void setStarSizeBig(int resId) {
        // As with setStarSize, an int argument selects this resource overload rather than the
        // float one.
        this.starSizeBig = this.context.getResources().getDimension(resId);
        this.updateStarViews();
    }

    /**
     * Set size for star (float)
     * @param starSizeBig float
     */
    public void setStarSizeBig(float starSizeBig) {
        this.starSizeBig = starSizeBig;
        this.updateStarViews();
    }

    /**
     * Set number of star (when instantiate bar layout)
     * @param numberOfStar int
     */
    public void setNumberOfStar(int numberOfStar) {
        // Only stores the value: no star is filled, and the next attach or click replaces it.
        this.numberOfStar = numberOfStar;
    }

    /**
     * Set on click star listener
     * @param onClickStarListener OnClickStarListener
     */
    public void setOnClickStarListener(OnClickStarListener onClickStarListener) {
        this.onClickStarListener = onClickStarListener;
    }


    /*
        Public interfaces
        Need an interface to tell to outside when user clicked
        some star and with what number of star
     */

    /**
     * Interface for OnClick listener for star components
     */
    public interface OnClickStarListener {
        /**
         * number is the value of numberOfStar after the click: 1 to 5, or 0 if no star id matched.
         */
        void onStarClick(int number);
    }

    /**
     * Get number of star
     * @return int
     */
    public int getNumberOfStar() {
        return numberOfStar;
    }
}
