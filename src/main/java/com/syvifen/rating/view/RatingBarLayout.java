/*
 * Lays out five stars, each a normal and a selected image, plus three CircleAnimation ripples, and
 * animates the choice of a rating. Construction reads attributes, inflates the child views (which
 * also starts the entrance animation), attaches click listeners and applies drawables and sizes.
 * The entrance animation brings in the normal stars 120 ms apart. When the first star begins
 * appearing, StarAnimationStarter calls finishRating, which repeats the ripples until a count runs
 * out or a click sets animating. Clicking the n-th normal star records n, cross-fades stars 1..n
 * to selected and the rest to normal, stops the ripples and reports n. All timing runs through the
 * shared Handler.
 */
package com.syvifen.rating.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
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

import unnamed.AttributeHelper;
import unnamed.RatingIds;
import unnamed.RatingLayoutRes;
import unnamed.ResourceHelper;

public class RatingBarLayout extends ConstraintLayout implements View.OnClickListener {
    /**
     * Pixel size for each star, or 0 to keep the size from the layout. When starSizeBig is
     * non-zero, it replaces starSize for the fifth star only.
     */
    public float starSize;
    public float starSizeBig;

    public Drawable normalDrawable;
    public Drawable selectedDrawable;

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
     * The three ripple views, started 160 ms apart in each round of animateStars.
     */
    public CircleAnimation circleAnim1;
    public CircleAnimation circleAnim2;
    public CircleAnimation circleAnim3;

    /**
     * Filled once by updateStarViews in first-to-fifth order; the index decides which star counts
     * as the last one.
     */
    public List<AppCompatImageView> normalStars = new ArrayList<>();
    public List<AppCompatImageView> selectedStars = new ArrayList<>();

    public OnClickStarListener onClickStarListener;

    /**
     * The current rating, where 0 means nothing is chosen. It is reset to 0 on attach and at the
     * start of every click.
     */
    public int numberOfStar;

    /**
     * stopCircleAnimations sets this to end the ripple loop and finishRating clears it. Each
     * ripple Runnable checks it when it runs, not when it is posted.
     */
    public boolean animating;

    public Context context;

    /**
     * The no-argument Handler uses the Looper of the thread that constructs this view, so every
     * posted animation runs on that thread.
     */
    public Handler handler = new Handler();

    /**
     * Receives the rating after each click on a normal star.
     */
    public interface OnClickStarListener {
        void onRatingChanged(int rating);
    }

    public RatingBarLayout(Context context) {
        super(context);
        this.context = context;
        inflateViews(context);
        setClickListeners();
        updateStarViews();
    }

