/*
 * A dialog showing layout R.layout.ct whose OK view only dismisses it, with the click wired by
 * IapSuccessDialog_ViewBinding.
 */
package com.norbefen.stepcounter.tracker.iap;

import android.content.Context;

import butterknife.OnClick;

import com.norbefen.stepcounter.tracker.R;

import unnamed.BaseDialog;

public class IapSuccessDialog extends BaseDialog<Context> {

    public IapSuccessDialog(Context context) {
        super(context, R.layout.ct);
    }

    @OnClick(R.id.tv_ok)
    public void clickOk() {
        dismissDialog();
    }
}
