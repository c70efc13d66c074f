package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;

/**
 * Base of the app's dialogs: a layout inflated and bound (ButterKnife) at construction, shown in
 * a plain dialog window. Subclasses built without a layout supply their view through
 * getContentView or createView. The setup hooks run before every show, the show hooks after it,
 * and the hide hooks when the window goes away.
 */
public abstract class BaseDialog<T extends Context> {

    public T owner;
    public View rootView;
    public Dialog dialog;
    public boolean cancelable = true;
    public boolean cancelOnTouchOutside = true;

    public BaseDialog(T context) {
        this(context, 0);
    }

    public BaseDialog(T context, int layoutId) {
        this.owner = context;
        // A null context or no layout leaves the view to the subclass.
        if (context != null && layoutId != 0) {
            rootView = LayoutInflater.from(context).inflate(layoutId, null);
            ButterKnife.bind(this, rootView);
        }
    }

    // --- The owner, under the names the dialogs use ---

    public T getOwner() {
        return owner;
    }

    public T getContext() {
        return owner;
    }

    public T getActivity() {
        return owner;
    }

    public T getHostActivity() {
        return owner;
    }

    public T getHostContext() {
        return owner;
    }

    public T getDialogContext() {
        return owner;
    }

    // --- Content ---

    public View getContentView() {
        return rootView;
    }

    public View createView() {
        return getContentView();
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public void setCancelable(boolean cancelable, boolean cancelOnTouchOutside) {
        this.cancelable = cancelable;
        this.cancelOnTouchOutside = cancelOnTouchOutside;
    }

    // --- Hooks: setup before each show ---

    public void initView() {
    }

    public void initViews() {
    }

    public void initData() {
    }

    public void setup() {
    }

    public void setupView() {
    }

    public void onInit() {
    }

    public void bindData() {
    }

    public void refreshView() {
    }

    // --- Hooks: after each show, after each hide ---

    public void onStart() {
    }

    public void onShow() {
    }

    public void onShown() {
    }

    public void onHide() {
    }

    public void onDismiss() {
    }

    public void onDismissed() {
    }

    // --- Showing ---

    public void show() {
        show(cancelable, cancelOnTouchOutside);
    }

    public void show(boolean cancelable, boolean cancelOnTouchOutside) {
        setCancelable(cancelable, cancelOnTouchOutside);
        if (dialog == null) {
            dialog = createDialog();
        }
        if (dialog == null || dialog.isShowing()) return;
        dialog.setCancelable(cancelable && isCancelable());
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside && isCancelable());
        initView();
        initViews();
        initData();
        setup();
        setupView();
        onInit();
        bindData();
        refreshView();
        dialog.show();
        onStart();
        onShow();
        onShown();
    }

    public Dialog createDialog() {
        View view = createView();
        if (owner == null || view == null) return null;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        Dialog created = new AlertDialog.Builder(owner).setView(view).create();
        created.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = created.getWindow();
        if (window != null) {
            // The layout draws its own background.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        created.setOnDismissListener(d -> {
            onHide();
            onDismiss();
            onDismissed();
        });
        return created;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public boolean isDialogShowing() {
        return isShowing();
    }

    public void dismiss() {
        try {
            if (isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            // The window may already be gone with its activity.
            e.printStackTrace();
        }
    }

    public void dismissDialog() {
        dismiss();
    }

    public void close() {
        dismiss();
    }
}
