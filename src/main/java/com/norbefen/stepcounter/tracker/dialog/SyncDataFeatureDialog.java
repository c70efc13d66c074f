/*
 * Dialog with a bound title text view and an agree-button handler whose body is empty; its
 * constructor gives the base dialog a null context and layout 0.
 */
package com.norbefen.stepcounter.tracker.dialog;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norbefen.stepcounter.tracker.R;

import unnamed.BaseDialog;

public class SyncDataFeatureDialog extends BaseDialog<Context> {
    @BindView(R.id.tv_title)
    public TextView tvTitleDialog;

    @OnClick(R.id.tv_agree)
    public void clickAgree(){

    }

    protected SyncDataFeatureDialog() {
        super(null, 0);
    }
}
