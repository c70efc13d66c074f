/*
 * Shows a confirmation dialog from the d3 layout with a formatted description and an avatar image.
 * The caller sets the listener, the description and the avatar. The tv_logout button calls
 * onConfirm only after a network check passes, then closes the dialog. The cancel button just
 * closes it.
 */
package com.norbefen.stepcounter.tracker.follow.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norbefen.stepcounter.tracker.R;

import unnamed.AppUtils;
import unnamed.BaseDialog;
import unnamed.RequestOptionsFactory;
import com.bumptech.glide.Glide;

public class UnFollowConfirmDialog extends BaseDialog<Context> {
    public interface UnFollowConfirmListener {
        void onConfirm();
    }

    @BindView(R.id.tv_des)
    public TextView tvDesDialog;

    @BindView(R.id.iv_avatar)
    public ImageView ivAvatar;

    public UnFollowConfirmListener listener;

    public UnFollowConfirmDialog(Context context) {
        super(context, R.layout.d3);
    }

    public void setListener(UnFollowConfirmListener listener) {
        this.listener = listener;
    }

    @OnClick(R.id.tv_cancel)
    public void clickCancel(){
        dismissDialog();
    }

    @OnClick(R.id.tv_logout)
    public void clickLogout() {
        // If checkNetworkAndToast returns false, the dialog stays open and the listener is not
        // called.
        if (!AppUtils.checkNetworkAndToast(getHostContext())) {
            return;
        }
        if(listener != null){
            listener.onConfirm();
        }
        dismissDialog();
    }

    public void setDescription(String name) {
        // The name is capitalized and formatted into the gi string, and the result is rendered as
        // HTML.
        String des = getHostContext().getString(R.string.gi, AppUtils.capitalizeWords(name));
        if (!TextUtils.isEmpty(des)){
            tvDesDialog.setText(AppUtils.fromHtml(des));
        }
    }

    public void loadAvatar(String avatar, int gender) {
        Glide.with(getHostContext()).load(avatar).apply(
                RequestOptionsFactory.createOptions(200, gender)
        ).into(ivAvatar);
    }
}
