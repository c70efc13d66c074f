/*
 * Runs as a delayed task that starts one star's entrance animator. When the animation begins, a
 * listener makes the star visible, and if that star is the layout's first normal star, it also
 * calls finishRating to begin the ripple loop.
 */
package com.syvifen.rating.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

public class StarAnimationStarter implements Runnable {

    public final RatingBarLayout layout;
    public final ObjectAnimator animator;
    public final ImageView view;

    public StarAnimationStarter(final RatingBarLayout layout, final ObjectAnimator animator,
                                final ImageView view) {
        this.layout = layout;
        this.animator = animator;
        this.view = view;
    }

    @Override
    public final void run() {
        // The listener is added before start() so that onAnimationStart fires for this run.
        this.animator.addListener(new StarAnimationEndListener());
        this.animator.start();
    }

    public class StarAnimationEndListener extends AnimatorListenerAdapter {

        @Override
        public final void onAnimationStart(Animator animation) {
            // the first star appearing starts the ripple loop
            if (StarAnimationStarter.this.view == StarAnimationStarter.this.layout.firstNormalStar) {
                layout.finishRating();
            }
            // Visibility is set as the animation begins, so a hidden star first appears at half
            // alpha and 20% scale rather than at full size.
            StarAnimationStarter.this.view.setVisibility(View.VISIBLE);
        }
    }
}