    public RatingBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must be assigned before readAttributes, which reads this field rather than the
        // parameter.
        this.context = context;
        readAttributes(attrs);
        inflateViews(context);
        setClickListeners();
        updateStarViews();
    }

    public RatingBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(attrs);
        inflateViews(context);
        setClickListeners();
        updateStarViews();
    }

    /**
     * Reads four values by index: 0 is the normal drawable, 1 the selected drawable, 2 the star
     * size and 3 the big star size. Sizes default to 0, which updateStarViews treats as unset. Any
     * exception is logged and leaves the remaining fields at their defaults.
     */
    @SuppressLint("ResourceType")
    public final void readAttributes(AttributeSet attrs) {
        try {
            TypedArray a = AttributeHelper.obtainStyledAttributes(context, "RatingBarLayout", attrs);
            if (a != null) {
                normalDrawable = a.getDrawable(0);
                selectedDrawable = a.getDrawable(1);
                starSize = a.getDimension(2, 0);
                starSizeBig = a.getDimension(3, 0);
                a.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reattaching clears the stored rating but leaves the star images as they were.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setClickListeners();
        numberOfStar = 0;
    }

    /**
     * Only the five normal stars carry this listener, and the clicked id picks the rating. Each
     * animateStarSwitch call is delayed 120 ms more than the one before, so the stars change in
     * order. Stars up to the rating go from normal to selected and the rest from selected to
     * normal. Example: clicking the third star gives rating 3; stars 1 to 3 switch to selected at
     * 0, 120 and 240 ms, and stars 4 and 5 revert at 360 and 480 ms.
     */
    @Override
    public void onClick(View view) {
        // Resetting first means an unknown id reports 0 and leaves the ripples running.
        numberOfStar = 0;

        int id = view.getId();

        if (id == RatingIds.asr_iv_first_normal_star) {
            numberOfStar = 1;

            animateStarSwitch(firstNormalStar, firstSelectedStar, 0);
            animateStarSwitch(secondSelectedStar, secondNormalStar, 120);
            animateStarSwitch(thirdSelectedStar, thirdNormalStar, 240);
            animateStarSwitch(fourthSelectedStar, fourthNormalStar, 360);
            animateStarSwitch(fifthSelectedStar, fifthNormalStar, 480);

        } else if (id == RatingIds.asr_iv_second_normal_star) {
            numberOfStar = 2;

            animateStarSwitch(firstNormalStar, firstSelectedStar, 0);
            animateStarSwitch(secondNormalStar, secondSelectedStar, 120);
            animateStarSwitch(thirdSelectedStar, thirdNormalStar, 240);
            animateStarSwitch(fourthSelectedStar, fourthNormalStar, 360);
            animateStarSwitch(fifthSelectedStar, fifthNormalStar, 480);

        } else if (id == RatingIds.asr_iv_third_normal_star) {
            numberOfStar = 3;

            animateStarSwitch(firstNormalStar, firstSelectedStar, 0);
            animateStarSwitch(secondNormalStar, secondSelectedStar, 120);
            animateStarSwitch(thirdNormalStar, thirdSelectedStar, 240);
            animateStarSwitch(thirdNormalStar, thirdSelectedStar, 240);
            animateStarSwitch(fourthSelectedStar, fourthNormalStar, 360);
            animateStarSwitch(fifthSelectedStar, fifthNormalStar, 480);

        } else if (id == RatingIds.asr_iv_fourth_normal_star) {
            numberOfStar = 4;

            animateStarSwitch(firstNormalStar, firstSelectedStar, 0);
            animateStarSwitch(secondNormalStar, secondSelectedStar, 120);
            animateStarSwitch(thirdNormalStar, thirdSelectedStar, 240);
            animateStarSwitch(fourthNormalStar, fourthSelectedStar, 360);
            animateStarSwitch(fifthSelectedStar, fifthNormalStar, 480);

        } else if (id == RatingIds.asr_iv_fifth_normal_star) {
            numberOfStar = 5;

            animateStarSwitch(firstNormalStar, firstSelectedStar, 0);
            animateStarSwitch(secondNormalStar, secondSelectedStar, 120);
            animateStarSwitch(thirdNormalStar, thirdSelectedStar, 240);
            animateStarSwitch(fourthNormalStar, fourthSelectedStar, 360);
            animateStarSwitch(fifthNormalStar, fifthSelectedStar, 480);

        }

        // A real choice ends the ripple loop until finishRating clears the flag again.
        if (getNumberOfStar() != 0) {
            stopCircleAnimations();
        }

        // The listener is called even when the rating is 0.
        if (onClickStarListener != null) {
            onClickStarListener.onRatingChanged(getNumberOfStar());
        }
    }

    public int getNumberOfStar() {
        return numberOfStar;
    }

    /**
     * Raises the ripple container by 11 dp, brings each normal star in 120 ms after the previous
     * one, and hides every selected star at once.
     */
    public final void resetStarPositions() {
        findViewById(RatingIds.asr_rl_circle_anim).setTranslationY(-dpToPx(11));

        animateStarAppear(firstNormalStar, 0);
        animateStarAppear(secondNormalStar, 120);
        animateStarAppear(thirdNormalStar, 240);
        animateStarAppear(fourthNormalStar, 360);
        animateStarAppear(fifthNormalStar, 480);

        hideSelectedStars();
    }

    /**
     * Loads the drawable by resource id and reapplies drawables and sizes to all stars.
     */
    @SuppressLint("ResourceType")
    public void setImgStarNormal(int drawable) {
        normalDrawable = ResourceHelper.getDrawable(context, drawable);
        updateStarViews();
    }

    @SuppressLint("ResourceType")
    public void setImgStarSelected(int drawable) {
        selectedDrawable = ResourceHelper.getDrawable(context, drawable);
        updateStarViews();
    }

    /**
     * Changes only the stored rating: no star image changes and the listener is not called.
     */
    public void setNumberOfStar(int numberOfStar) {
        this.numberOfStar = numberOfStar;
    }

    public void setOnClickStarListener(OnClickStarListener onClickStarListener) {
        this.onClickStarListener = onClickStarListener;
    }

    /**
     * getDimension resolves the resource to pixels, which updateStarViews truncates to an int.
     */
    public void setStarSize(int dimentResId) {
        starSize = context.getResources().getDimension(dimentResId);
        updateStarViews();
    }

    public void setStarSizeBig(int dimentResId) {
        starSizeBig = context.getResources().getDimension(dimentResId);
        updateStarViews();
    }

    /**
     * A null drawable leaves the current images in place, because updateStarViews skips null
     * drawables.
     */
    public void setImgStarNormal(Drawable drawable) {
        normalDrawable = drawable;
        updateStarViews();
    }

    public void setImgStarSelected(Drawable drawable) {
        selectedDrawable = drawable;
        updateStarViews();
    }

    /**
     * The value is stored unchanged and applied by updateStarViews as a pixel size, with no dp
     * conversion.
     */
    public void setStarSize(float dp) {
        starSize = dp;
        updateStarViews();
    }

    public void setStarSizeBig(float dp) {
        starSizeBig = dp;
        updateStarViews();
    }

    /**
     * Applies drawables and sizes to both star lists. A null drawable keeps the image from the
     * layout, and a size of 0 keeps the layout's size. Example: starSize 96 and starSizeBig 120
     * give stars 1 to 4 a 96x96 box and star 5 a 120x120 box; with starSizeBig 0, all five get
     * 96x96.
     */
    public final void updateStarViews() {

        if (normalStars != null) {
            // Fills the list only while it is empty, so repeated calls add no duplicates. This
            // relies on inflateViews having already set the star fields.
            if (normalStars.size() == 0) {
                normalStars.add(firstNormalStar);
                normalStars.add(secondNormalStar);
                normalStars.add(thirdNormalStar);
                normalStars.add(fourthNormalStar);
                normalStars.add(fifthNormalStar);
            }
        }

        if (selectedStars != null) {
            if (selectedStars.size() == 0) {
                selectedStars.add(firstSelectedStar);
                selectedStars.add(secondSelectedStar);
                selectedStars.add(thirdSelectedStar);
                selectedStars.add(fourthSelectedStar);
                selectedStars.add(fifthSelectedStar);
            }
        }

        // the last star takes the big size when one is set
        if (normalStars != null) {
            for (int i = 0; i < normalStars.size(); i++) {
                if (normalDrawable != null) {
                    normalStars.get(i).setImageDrawable(normalDrawable);
                }

                ViewGroup.LayoutParams paramNormal = normalStars.get(i).getLayoutParams();

                if (starSizeBig == 0 || i != normalStars.size() - 1) {
                    if (starSize != 0) {
                        paramNormal.width = (int) starSize;
                        paramNormal.height = (int) starSize;
                    }
                }
                if (starSizeBig != 0 && i == normalStars.size() - 1) {
                    paramNormal.width = (int) starSizeBig;
                    paramNormal.height = (int) starSizeBig;
                }
                normalStars.get(i).setLayoutParams(paramNormal);
            }
        }

        if (selectedStars != null) {
            for (int i = 0; i < selectedStars.size(); i++) {
                if (selectedDrawable != null) {
                    selectedStars.get(i).setImageDrawable(selectedDrawable);
                    // 4 is View.INVISIBLE, so the star keeps its layout space. Selected stars are
                    // hidden here only when a selected drawable is set.
                    selectedStars.get(i).setVisibility(4);
                }

                ViewGroup.LayoutParams paramSelected = selectedStars.get(i).getLayoutParams();

                if (starSizeBig == 0 || i != selectedStars.size() - 1) {
                    if (starSize != 0) {
                        paramSelected.width = (int) starSize;
                        paramSelected.height = (int) starSize;
                    }
                }
                if (starSizeBig != 0 && i == normalStars.size() - 1) {
                    paramSelected.width = (int) starSizeBig;
                    paramSelected.height = (int) starSizeBig;
                }
                selectedStars.get(i).setLayoutParams(paramSelected);
            }
        }
    }

    /**
     * The duration parameter is used as the start delay; the animation itself always runs 320 ms.
     * During it the star moves from 10 px down to 20 px up and back to 0, grows from 20% to full
     * scale, turns from -60 degrees to 0 and fades from half to full opacity.
     */
    public final void animateStarAppear(final ImageView star, long duration) {
        PropertyValuesHolder translationYHolder = PropertyValuesHolder.ofFloat("translationY", 10, -20, 0);
        PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("alpha", 0.5f, 1);
        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 0.2f, 1);
        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 0.2f, 1);
        PropertyValuesHolder rotationHolder = PropertyValuesHolder.ofFloat("rotation", -60, 0);

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(star,
                    translationYHolder, alphaHolder, scaleXHolder, scaleYHolder, rotationHolder);

        int ANIM_SCALE_DURATION = 320;
        animator.setDuration(ANIM_SCALE_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());

        // After the delay, StarAnimationStarter adds its listener and starts the animator; the
        // listener makes the star visible once the animation begins.
        handler.postDelayed(new StarAnimationStarter(this, animator, star), duration);
    }

    /**
     * After the given delay, cross-fades viewBegin out and viewEnd in: viewBegin fades out over
     * 120 ms, while viewEnd fades in and overshoots in scale over 560 ms.
     */
    public final void animateStarSwitch(final ImageView viewBegin, final ImageView viewEnd, long duration) {
        // viewBegin --> Big scale Up then disappear
        final ObjectAnimator hideAnimator = ObjectAnimator.ofPropertyValuesHolder(viewBegin,
                    PropertyValuesHolder.ofFloat("scaleX", 1f, 1.2f),
                    PropertyValuesHolder.ofFloat("scaleY", 1f, 1.2f),
                    PropertyValuesHolder.ofFloat("alpha", 1f, 0f)
            );

        hideAnimator.setDuration(120);
        hideAnimator.setInterpolator(new DecelerateInterpolator());

        // viewEnd --> BIGGER than it was and back to normal
        final ValueAnimator scaleAnimator = ValueAnimator.ofFloat(0, 560);
        scaleAnimator.setDuration(560);
        scaleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                float scale;
                if (value <= 240) {
                    // Scale rises from 0 to 1.3 over the first 240 units, then settles to 1.0 over
                    // the last 320. For example, a value of 120 gives 0.65, and 400 gives 1.3 -
                    // 160/320 * 0.3 = 1.15.
                    scale = value / 240 * 1.3f;
                } else {
                    scale = 1.3f - (value - 240) / 320 * 0.3f;
                }
                viewEnd.setScaleX(scale);
                viewEnd.setScaleY(scale);
            }
        });

        final ObjectAnimator showAnimator = ObjectAnimator.ofPropertyValuesHolder(viewEnd,
                    PropertyValuesHolder.ofFloat("alpha", 0, 1)
            );
        showAnimator.setDuration(560);
        showAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 0 is View.VISIBLE; the target must be visible before it fades in, because
                // selected stars start invisible.
                viewEnd.setVisibility(0);
                hideAnimator.start();
                showAnimator.start();
                scaleAnimator.start();
                // When the fifth normal star is the one fading out, it is also set visible; its
                // alpha animation still takes it to 0.
                if (viewBegin == fifthNormalStar) {
                    viewBegin.setVisibility(0);
                }
            }
        }, duration);

        // This runs at once, before the posted Runnable, so it acts on an animator that has not
        // started; the Runnable's start() still runs it later.
        scaleAnimator.cancel();
    }

    /**
     * Clears the stop flag and begins the ripple loop after 800 ms with a round count of 3.
     */
    public final void finishRating() {
        animating = false;
        animateStars(3, 800);
    }

    /**
     * Called from the constructors and again on attach, each time setting this same listener. A
     * null star field throws, which is logged and skips the stars after it.
     */
    public final void setClickListeners() {
        try {
            this.firstNormalStar.setOnClickListener(this);
            this.secondNormalStar.setOnClickListener(this);
            this.thirdNormalStar.setOnClickListener(this);
            this.fourthNormalStar.setOnClickListener(this);
            this.fifthNormalStar.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 4 is View.INVISIBLE, so these stars keep their layout space while hidden.
     */
    public final void hideSelectedStars() {
        this.firstSelectedStar.setVisibility(4);
        this.secondSelectedStar.setVisibility(4);
        this.thirdSelectedStar.setVisibility(4);
        this.fourthSelectedStar.setVisibility(4);
        this.fifthSelectedStar.setVisibility(4);
    }

    /**
     * Sets the flag first so that ripple Runnables still pending skip their work, then ends each
     * ripple on its final, fully transparent frame.
     */
    public void stopCircleAnimations() {
        animating = true;
        this.circleAnim1.cancelAnimations();
        this.circleAnim2.cancelAnimations();
        this.circleAnim3.cancelAnimations();
    }

    /**
     * Each round starts the three ripples at duration, duration+160 and duration+320, then
     * schedules the next round at duration+680 with the count one lower. The numberOfStar
     * parameter shadows the field, so the count has nothing to do with the rating. The loop stops
     * after the round whose count is 0, so a count of 3 gives four rounds. With 800 ms, the first
     * round's ripples start at 800, 960 and 1120 ms, and the next round is posted at 1480 ms.
     */
    public final void animateStars(final int numberOfStar, long duration) {
        // handler is set at construction, so this guard only matters if the field is later set to
        // null.
        if (handler == null) {
            return;
        }
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // The flag is read when this runs, so a click during the delay still stops ripples
                // that are already pending.
                if (!animating) {
                    RatingBarLayout.this.circleAnim1.startAnimations();
                }
            }
        }, duration);

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (!animating) {
                    RatingBarLayout.this.circleAnim2.startAnimations();
                }
            }
        }, 160 + duration);

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (!animating) {
                    RatingBarLayout.this.circleAnim3.startAnimations();
                }
            }
        }, 320 + duration);

        // repeat the ripple until the count runs out or a star is clicked
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (!animating && numberOfStar != 0) {
                    animateStars(numberOfStar - 1, duration);
                }
            }
        }, duration + 680);

    }

    /**
     * Inflates the bar layout into this view and looks up every child. It must run before
     * setClickListeners and updateStarViews, which use these fields. It ends by starting the
     * entrance animation, which in turn starts the ripple loop.
     */
    public final void inflateViews(Context context) {
        inflate(context, RatingLayoutRes.br_view_rating_bar, this);
        firstNormalStar = (AppCompatImageView) findViewById(RatingIds.asr_iv_first_normal_star);
        secondNormalStar = (AppCompatImageView) findViewById(RatingIds.asr_iv_second_normal_star);
        thirdNormalStar = (AppCompatImageView) findViewById(RatingIds.asr_iv_third_normal_star);
        fourthNormalStar = (AppCompatImageView) findViewById(RatingIds.asr_iv_fourth_normal_star);
        fifthNormalStar = (AppCompatImageView) findViewById(RatingIds.asr_iv_fifth_normal_star);
        firstSelectedStar = (AppCompatImageView) findViewById(RatingIds.asr_iv_first_selected_star);
        secondSelectedStar = (AppCompatImageView) findViewById(RatingIds.asr_iv_second_selected_star);
        thirdSelectedStar = (AppCompatImageView) findViewById(RatingIds.asr_iv_third_selected_star);
        fourthSelectedStar = (AppCompatImageView) findViewById(RatingIds.asr_iv_fourth_selected_star);
        fifthSelectedStar = (AppCompatImageView) findViewById(RatingIds.asr_iv_fifth_selected_star);
        this.circleAnim1 = (CircleAnimation) findViewById(RatingIds.asr_anim_circle1);
        this.circleAnim2 = (CircleAnimation) findViewById(RatingIds.asr_anim_circle2);
        this.circleAnim3 = (CircleAnimation) findViewById(RatingIds.asr_anim_circle3);
        resetStarPositions();
    }

    /**
     * Converts dp to pixels.
     *
     * @param dp an amount of dp units to convert.
     * @return the amount in pixels
     */
    public final int dpToPx(int dp) {
        // Example: 11 dp at density 2.75 gives round(30.25) = 30 px.
        return Math.round(dp *
                (getContext().getResources().getDisplayMetrics().density));
    }
}
