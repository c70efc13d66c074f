/*
 * Two-button consent dialog. Agree needs a network connection before it closes and calls onAgree,
 * while deny always closes and calls onDeny. Callers may chain setCancelable and register an
 * AccountListener, which can stay null.
 */
package com.norbefen.stepcounter.tracker.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbefen.stepcounter.tracker.R;

import unnamed.AppUtils;
import unnamed.BaseDialog;

public class PlainGetAccountDialog extends BaseDialog {

    public final View contentView;

    /**
     * Defaults to false, so the dialog is not cancelable unless setCancelable(true) is called.
     */
    public boolean cancelable;

    public AccountListener listener;

    public PlainGetAccountDialog(Context context) {
        super(context);

        contentView = LayoutInflater.from(getContext()).inflate(R.layout.bj, null);
        ButterKnife.bind(this, contentView);
    }

    /**
     * Returns this so the call chains after the constructor.
     */
    public PlainGetAccountDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    @OnClick(R.id.tv_agree)
    public void clickAgree(){
        // While offline, agree only shows a toast. The dialog stays open
        // and the listener is not called.
        if (!AppUtils.isNetworkAvailable(getContext())){
            Toast.makeText(getContext(), getContext().getString(R.string.al),
                    Toast.LENGTH_LONG).show();

            return;
        }

        // In both the agree and deny paths, the dialog is dismissed before the listener runs.
        dismiss();

        if(listener!= null){
            listener.onAgree();
        }

    }

    @OnClick(R.id.tv_denny)
    public void clickDenny(){
        dismiss();

        if(listener != null){
            listener.onDeny();
        }
    }

    @Override
    public boolean isCancelable() {
        return cancelable;
    }

    public void setListener(AccountListener listener) {
        this.listener = listener;
    }

    public interface AccountListener{
        void onAgree();

        void onDeny();
    }
}
