// Stands for ShowCaseView's GuideView (smartdevelop, not served): dims the screen but a target view and shows a title and text in a box beside it.
package smartdevelop.ir.eram.showcaseviewlib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity;

/**
 * An overlay over the whole activity window: the target view shows through a hole in the dimmed
 * screen, and the message box stands below the target (above it when there is no room below).
 */
public class GuideView extends FrameLayout {

    private final Paint dimPaint = new Paint();
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF targetRect = new RectF();
    private final LinearLayout messageBox;
    private final float density;
    private View target;
    private Gravity gravity;
    private DismissType dismissType;

    private GuideView(Context context) {
        super(context);
        density = getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        dimPaint.setColor(Color.argb(0xB0, 0, 0, 0));
        holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        messageBox = new LinearLayout(context);
        messageBox.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (12 * density);
        messageBox.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        messageBox.setBackground(background);
        addView(messageBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private void addText(String text, boolean title) {
        if (text == null) {
            return;
        }
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(title ? Color.BLACK : Color.DKGRAY);
        view.setTextSize(title ? 18 : 14);
        if (title) {
            view.setTypeface(Typeface.DEFAULT_BOLD);
        }
        messageBox.addView(view);
    }

    /** Adds the overlay to the activity's window. */
    public void show() {
        // The overlay appears at once in this stub, while the library's GuideView fades it in when
        // shown.
        ViewGroup window = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
        if (getParent() == null) {
            window.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public boolean isShowing() {
        return getParent() != null;
    }

    /**
     * This stub only removes the overlay from its parent; the library's GuideView also tells its
     * GuideListener, through onDismiss, that the guide was closed.
     */
    public void dismiss() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int[] own = new int[2];
        int[] at = new int[2];
        getLocationInWindow(own);
        target.getLocationInWindow(at);
        float margin = 4 * density;
        targetRect.set(at[0] - own[0] - margin, at[1] - own[1] - margin,
                at[0] - own[0] + target.getWidth() + margin, at[1] - own[1] + target.getHeight() + margin);
        int width = messageBox.getMeasuredWidth();
        int height = messageBox.getMeasuredHeight();
        int x = gravity == Gravity.center ? (getWidth() - width) / 2
                : Math.max(0, Math.min((int) targetRect.centerX() - width / 2, getWidth() - width));
        int gap = (int) (8 * density);
        int y = targetRect.bottom + gap + height <= getHeight()
                ? (int) targetRect.bottom + gap : Math.max(0, (int) targetRect.top - gap - height);
        messageBox.layout(x, y, x + width, y + height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // This stub draws only the dimmed screen and the rounded hole around the target, while the
        // library's GuideView also draws an indicator line and circle between the target and the
        // message box.
        canvas.drawRect(0, 0, getWidth(), getHeight(), dimPaint);
        float radius = 8 * density;
        canvas.drawRoundRect(targetRect, radius, radius, holePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && dismissType == DismissType.outside) {
            Rect box = new Rect();
            messageBox.getHitRect(box);
            if (!box.contains((int) event.getX(), (int) event.getY())) {
                dismiss();
            }
        }
        return true;
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String contentText;
        private View targetView;
        private Gravity gravity;
        private DismissType dismissType;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentText(String contentText) {
            this.contentText = contentText;
            return this;
        }

        public Builder setTargetView(View targetView) {
            this.targetView = targetView;
            return this;
        }

        public Builder setGravity(Gravity gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setDismissType(DismissType dismissType) {
            this.dismissType = dismissType;
            return this;
        }

        public GuideView build() {
            GuideView view = new GuideView(context);
            view.target = targetView;
            view.gravity = gravity;
            view.dismissType = dismissType;
            view.addText(title, true);
            view.addText(contentText, false);
            return view;
        }
    }
}
