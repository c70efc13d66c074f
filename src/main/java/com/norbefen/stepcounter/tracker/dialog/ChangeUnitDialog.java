/*
 * Lets the user pick kg (0) or lbs (1) as the weight unit and reports the choice to an optional
 * listener on save. Each tap resets both check icons before marking one, and on hide the selection
 * is restored from the saved profile.
 */
package com.norbefen.stepcounter.tracker.dialog;

import android.content.Context;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norbefen.stepcounter.tracker.R;

import unnamed.AppPreferences;
import unnamed.BaseDialog;

public class ChangeUnitDialog extends BaseDialog<Context> {
    /**
     * Unit code reported on save: 0 for kg, 1 for lbs.
     */
    public int selectedUnit = 0;

    @BindView(R.id.iv_kg)
    public ImageView ivKg;
    @BindView(R.id.iv_lbs)
    public ImageView ivLbs;
    public UnitChangeListener listener;

    public ChangeUnitDialog(Context context) {
        super(context, R.layout.cd);
    }

    @OnClick(R.id.view_kg)
    public void onClickKg() {
        resetUnit();
        setUnit(ivKg, true);
        selectedUnit = 0;
    }

    @OnClick(R.id.view_lbs)
    public void onClickLbs() {
        resetUnit();
        setUnit(ivLbs, true);
        selectedUnit = 1;
    }

    @OnClick(R.id.tv_cancel)
    public void onCancel() {
        dismissDialog();
    }

    @OnClick(R.id.tv_save)
    public void onSave() {
        if (listener != null) {
            // Without a listener, save only dismisses.
            listener.onUnitSelected(selectedUnit);
        }
        dismissDialog();
    }

    public final void resetUnit() {
        setUnit(ivKg, false);
        setUnit(ivLbs, false);
    }

    public final void setUnit(ImageView imageView, boolean isActive) {
        imageView.setImageResource(isActive ? R.drawable.ut : R.drawable.uu);
    }

    /**
     * Any profile unit other than 0 shows the lbs icon: unit 2, for example, marks lbs while
     * selectedUnit keeps the value 2.
     */
    public final void changeUnit() {
        AppPreferences prefs = AppPreferences.getInstance(getContext());
        selectedUnit = prefs.getProfile().unit;
        boolean isKgSelected = (selectedUnit == 0);
        setUnit(ivKg, isKgSelected);
        setUnit(ivLbs, !isKgSelected);
    }

    public void setListener(UnitChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onHide() {
        // A tap that was not saved is dropped, and the icons again match the stored unit.
        changeUnit();
    }

    public interface UnitChangeListener {
        void onUnitSelected(int unit);
    }
}
