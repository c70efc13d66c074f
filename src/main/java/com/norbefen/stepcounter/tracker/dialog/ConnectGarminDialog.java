/*
 * Asks the user to connect a Garmin account: opening the dialog logs an analytics event, close
 * dismisses it, and connect logs a click event, starts GarminOAuthenActivity flagged as opened
 * from the dialog, then dismisses.
 */
package com.norbefen.stepcounter.tracker.dialog;

import android.app.Activity;
import android.content.Intent;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.garmin.GarminOAuthenActivity;

import unnamed.Analytics;
import unnamed.BaseDialog;

public class ConnectGarminDialog extends BaseDialog<Activity> {

    public Activity activity;

    public ConnectGarminDialog(Activity context) {
        super(context, R.layout.cj);
        // Binds against rootView, which the BaseDialog constructor must already have prepared;
        // activity is assigned just after, before any click can arrive.
        ButterKnife.bind(this, rootView);
        this.activity = context;
    }

    @OnClick(R.id.iv_close)
    public void clickClose() {
        this.dismissDialog();
    }

    @OnClick(R.id.tv_connect_garmin)
    public void onViewClicked() {
        Analytics.getInstance().logEvent("GARMIN_DL_CLICK_CONNECT");

        // The open_from_dialog extra tells the OAuth screen it was launched from this dialog.
        Intent intent = new Intent(activity, GarminOAuthenActivity.class);
        intent.putExtra("open_from_dialog", true);
        activity.startActivity(intent);

        dismissDialog();
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void onStart() {
        super.onStart();

        Analytics.getInstance().logEvent("GARMIN_DL_OPEN");
    }
}
