/*
 * Shows a full-screen tip that loops an animated demonstration: a finger icon scrolls a list,
 * slides onto a toggle, the toggle and status text change, and then everything fades and resets.
 * The constructor inflates the layout and fills in the app name, description and icon. show then
 * moves to the main thread, starts the animation loop and displays the inflated view in a fresh
 * long-duration toast. The loop restarts itself from its end listener and stops only when the view
 * is detached, which clears the listeners and cancels the set.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norbefen.stepcounter.tracker.R;

public class TipToast extends Toast {
    /**
     * Root of the inflated layout; every bound view is looked up inside it, and show hands it to
     * the toast that is displayed.
     */
    public final ViewGroup contentView;

    public View lastItemView1;
    public View lastItemView2;
    public View lastItemView3;
    public View lastItemView4;
    public View listLayout;


    public ImageView toggleIcon;
    public ImageView fingerIcon;
    public TextView statusText;

    public ImageView appIcon;
    public TextView appNameText;
    public TextView titleText;
    public TextView descText;

    /**
     * True runs the scrolling list and the item fades; false hides the list items and moves only
     * the finger. bindViews sets it to true, and the end listener reads it on each pass.
     */
    public boolean animationEnabled = true;

    /**
     * Replaced with a fresh set on each playAnimations call, so the detach listener cancels
     * whichever set is running.
     */
    public AnimatorSet animatorSet = new AnimatorSet();

    public TipToast(Context context) {
        super(context);
        contentView = (ViewGroup) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.cn, null);
        bindViews(context);
        contentView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Listeners are removed before cancel because cancel fires onAnimationEnd, and the
                // end listener would otherwise start the set again.
                animatorSet.removeAllListeners();
                animatorSet.cancel();
            }
        });
    }

    /**
     * Called once from the constructor: finds the child views and fills the name, title and
     * description from the application label.
     */
    public final void bindViews(Context context) {
        listLayout = contentView.findViewById(R.id.layout_list);

        lastItemView1 = contentView.findViewById(R.id.last_item_1);
        lastItemView2 = contentView.findViewById(R.id.last_item_2);
        lastItemView3 = contentView.findViewById(R.id.last_item_3);
        lastItemView4 = contentView.findViewById(R.id.last_item_4);

        toggleIcon = contentView.findViewById(R.id.iv_toggle);
        fingerIcon = contentView.findViewById(R.id.iv_finger);

        appIcon = contentView.findViewById(R.id.app_icon);

        titleText = contentView.findViewById(R.id.tv_title);
        descText = contentView.findViewById(R.id.tv_des);
        statusText = contentView.findViewById(R.id.tv_status);
        appNameText = contentView.findViewById(R.id.tv_app_name);


        animationEnabled = true;


        String appName = getAppLabel(context);
        appNameText.setText(appName);
        titleText.setText(appName);

        // The description is a string resource formatted with the app name as its argument.
        String txt = context.getResources().getString(R.string.sz, appName);
        descText.setText(txt);

        Drawable drawable = getAppIcon(context);
        // getAppIcon yields null on failure, which leaves the layout's own background in place.
        if (drawable != null) {
            appIcon.setBackground(drawable);
        }
    }


    /**
     * Runs on the main looper whatever thread calls it, because views and toasts must be touched
     * there; the animation loop starts just before the toast appears.
     */
    public void show(Context context) {
        try {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> {
                playAnimations(context, contentView);
                // A new Toast carries the view, not this instance. Gravity.FILL asks for the view
                // to fill the screen, and LENGTH_LONG selects the longer display time.
                Toast toast = new Toast(context);
                toast.setGravity(Gravity.FILL, 0, 0);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(contentView);
                toast.show();
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Falls back to an empty string when the package manager lookup throws.
     */
    public final String getAppLabel(Context context) {
        String appLabel = "";
        try {
            Context appContext = context.getApplicationContext();
            PackageManager pm = appContext.getPackageManager();
            ApplicationInfo appInfo = appContext.getApplicationInfo();
            CharSequence appName = pm.getApplicationLabel(appInfo);
            appLabel = appName.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appLabel;
    }

    public final Drawable getAppIcon(Context context) {
        Drawable icon = null;
        try {
            Context appContext = context.getApplicationContext();
            PackageManager pm = appContext.getPackageManager();
            ApplicationInfo appInfo = appContext.getApplicationInfo();
            icon = pm.getApplicationIcon(appInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return icon;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 22 dp at density 2.625 gives
     * 57.75 + 0.5 = 58.25, so 58. If the resources can't be read, the dp value is returned
     * unchanged.
     */
    public final int dpToPx(Context context, int dp) {
        int result = dp;
        try {
            float density = context.getResources().getDisplayMetrics().density;
            result = (int) (dp * density + 0.5f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Upward finger travel as a negative pixel value of 164 dp minus 32 dp: at density 2 that is
     * -(328 - 64) = -264. It is used as an absolute translationY, not as an offset from the start.
     */
    public final long getTranslationDistance(Context context) {
        long distance = dpToPx(context, 32);
        long totalDistance = dpToPx(context, 164);
        return -(totalDistance - distance);
    }

    /**
     * Distance the list scrolls up: at density 2 the list ends at translationY -512.
     */
    public final int getListHeightPx(Context context) {
        return dpToPx(context, 256);
    }

    public final void playAnimations(Context context, ViewGroup contentView) {
        // Cancels the previous set without its listeners, so it can't restart itself, before a new
        // one is built.
        animatorSet.removeAllListeners();
        animatorSet.cancel();
        animatorSet = new AnimatorSet();
        // Captured so that the end listener can put the finger icon back before each pass.
        float originX = fingerIcon.getTranslationX();
        float originY = fingerIcon.getTranslationY();

        AnimatorSet congruentList = new AnimatorSet();
        AnimatorSet disappearList = new AnimatorSet();

        if (animationEnabled) {

            ObjectAnimator congruentListAnim = ObjectAnimator
                    .ofFloat(listLayout,
                            "translationY",
                            0, -getListHeightPx(context)).setDuration(1000);
            ObjectAnimator fingerAnim = ObjectAnimator
                    .ofFloat(fingerIcon,
                            "translationY",
                            originY, getTranslationDistance(context)).setDuration(1000);


            congruentList.play(congruentListAnim)
                    .with(fingerAnim);

            ObjectAnimator disappear1 = ObjectAnimator.ofFloat(lastItemView1, "alpha", 1.0f, 0.0f)
                    .setDuration(200);
            ObjectAnimator disappear2 = ObjectAnimator.ofFloat(lastItemView2, "alpha", 1.0f, 0.0f)
                    .setDuration(200);
            ObjectAnimator disappear3 = ObjectAnimator.ofFloat(lastItemView3, "alpha", 1.0f, 0.0f)
                    .setDuration(200);
            ObjectAnimator disappear4 = ObjectAnimator.ofFloat(lastItemView4, "alpha", 1.0f, 0.0f)
                    .setDuration(200);

            disappearList.play(disappear1)
                    .with(disappear2)
                    .with(disappear3)
                    .with(disappear4);
        } else {
            // Without the list animation, all list items are hidden so only the finger movement is
            // shown.
            contentView.findViewById(R.id.first_item_1).setVisibility(View.GONE);
            contentView.findViewById(R.id.first_item_2).setVisibility(View.GONE);
            contentView.findViewById(R.id.first_item_3).setVisibility(View.GONE);
            contentView.findViewById(R.id.first_item_4).setVisibility(View.GONE);
            lastItemView1.setVisibility(View.GONE);
            lastItemView2.setVisibility(View.GONE);
            lastItemView3.setVisibility(View.GONE);
            lastItemView4.setVisibility(View.GONE);
            ObjectAnimator fingerAnim = ObjectAnimator
                    .ofFloat(fingerIcon,
                            "translationY",
                            originY, getTranslationDistance(context)).setDuration(1000);

            congruentList.play(fingerAnim);
        }


        AnimatorSet toggleAnimatorSet = new AnimatorSet();
        int toggleHorizontalDis = dpToPx(context, 22);
        float horizontalBias = originX - toggleHorizontalDis;
        // The finger ends at -(originX - 22 dp) = 22 dp - originX; with originX 0 and density 2 it
        // slides to translationX 44, decelerating over 500 ms.
        ObjectAnimator translationXAnim = ObjectAnimator
                .ofFloat(fingerIcon,
                        "translationX",
                        originX, -horizontalBias).setDuration(500);
        DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator(0.5f);
        translationXAnim.setInterpolator(decelerateInterpolator);

        toggleAnimatorSet.play(translationXAnim);
        toggleAnimatorSet.setStartDelay(250);

        // When the slide ends, the toggle shows its second drawable and the status its second
        // string; the loop's end listener switches both back.
        toggleAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                try {
                    toggleIcon.setBackgroundResource(R.drawable.q3);
                    statusText.setText(R.string.t2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        AnimatorSet disappearAnimatorSet = new AnimatorSet();
        ObjectAnimator hideAnim = ObjectAnimator.ofFloat(listLayout, "alpha", 1.0f, 0.0f)
                .setDuration(500);
        ObjectAnimator fingerAlpha = ObjectAnimator
                .ofFloat(fingerIcon,
                        "alpha",
                        1.0f, 0.0f).setDuration(500);

        disappearAnimatorSet.play(hideAnim)
                .with(fingerAlpha);
        // Keeps the list and finger visible for 2 s after the scroll, then both fade over 500 ms.
        disappearAnimatorSet.setStartDelay(2000);


        if (animationEnabled) {
            // Each before call attaches to congruentList, so the following sets all start together
            // when it ends and are staggered only by their own start delays: item fades at 0 ms,
            // toggle slide at 250 ms, final fade at 2000 ms.
            animatorSet.play(congruentList)
                    .before(disappearList)
                    .before(toggleAnimatorSet)
                    .before(disappearAnimatorSet);
        } else {
            animatorSet.play(congruentList)
                    .before(toggleAnimatorSet)
                    .before(disappearAnimatorSet);
        }
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Restores the state the next pass starts from: item alpha (1, or 0 when the items
                // are hidden), finger position and opacity, list opacity, and the first toggle and
                // status state. The list's translationY needs no reset because its animator always
                // starts at 0.
                lastItemView1.setAlpha(animationEnabled ? 1.0f : 0);
                lastItemView2.setAlpha(animationEnabled ? 1.0f : 0);
                lastItemView3.setAlpha(animationEnabled ? 1.0f : 0);
                lastItemView4.setAlpha(animationEnabled ? 1.0f : 0);

                fingerIcon.clearAnimation();
                fingerIcon.setTranslationX(originX);
                fingerIcon.setTranslationY(originY);
                fingerIcon.setAlpha(1.0f);

                listLayout.clearAnimation();
                listLayout.setAlpha(1.0f);

                toggleIcon.setBackgroundResource(R.drawable.q2);
                statusText.setText(R.string.t1);

                // Restarting from the end listener makes the sequence loop until the listeners are
                // removed.
                animatorSet.start();
            }
        });
        animatorSet.start();
    }
}
