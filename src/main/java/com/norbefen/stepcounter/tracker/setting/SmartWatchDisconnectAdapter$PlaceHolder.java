/*
 * View holder for one smart watch brand row; its logo field and root-click handler are wired up by
 * the matching binding class.
 */
package com.norbefen.stepcounter.tracker.setting;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norbefen.stepcounter.tracker.R;

/**
 * View holder for a smart watch brand item
 */
public class SmartWatchDisconnectAdapter$PlaceHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_logo_brand)
    public ImageView ivLogoBrand;

    protected SmartWatchDisconnectAdapter$PlaceHolder() {
        super(null);
    }

    @OnClick(R.id.view_root)
    public void clickViewRoot() {
    }
}
