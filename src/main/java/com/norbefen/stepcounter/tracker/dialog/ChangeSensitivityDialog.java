/*
 * Declares a dialog with a sensitivity seek bar and cancel and save handlers bound through
 * ButterKnife annotations, passing a null context and layout 0 to BaseDialog.
 */
package com.norbefen.stepcounter.tracker.dialog;

import android.content.Context;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.norbefen.stepcounter.tracker.R;

import unnamed.BaseDialog;

public class ChangeSensitivityDialog extends BaseDialog<Context> {

    @OnClick(R.id.tv_cancel)
    public void clickCancel() {
        throw null;
    }

    @OnClick(R.id.tv_save)
    public void clickSave() {
        throw null;
    }

    @BindView(R.id.sb_sensitivity_level)
    public SeekBar sbSensitivityLevel;

    protected ChangeSensitivityDialog() {
        super(null, 0);
    }
}
