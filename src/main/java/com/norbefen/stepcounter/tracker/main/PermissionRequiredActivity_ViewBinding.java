/*
 * Connects the activity's layout to PermissionRequiredActivity through ButterKnife. The
 * constructor looks up each required view in the source view and stores it in the target's fields;
 * a missing view or one of the wrong type makes ButterKnife throw, using the given description in
 * the message. Six clickable views get DebouncingOnClickListeners that all call
 * target.onViewClicked, and the binding keeps its own reference to each one. unbind clears the
 * target's fields and detaches those listeners, and a second call throws.
 */
package com.norbefen.stepcounter.tracker.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;

public class PermissionRequiredActivity_ViewBinding implements Unbinder {
    /**
     * Also marks whether the binding is live: unbind sets it to null and a later unbind throws on
     * it.
     */
    public PermissionRequiredActivity target;

    /**
     * References to the clickable views are kept only so unbind can remove their listeners after
     * the target's fields have been set to null.
     */
    public View viewPsmDone;
    public View viewPmsSensorCta;
    public View viewPsmGfitCta;
    public View viewPsmAutoStartCta;
    public View viewPsmProtectedCta;
    public View viewBack;

    /**
     * Each clickable view is looked up once, then cast for the target field and given its
     * listener, reusing the local variable view.
     */
    public PermissionRequiredActivity_ViewBinding(final PermissionRequiredActivity target, View source) {
        this.target = target;
        View view;

        // initializing views as field.
        target.ivPsmSensorChecked = Utils.findRequiredViewAsType(source, R.id.iv_psm_sensor_checked, "field 'ivPsmSensorChecked'", ImageView.class);
        target.ivPsmGfitChecked = Utils.findRequiredViewAsType(source, R.id.iv_psm_gfit_checked, "field 'ivPsmGfitChecked'", ImageView.class);
        target.viewGfit = Utils.findRequiredView(source, R.id.view_pms_gfit, "field 'viewGfit'");
        target.viewSensor = Utils.findRequiredView(source, R.id.view_pms_sensor_step, "field 'viewSensor'");
        target.viewAutoStart = Utils.findRequiredView(source, R.id.view_pms_auto_start, "field 'viewAutoStart'");
        target.viewUnRestrictedBatterySaver = Utils.findRequiredView(source, R.id.view_pms_protected, "field 'viewUnRestrictedBatterySaver'");
        target.ivPsmAutoStartChecked = Utils.findRequiredViewAsType(source, R.id.iv_psm_auto_start_checked, "field 'ivPsmAutoStartChecked'", ImageView.class);
        target.ivPsmProtectedChecked = Utils.findRequiredViewAsType(source, R.id.iv_psm_protected_checked, "field 'ivPsmProtectedChecked'", ImageView.class);
        // The description names both the field and onViewClicked, so ButterKnife's error message
        // shows both uses when the view is missing.
        view = Utils.findRequiredView(source, R.id.tv_psm_done, "field 'tvPsmDone' and method 'onViewClicked'");
        target.tvPsmDone = Utils.castView(view, R.id.tv_psm_done, "field 'tvPsmDone'", TextView.class);
        viewPsmDone = view;
        // ButterKnife's debouncing listener drops rapid repeated clicks, which keeps a double tap
        // from sending two permission or sign-in requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvPsmDes = Utils.findRequiredViewAsType(source, R.id.tv_psm_des, "field 'tvPsmDes'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_pms_sensor_cta, "field 'tvPmsSensorCta' and method 'onViewClicked'");
        target.tvPmsSensorCta = Utils.castView(view, R.id.tv_pms_sensor_cta, "field 'tvPmsSensorCta'", TextView.class);
        viewPmsSensorCta = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_psm_gfit_cta, "field 'tvPsmGfitCta' and method 'onViewClicked'");
        target.tvPsmGfitCta = Utils.castView(view, R.id.tv_psm_gfit_cta, "field 'tvPsmGfitCta'", TextView.class);
        viewPsmGfitCta = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_psm_auto_start_cta, "field 'tvPsmAutoStartCta' and method 'onViewClicked'");
        target.tvPsmAutoStartCta = Utils.castView(view, R.id.tv_psm_auto_start_cta, "field 'tvPsmAutoStartCta'", TextView.class);
        viewPsmAutoStartCta = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_psm_protected_cta, "field 'tvPsmProtectedCta' and method 'onViewClicked'");
        target.tvPsmProtectedCta = Utils.castView(view, R.id.tv_psm_protected_cta, "field 'tvPsmProtectedCta'", TextView.class);
        viewPsmProtectedCta = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The back icon has no field on the target; it is looked up only to attach the click
        // listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        PermissionRequiredActivity target = this.target;
        // Reading and clearing target first makes a repeated unbind fail right away instead of
        // setting already-null fields to null again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPsmSensorChecked = null;
        target.ivPsmGfitChecked = null;
        target.viewGfit = null;
        target.viewSensor = null;
        target.viewAutoStart = null;
        target.viewUnRestrictedBatterySaver = null;
        target.ivPsmAutoStartChecked = null;
        target.ivPsmProtectedChecked = null;
        target.tvPsmDone = null;
        target.tvPsmDes = null;
        target.tvPmsSensorCta = null;
        target.tvPsmGfitCta = null;
        target.tvPsmAutoStartCta = null;
        target.tvPsmProtectedCta = null;

        // Removing the listeners stops the views from keeping the anonymous listeners, and through
        // them the activity, reachable.
        viewPsmDone.setOnClickListener(null);
        viewPsmDone = null;
        viewPmsSensorCta.setOnClickListener(null);
        viewPmsSensorCta = null;
        viewPsmGfitCta.setOnClickListener(null);
        viewPsmGfitCta = null;
        viewPsmAutoStartCta.setOnClickListener(null);
        viewPsmAutoStartCta = null;
        viewPsmProtectedCta.setOnClickListener(null);
        viewPsmProtectedCta = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
