/*
 * A dialog fragment that inflates the subclass's layout and lets the subclass bind the view. On
 * start it stretches the window to full width at the bottom of the screen, with a transparent
 * background and the chosen dim. It is shown under a tag made from the class's simple name.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * A dialog fragment shown at the bottom of the screen: the subclass names its layout and binds the
 * inflated view; dim amount, touch-outside cancel and height can be overridden.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    public abstract int getLayoutRes();

    public abstract void bindView(View view);

    /**
     * The dim of what lies behind the dialog, from 0 (none) to 1 (fully dark).
     */
    public float getDimAmount() {
        return 0.2f;
    }

    public boolean getCancelOutside() {
        return true;
    }

    /**
     * The window height in pixels; -1 wraps the content.
     */
    public int getHeight() {
        return -1;
    }

    public String getFragmentTag() {
        return getClass().getSimpleName();
    }

    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, getFragmentTag());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog is null when the fragment is not shown as a dialog, and then only the view is
        // inflated.
        if (getDialog() != null) {
            // The title feature has to be requested before the dialog's content is set, which is
            // why it happens here and not in onStart.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCanceledOnTouchOutside(getCancelOutside());
        }
        View view = inflater.inflate(getLayoutRes(), container, false);
        bindView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // super.onStart has already shown the dialog, so the window exists here. Without a dialog
        // or a window, nothing is styled.
        if (getDialog() == null) return;
        Window window = getDialog().getWindow();
        if (window == null) return;
        // A transparent background replaces the default dialog frame, so the layout's own
        // background is what shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = getDimAmount();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Any height of 0 or less, such as the default -1, wraps the content. For example, a
        // height of 600 gives a window 600 px tall.
        params.height = getHeight() > 0 ? getHeight() : WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }
}
