/*
 * Attaches click listeners to ExerciseCompletion's rate, open-app and close buttons, each built
 * with this binding and the target; no target fields are bound. Each view is found with
 * findRequiredView, which throws when the id is absent, and is stored so unbind can detach its
 * listener. unbind throws if called twice, then clears the three listeners and fields.
 */
package com.norbefen.stepcounter.tracker.exercise;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;

import unnamed.CloseClickListener2;
import unnamed.OpenAppClickListener;
import unnamed.RateClickListener;

public class ExerciseCompletion_ViewBinding implements Unbinder {
    public ExerciseCompletion target;

    public View rateView;
    public View openAppView;
    public View closeView;

    public ExerciseCompletion_ViewBinding(ExerciseCompletion target, View source) {
        this.target = target;

        View viewRate = Utils.findRequiredView(source, R.id.bt_ex_rate, "method 'onViewClicked'");
        rateView = viewRate;
        viewRate.setOnClickListener(new RateClickListener(this, target));
        View viewOpenApp = Utils.findRequiredView(source, R.id.bt_ex_open_app, "method 'onViewClicked'");
        openAppView = viewOpenApp;
        viewOpenApp.setOnClickListener(new OpenAppClickListener(this, target));
        View viewClose = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        closeView = viewClose;
        viewClose.setOnClickListener(new CloseClickListener2(this, target));
    }

    @Override
    public void unbind() {
        ExerciseCompletion t = target;
        // A null target means unbind already ran, so a repeat call fails here.
        if(t == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        rateView.setOnClickListener(null);
        rateView = null;
        openAppView.setOnClickListener(null);
        openAppView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
