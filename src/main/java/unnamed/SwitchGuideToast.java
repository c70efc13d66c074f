/*
 * A Toast subclass that inflates a guide layout, fills its views from GuideConfig, and loops an
 * animation of a finger scrolling a list and switching a toggle on. The constructor sets config
 * and then calls bindViews, which startAnimation relies on, since every animator targets the bound
 * view fields. showGuide starts the loop and then posts a separate Toast, built on the main
 * looper, that uses rootView as its view. While rootView stays attached to a window, the end
 * listener resets the views and restarts the set.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public final class SwitchGuideToast extends Toast {
    public ImageView appIconView;

    public TextView appNameView;

    public View listView;

    public ImageView fingerView;

    public TextView titleView;

    public TextView descriptionView;

    public TextView statusView;

    public View contentView;

    public ImageView toggleView;

    /**
     * These four views fade out after the list scroll, are hidden in the non-scrolling mode, and
     * have their alpha reset at the end of each loop.
     */
    public View lastItem1View;
    public View lastItem2View;
    public View lastItem3View;
    public View lastItem4View;

    /**
     * Inflated once in the constructor. Its window token decides whether the animation loops
     * again.
     */
    public final ViewGroup rootView;

    public GuideConfig config;

    /**
     * Replaced on every startAnimation call; the end listener restarts whatever set this field
     * holds at that moment.
     */
    public AnimatorSet animator = new AnimatorSet();

    /**
     * Overwritten from config in bindViews. It selects the list-scroll or finger-only sequence and
     * the alpha the last items reset to.
     */
    public boolean scrollable = true;

    /**
     * Builds the whole sequence on this.animator. The end listener resets every view and starts
     * the set again while rootView is attached to a window, so the sequence loops while shown.
     */
    public final void startAnimation(final Context context, ViewGroup root) {
        // The listeners are removed before cancel because cancel also delivers onAnimationEnd,
        // which would otherwise reset the views and restart the old set.
        this.animator.removeAllListeners();
        this.animator.cancel();
        this.animator = new AnimatorSet();
        // The starting offsets are captured so that each loop can put the finger back exactly
        // where it began.
        final float startX = fingerView.getTranslationX();
        final float startY = fingerView.getTranslationY();

        AnimatorSet listScrollAnimatorSet = new AnimatorSet();
        AnimatorSet listItemScaleAnimatorSet = new AnimatorSet();
        if (scrollable) {
            // The list rises by 256dp while the finger moves to getFingerTravel, so both move
            // upward together for one second.
            ObjectAnimator animator = ObjectAnimator.ofFloat(
                    listView, "translationY", 0, -getListHeight(context)).setDuration(1000);
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(
                    fingerView, "translationY", startY, getFingerTravel(context)).setDuration(1000);
            listScrollAnimatorSet.play(animator).with(animator1);

            ObjectAnimator itemAlpha1 = ObjectAnimator.ofFloat(
                    lastItem1View, "alpha", 1, 0).setDuration(200);
            ObjectAnimator itemAlpha2 = ObjectAnimator.ofFloat(
                    lastItem2View, "alpha", 1, 0).setDuration(200);
            ObjectAnimator itemAlpha3 = ObjectAnimator.ofFloat(
                    lastItem3View, "alpha", 1, 0).setDuration(200);
            ObjectAnimator itemAlpha4 = ObjectAnimator.ofFloat(
                    lastItem4View, "alpha", 1, 0).setDuration(200);
            // Chaining with() through all four fades makes them run together for 200ms.
            listItemScaleAnimatorSet.play(itemAlpha1).with(itemAlpha2);
            listItemScaleAnimatorSet.play(itemAlpha2).with(itemAlpha3);
            listItemScaleAnimatorSet.play(itemAlpha3).with(itemAlpha4);
        } else {
            // The first items are looked up on root rather than bound, and they are hidden
            // together with the last items so that only the finger moves.
            root.findViewById(R.id.first_item_1).setVisibility(View.GONE);
            root.findViewById(R.id.first_item_2).setVisibility(View.GONE);
            root.findViewById(R.id.first_item_3).setVisibility(View.GONE);
            root.findViewById(R.id.first_item_4).setVisibility(View.GONE);
            lastItem1View.setVisibility(View.GONE);
            lastItem2View.setVisibility(View.GONE);
            lastItem3View.setVisibility(View.GONE);
            lastItem4View.setVisibility(View.GONE);

            ObjectAnimator animator = ObjectAnimator.ofFloat(
                    fingerView, "translationY", startY, getFingerTravel(context)).setDuration(1000);
            listScrollAnimatorSet.play(animator);
        }

        //switch toggle animation1
        AnimatorSet switchAnimatorSet1 = new AnimatorSet();
        // The finger moves to -(startX - 22dp). For example, with startX at 0 and density 2, value
        // is -44, so the finger slides 44px to the right.
        float value = startX - dpToPx(context, 22);
        ObjectAnimator animator = ObjectAnimator.ofFloat(
                fingerView, "translationX", startX, -value).setDuration(500);
        animator.setInterpolator(new DecelerateInterpolator(0.5f));
        switchAnimatorSet1.play(animator);
        switchAnimatorSet1.setStartDelay(250);
        // Once the swipe ends, the toggle image and the status text switch to "on".
        switchAnimatorSet1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                try {
                    toggleView.setBackgroundResource(R.drawable.rtp_guide_ic_switch_on);
                    statusView.setText(R.string.rtp_guide_switch_on);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //fade out animation
        AnimatorSet switchAnimatorSet2 = new AnimatorSet();
        ObjectAnimator fadeOut1 = ObjectAnimator.ofFloat(
                listView, "alpha", 1, 0).setDuration(500);
        ObjectAnimator fadeOut2 = ObjectAnimator.ofFloat(
                fingerView, "alpha", 1, 0).setDuration(500);
        switchAnimatorSet2.play(fadeOut1).with(fadeOut2);
        // The 2000ms delay keeps the "on" state visible before the list and finger fade out.
        switchAnimatorSet2.setStartDelay(2000);
        if (scrollable) {
            // Each before() is relative to listScrollAnimatorSet, so the later sets all start when
            // the scroll ends. Their own delays space them out: the item fades start at once, the
            // swipe after 250ms, and the fade-out after 2000ms.
            this.animator.play(listScrollAnimatorSet).before(listItemScaleAnimatorSet).before(switchAnimatorSet1).before(switchAnimatorSet2);
        } else {
            this.animator.play(listScrollAnimatorSet).before(switchAnimatorSet1).before(switchAnimatorSet2);
        }
        this.animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // In non-scrolling mode the last items stay at alpha 0, matching the GONE state
                // set earlier.
                lastItem1View.setAlpha(scrollable ? 1f : 0f);
                lastItem2View.setAlpha(scrollable ? 1f : 0f);
                lastItem3View.setAlpha(scrollable ? 1f : 0f);
                lastItem4View.setAlpha(scrollable ? 1f : 0f);

                fingerView.clearAnimation();
                fingerView.setTranslationX(startX);
                fingerView.setTranslationY(startY);
                fingerView.setAlpha(1f);
                listView.clearAnimation();
                listView.setAlpha(1f);
                // The toggle goes back to "off" so that each loop starts from the same state.
                toggleView.setBackgroundResource(R.drawable.rtp_guide_ic_switch_off);
                statusView.setText(R.string.rtp_guide_switch_off);
                // Once the toast's window goes away the token is null, so the loop stops instead
                // of running detached.
                if (rootView.getWindowToken() != null) {
                    SwitchGuideToast.this.animator.start();
                }
            }
        });

        this.animator.start();
    }

    public final int dpToPx(Context context, int size) {
        try {
            Resources resources = context.getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            // Adding 0.5 rounds to the nearest pixel; 22dp at density 2.625 is 57.75, which
            // becomes 58.
            return (int) (size * metrics.density + 0.5f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On failure the dp value is returned unscaled.
        return size;
    }

    public final Drawable getAppIcon(Context context) {
        try {
            Context appContext = context.getApplicationContext();
            ApplicationInfo applicationInfo = appContext.getApplicationInfo();
            return appContext.getPackageManager().getApplicationIcon(applicationInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null result leaves the icon view unchanged in bindViews.
        return null;
    }

    public final String getAppLabel(Context context) {
        try {
            Context appContext = context.getApplicationContext();
            ApplicationInfo applicationInfo = appContext.getApplicationInfo();
            return appContext.getPackageManager()
                    .getApplicationLabel(applicationInfo)
                    .toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty label means the app-name view and the default title show empty text.
        return "";
    }

    public final void bindViews(Context context, ViewGroup rootView) {
        contentView = rootView.findViewById(R.id.layout_content);
        listView = rootView.findViewById(R.id.layout_list);
        lastItem1View = rootView.findViewById(R.id.last_item_1);
        lastItem2View = rootView.findViewById(R.id.last_item_2);
        lastItem3View = rootView.findViewById(R.id.last_item_3);
        lastItem4View = rootView.findViewById(R.id.last_item_4);
        toggleView = rootView.findViewById(R.id.iv_toggle);
        fingerView = rootView.findViewById(R.id.iv_finger);
        appIconView = rootView.findViewById(R.id.app_icon);
        titleView = rootView.findViewById(R.id.tv_title);
        descriptionView = rootView.findViewById(R.id.tv_des);
        statusView = rootView.findViewById(R.id.tv_status);
        appNameView = rootView.findViewById(R.id.tv_app_name);

        // This must be copied here, because startAnimation reads only the field and never reads
        // config.
        scrollable = config.isScrollable();
        if (config.getBackgroundRes() != null) {
            contentView.setBackgroundResource(config.getBackgroundRes());
        }
        if (config.getTitleColor() != null) {
            titleView.setTextColor(config.getTitleColor());
        }
        if (config.getDescriptionColor() != null) {
            descriptionView.setTextColor(config.getDescriptionColor());
        }

        String appName = config.getAppName();
        // The app name falls back to the package manager label, and the title falls back to the
        // app name.
        if (TextUtils.isEmpty(appName)) {
            appName = getAppLabel(context);
        }
        appNameView.setText(appName);

        String title = config.getTitle();
        titleView.setText(TextUtils.isEmpty(title) ? appName : title);

        if (!TextUtils.isEmpty(config.getDescription())) {
            descriptionView.setText(config.getDescription());
        } else {
            Resources resources = context.getResources();
            String description;
            // The scroll message is formatted with the app name, while the non-scroll message
            // takes no arguments.
            if (config.isScrollable()) {
                description = resources.getString(R.string.rtp_guide_message_scroll, appName);
            } else {
                description = resources.getString(R.string.rtp_guide_message_unscroll);
            }
            descriptionView.setText(description);
        }

        // The icon is chosen in this order: config resource, then config drawable, then the app's
        // own icon; if all are missing, the layout's default is kept.
        if (config.getIconRes() != null) {
            appIconView.setBackgroundResource(config.getIconRes());
        } else if (config.getIconDrawable() != null) {
            appIconView.setBackground(config.getIconDrawable());
        } else {
            Drawable appDrawable = getAppIcon(context);
            if (appDrawable != null) {
                appIconView.setBackground(appDrawable);
            }
        }
    }

    public final long getFingerTravel(Context context) {
        // Worked example: at density 1 the finger travels -(164 - 32) = -132px, which is upward.
        return -(dpToPx(context, 164) - dpToPx(context, 32));
    }

    public final int getListHeight(Context context) {
        return dpToPx(context, 256);
    }

    /**
     * Starts the loop before the toast exists. The posted Runnable then builds a new Toast, not
     * this instance, and gives it rootView with BOTTOM|FILL gravity and a long duration.
     */
    public void showGuide(Context context) {
        //start the guide animation on the root view
        startAnimation(context, rootView);

        try {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast toast = new Toast(context);
                    toast.setGravity(Gravity.BOTTOM | Gravity.FILL, 0, 0);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(rootView);
                    toast.show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * config is assigned before bindViews, which reads it. The layout is inflated with no parent,
     * so rootView is only attached when the posted toast shows it.
     */
    public SwitchGuideToast(Context context, GuideConfig config) {
        super(context);

        this.config = config;

        final ViewGroup rootView = (ViewGroup) (((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.rtp_dialog_guide_special_setting, null));

        this.rootView = rootView;

        bindViews(context, rootView);
    }
}
