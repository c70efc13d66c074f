/*
 * Lets the user choose a daily step goal from five presets or a custom number and passes the
 * choice to a StepGoalListener on save. The goal field carries the choice between taps. Each
 * preset tap resets all six icons, marks one and stores its number; the custom tap stores 0,
 * meaning the text box is read at save time. On open, initViews marks the icon for the stored goal
 * and fills the text box with it. Preset taps hide the keyboard, while the custom tap toggles it.
 */
package com.norbefen.stepcounter.tracker.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.views.CustomTextView;

import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.BaseDialog;

public class StepGoalDialog extends BaseDialog<Context> {

    @BindView(R.id.ed_custom)
    public EditText edCustom;
    @BindView(R.id.iv_2000)
    public ImageView iv2000;
    @BindView(R.id.iv_6000)
    public ImageView iv6000;
    @BindView(R.id.iv_10000)
    public ImageView iv10000;
    @BindView(R.id.iv_15000)
    public ImageView iv15000;
    @BindView(R.id.iv_20000)
    public ImageView iv20000;
    @BindView(R.id.iv_custom)
    public ImageView ivCustom;
    @BindView(R.id.tv_des_2000)
    public CustomTextView tvDes2000;
    @BindView(R.id.tv_des_6000)
    public CustomTextView tvDes6000;
    @BindView(R.id.tv_des_10000)
    public CustomTextView tvDes10000;
    @BindView(R.id.tv_des_15000)
    public CustomTextView tvDes15000;
    @BindView(R.id.tv_des_20000)
    public CustomTextView tvDes20000;

    /**
     * 0 marks the custom choice. Since the field starts at 0, saving without tapping any option
     * takes the custom path and validates the text box, which updateSelection filled with the
     * stored goal.
     */
    public int goal;
    public StepGoalListener listener;
    public Activity activity;

    public StepGoalDialog(Context context) {
        super(context, R.layout.co);
        // The context must be an Activity; otherwise this cast fails. The window and input-service
        // calls below use that activity.
        activity = ((Activity) context);
    }

    public final void setIconSelected(ImageView imageView, boolean isSelected) {
        imageView.setImageResource(isSelected ? R.drawable.ut : R.drawable.uu);
    }

    @OnClick(R.id.tv_cancel)
    public void clickCancel() {
        dismissDialog();
    }

    @OnClick(2131363262)
    public void clickSave() {
        // Custom text must be a number from 1000 to 40000 inclusive. E.g. "500" or "45000" shows a
        // toast and keeps the dialog open with goal still 0, while "12000" becomes the goal. Empty
        // text shows an inline error instead.
        if (goal == 0) {
            // use custom goal
            String value = edCustom.getText().toString();
            if (TextUtils.isEmpty(value)) {
                edCustom.setError(getOwner().getString(R.string.gd));
                return;
            }
            int step = Integer.parseInt(value);
            if (step < 1000) {
                Toast.makeText(getOwner(), R.string.gf, Toast.LENGTH_SHORT).show();
                return;
            }
            if (step > 40000) {
                Toast.makeText(getOwner(), R.string.ge, Toast.LENGTH_SHORT).show();
                return;
            }
            goal = step;
        }
        if (listener != null) {
            listener.onGoalSelected(goal);
        }
        dismissDialog();
    }

    @OnClick(2131363417)
    public void clickView10000() {
        // Resetting first keeps exactly one icon marked.
        resetIcons();
        adjustSoftInput();
        setIconSelected(iv10000, true);
        goal = 10000;
    }

    @OnClick(2131363418)
    public void clickView15000() {
        resetIcons();
        adjustSoftInput();
        setIconSelected(iv15000, true);
        goal = 15000;
    }

    @OnClick(2131363419)
    public void clickView2000() {
        resetIcons();
        setIconSelected(iv2000, true);
        adjustSoftInput();
        goal = 2000;
    }

    @OnClick(2131363420)
    public void clickView20000() {
        resetIcons();

        adjustSoftInput();
        setIconSelected(iv20000, true);
        goal = 20000;
    }

    @OnClick(2131363421)
    public void clickView6000() {
        resetIcons();
        adjustSoftInput();
        setIconSelected(iv6000, true);
        goal = 6000;
    }

    @OnClick(2131363456)
    public void clickViewCustom() {
        resetIcons();
        // Toggles rather than shows the keyboard, so a second tap on the custom option can close
        // it again.
        toggleKeyboard();
        setIconSelected(ivCustom, true);
        goal = 0;
    }

    @Override
    public void initViews() {
        updateSelection();
    }

    public final void resetIcons() {
        setIconSelected(iv2000, false);
        setIconSelected(iv6000, false);
        setIconSelected(iv10000, false);
        setIconSelected(iv15000, false);
        setIconSelected(iv20000, false);
        setIconSelected(ivCustom, false);
    }

    public final void adjustSoftInput() {
        try {
            // Setting the window's soft input state to always hidden keeps the keyboard from
            // showing when the window gets focus. hideSoftInputFromWindow closes a keyboard that
            // is already open. Any failure is only logged.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.hideSoftInputFromWindow(edCustom.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void updateSelection() {
        updateDescriptions();
        // A local copy shadows the field, so reading the stored goal here does not change what
        // save uses.
        int goal = AppPreferences.getInstance(getOwner()).getGoalStep();
        switch (goal) {
            case 2000:
                setIconSelected(iv2000, true);
                break;
            case 6000:
                setIconSelected(iv6000, true);
                break;
            case 10000:
                setIconSelected(iv10000, true);
                break;
            case 15000:
                setIconSelected(iv15000, true);
                break;
            case 20000:
                setIconSelected(iv20000, true);
                break;
            // Any stored value other than the five presets, e.g. 12000, marks the custom icon.
            default:
                setIconSelected(ivCustom, true);
                break;
        }
        final String value = String.valueOf(goal);
        edCustom.setText(value);
        if (!TextUtils.isEmpty(value)) {
            // Puts the cursor after the prefilled number so typing continues from its end.
            edCustom.setSelection(value.length());
        }
    }

    public final void updateDescriptions() {
        // Each description string is parsed as HTML, so its markup shows as styled text.
        tvDes2000.setText(AppUtils.fromHtml(getOwner().getString(R.string.g_)));
        tvDes6000.setText(AppUtils.fromHtml(getOwner().getString(R.string.gb)));
        tvDes10000.setText(AppUtils.fromHtml(getOwner().getString(R.string.g8)));
        tvDes15000.setText(AppUtils.fromHtml(getOwner().getString(R.string.g9)));
        tvDes20000.setText(AppUtils.fromHtml(getOwner().getString(R.string.ga)));
    }

    /**
     * Toggles keyboard. If opened, then closes. If closed, then opens
     */
    public final void toggleKeyboard() {
        try {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setListener(StepGoalListener listener) {
        this.listener = listener;
    }

    public interface StepGoalListener {
        void onGoalSelected(int goal);
    }
}
