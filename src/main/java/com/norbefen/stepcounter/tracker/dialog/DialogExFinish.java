/*
 * Confirmation dialog: continue only closes it, while finish calls the optional SaveListener and
 * then closes.
 */
package com.norbefen.stepcounter.tracker.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbefen.stepcounter.tracker.R;

import unnamed.BaseDialog;

public class DialogExFinish extends BaseDialog {

    public SaveListener callback;
    public final View contentView;

    public DialogExFinish(Context context, SaveListener listener){
        super(context);

        this.callback = listener;
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.bi, null);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    @OnClick(R.id.tv_ex_continue)
    public void clickCancel(){
        dismiss();
    }

    @OnClick(R.id.tv_ex_finish)
    public void clickSave(){
        // The callback may be null; when set, onConfirm runs before dismiss.
        if(callback != null){
            callback.onConfirm();
        }

        dismiss();
    }

    public interface SaveListener{

        void onConfirm();
    }
}
