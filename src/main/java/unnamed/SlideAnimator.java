/*
 * Lets a view be dragged along x through its translation. A press records the finger's offset, and
 * each move clamps the translation between rangeStart and the full track. On release, a
 * translation at or past rangeEnd of the track asks the listener whether to reset. A reset
 * animates the view back to rangeStart over duration ms. The constructor installs the touch
 * listener, so the setters may be called before or during use.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Slide-to-unlock: the thumb view follows the finger along its parent's width; let go past the
 * end of the range (a fraction of the track), the listener is told, and the thumb slides back.
 */
public class SlideAnimator implements View.OnTouchListener {

    public interface OnSlideListener {
        /** Returns whether the thumb goes back to the start. */
        boolean onSlide(View view);
    }

    public final View view;
    public long duration = 300L;
    public float rangeStart;
    public float rangeEnd = 1f;
    public OnSlideListener listener;
    public float downX;

    @SuppressLint("ClickableViewAccessibility")
    public SlideAnimator(View view) {
        this.view = view;
        view.setOnTouchListener(this);
    }

    public static SlideAnimator create(View view) {
        return new SlideAnimator(view);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setRange(float start, float end) {
        rangeStart = start;
        rangeEnd = end;
    }

    public void setOnSlideListener(OnSlideListener listener) {
        this.listener = listener;
    }

    /**
     * The track is the parent's width minus the view's width and left offset, floored at 0. For
     * example, a parent of 400 with a view of 100 at left 20 gives 280 px of travel. With no
     * parent the track is 0, and the slide callback cannot fire.
     */
    public float track() {
        View parent = (View) view.getParent();
        return parent == null ? 0 : Math.max(0, parent.getWidth() - view.getWidth() - view.getLeft());
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float track = track();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Subtracting the current translation keeps the view from jumping when a drag
                // starts while it is still offset, for example mid-animation.
                downX = event.getRawX() - view.getTranslationX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The translation is clamped to [rangeStart*track, track]. With rangeStart 0.1 and
                // track 280, the view stays between 28 and 280.
                view.setTranslationX(Math.max(rangeStart * track, Math.min(track, event.getRawX() - downX)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean reset = true;
                // With rangeEnd 0.8 and track 280, a release at 224 or more fires onSlide. The
                // listener may return false to leave the thumb where it is. ACTION_CANCEL counts
                // as a release.
                if (track > 0 && view.getTranslationX() >= rangeEnd * track && listener != null) {
                    reset = listener.onSlide(view);
                }
                if (reset) {
                    view.animate().translationX(rangeStart * track).setDuration(duration).start();
                }
                return true;
            default:
                return false;
        }
    }
}
