/*
 * Dialog whose agree and later buttons both just dismiss it; the constructor gives the base dialog
 * a null context and layout 0.
 */
package com.norbefen.stepcounter.tracker.dialog;

import android.content.Context;

import butterknife.OnClick;

import com.norbefen.stepcounter.tracker.R;

import unnamed.BaseDialog;

public class SyncDataStepDialog extends BaseDialog<Context> {

    protected SyncDataStepDialog() {
        super(null, 0);
    }

    @OnClick(R.id.tv_agree)
    public void clickAgree(){
        dismiss();
    }

    @OnClick(R.id.tv_later)
    public void clickLater(){
        dismiss();
    }

}
