/*
 * Shows a dialog for up to two phone-setting steps: auto start and, on one manufacturer, protected
 * apps. Two AppPreferences flags mark each step as still to do, and refreshState sets them again
 * on every show. Each row or OK click runs a pending step, which clears its flag first. The dialog
 * closes once no other step is pending.
 */
package com.norbefen.stepcounter.tracker.dialog;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbefen.stepcounter.tracker.R;

import unnamed.AutoStartPermissionHelper;
import unnamed.BaseDialog;
import unnamed.AppPreferences;
import unnamed.DeviceCapability;
import unnamed.TipToastConfig;
import unnamed.Analytics;

public class DialogAutoStart extends BaseDialog {

    @BindView(R.id.tv_des_auto_start)
    public TextView tvDesAutoStartDL;

    @BindView(R.id.cb_auto_start)
    public CheckBox checkBoxAuto;

    @BindView(R.id.cb_protected_app)
    public CheckBox checkBoxProtect;

    @BindView(R.id.layout_protected_app)
    public ViewGroup viewProtect;

    /**
     * Each of its two flags reads true while that step has not yet run since the last show.
     */
    public final AppPreferences prefs;
    public final View dialogView;

    public DialogAutoStart(Context context)
    {
        super(context);

        prefs = AppPreferences.getInstance(getContext());
        // Inflated with no parent and bound at once, so the @BindView fields exist before onShow
        // calls refreshState.
        dialogView = LayoutInflater.from(context).inflate(R.layout.bc, null);

        ButterKnife.bind(this, dialogView);
    }


    public final void enableAutoStart(Context context){
        // The flag is cleared before anything can fail, so an unsupported device or a thrown
        // exception still counts the step as done; openProtectedAppSetting does the same.
        prefs.setEnableBackgroundSv(false);
        try {
            if (!DeviceCapability.isAutoStartSupported())
            {
                return;
            }

            // Opens this maker's auto-start manager when one resolves.
            TipToastConfig.getInstance()
                    .shouldShowTip(context);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void openProtectedAppSetting(Context context){
        prefs.setEnableProtectApp(false);

        try{
            context.startActivity(
                    new AutoStartPermissionHelper(context, DeviceCapability.getVendorKey()).findLaunchableIntent());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public View getContentView() {
        return dialogView;
    }

    @OnClick(R.id.layout_auto_start)
    public void clickAutoStart(){
        // Runs auto start only while it is pending, then closes unless protected apps is still
        // pending; with both pending, the first tap here leaves the dialog open.
        if(prefs.isEnableBackgroundSv()){
            checkBoxAuto.setChecked(true);
            enableAutoStart(getContext());
        }

        if(!prefs.isEnableProtectApp()){
            dismiss();
        }

    }

    @OnClick(R.id.bt_ok_auto_start)
    public void clickOpenSetting(){
        Analytics.getInstance().logEvent("DL_AUTO_START_OPEN_SETTING");

        // A pending protected-apps step takes priority and keeps the dialog open, so a pending
        // auto start waits for another tap; otherwise auto start runs if pending and the dialog
        // closes.
        if(prefs.isEnableProtectApp()){
            checkBoxProtect.setChecked(true);
            openProtectedAppSetting(getContext());
        }else {

            if(prefs.isEnableBackgroundSv()){
                checkBoxAuto.setChecked(true);
                enableAutoStart(getContext());
            }

            dismiss();
        }
    }

    @OnClick(R.id.layout_protected_app)
    public void clickProtectedApp(){
        if(prefs.isEnableProtectApp()){
            checkBoxProtect.setChecked(true);
            openProtectedAppSetting(getContext());
        }

        if(!prefs.isEnableBackgroundSv()){
            dismiss();
        }
    }

    @Override
    public void onShow() {
        refreshState();
    }

    public final void refreshState(){
        // Only this manufacturer shows the protected row and marks that step pending; elsewhere it
        // is never pending, so each click closes the dialog.
        if ("Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            viewProtect.setVisibility(View.VISIBLE);
            prefs.setEnableProtectApp(true);
        }else{
            prefs.setEnableProtectApp(false);
        }

        prefs.setEnableBackgroundSv(true);

        tvDesAutoStartDL.setText(
                getContext().getString(R.string.d7, getContext().getString(R.string.ay)));

        // The boxes show the inverse of the flags, so an unchecked box means the step is still to
        // do.
        checkBoxProtect.setChecked(!prefs.isEnableProtectApp());
        checkBoxAuto.setChecked(!prefs.isEnableBackgroundSv());
    }

}
