/*
 * Connects the step-goal dialog to its inflated layout. The constructor looks up the custom-goal
 * edit field, five goal icons, a custom-goal icon and five description texts, and stores them in
 * the dialog's fields. It then attaches click handlers for the five goal rows, the custom row,
 * cancel and save. The click-bound views are kept in this object's own fields because unbind needs
 * them again to detach their listeners. Binding happens once, in the constructor; unbind may then
 * run a single time, and any later call throws.
 */
package com.norbefen.stepcounter.tracker.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.views.CustomTextView;

public class StepGoalDialog_ViewBinding implements Unbinder {
    /**
     * Dialog whose fields are filled and whose click methods are called; it is null once unbind
     * has run, which marks the bindings as cleared.
     */
    public StepGoalDialog target;

    /**
     * Views that carry click listeners, kept so unbind can remove the listeners and drop the
     * references.
     */
    public View view2000;
    public View view6000;
    public View view10000;
    public View view15000;
    public View view20000;
    public View viewCustom;
    public View cancelView;
    public View saveView;

    public StepGoalDialog_ViewBinding(final StepGoalDialog target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the quoted field when the id is missing from
        // source or the view is not of the given class, so a layout mismatch shows up at bind time
        // rather than as a later null.
        target.edCustom = Utils.findRequiredViewAsType(source, R.id.ed_custom, "field 'edCustom'", EditText.class);
        target.iv2000 = Utils.findRequiredViewAsType(source, R.id.iv_2000, "field 'iv2000'", ImageView.class);
        target.iv6000 = Utils.findRequiredViewAsType(source, R.id.iv_6000, "field 'iv6000'", ImageView.class);
        target.iv10000 = Utils.findRequiredViewAsType(source, R.id.iv_10000, "field 'iv10000'", ImageView.class);
        target.iv15000 = Utils.findRequiredViewAsType(source, R.id.iv_15000, "field 'iv15000'", ImageView.class);
        target.iv20000 = Utils.findRequiredViewAsType(source, R.id.iv_20000, "field 'iv20000'", ImageView.class);
        target.ivCustom = Utils.findRequiredViewAsType(source, R.id.iv_custom, "field 'ivCustom'", ImageView.class);
        target.tvDes2000 = Utils.findRequiredViewAsType(source, R.id.tv_des_2000, "field 'tvDes2000'", CustomTextView.class);
        target.tvDes6000 = Utils.findRequiredViewAsType(source, R.id.tv_des_6000, "field 'tvDes6000'", CustomTextView.class);
        target.tvDes10000 = Utils.findRequiredViewAsType(source, R.id.tv_des_10000, "field 'tvDes10000'", CustomTextView.class);
        target.tvDes15000 = Utils.findRequiredViewAsType(source, R.id.tv_des_15000, "field 'tvDes15000'", CustomTextView.class);
        target.tvDes20000 = Utils.findRequiredViewAsType(source, R.id.tv_des_20000, "field 'tvDes20000'", CustomTextView.class);
        // Untyped lookup: the view only has to exist, and the quoted method name appears in the
        // error if it does not.
        view2000 = Utils.findRequiredView(source, R.id.view_2000, "method 'clickView2000'");
        // The debouncing listener runs doClick for a tap but ignores further taps that arrive
        // before its posted re-enable runs, so a quick double tap does not run the handler twice.
        view2000.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickView2000();
            }
        });
        view6000 = Utils.findRequiredView(source, R.id.view_6000, "method 'clickView6000'");
        view6000.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickView6000();
            }
        });
        view10000 = Utils.findRequiredView(source, R.id.view_10000, "method 'clickView10000'");
        view10000.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickView10000();
            }
        });
        view15000 = Utils.findRequiredView(source, R.id.view_15000, "method 'clickView15000'");
        view15000.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickView15000();
            }
        });
        view20000 = Utils.findRequiredView(source, R.id.view_20000, "method 'clickView20000'");
        view20000.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickView20000();
            }
        });
        viewCustom = Utils.findRequiredView(source, R.id.view_custom, "method 'clickViewCustom'");
        viewCustom.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickViewCustom();
            }
        });
        // Cancel and save follow the same pattern as the goal rows, each forwarding to its own
        // method on the dialog.
        cancelView = Utils.findRequiredView(source, R.id.tv_cancel, "method 'clickCancel'");
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickCancel();
            }
        });
        saveView = Utils.findRequiredView(source, R.id.tv_save, "method 'clickSave'");
        saveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickSave();
            }
        });
    }

    @Override
    public void unbind() {
        StepGoalDialog target = this.target;
        // Reading target into a local and checking it first makes a second unbind fail at once
        // instead of repeating the clearing below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the dialog's view references lets the layout views be released while the dialog
        // object itself lives on.
        target.edCustom = null;
        target.iv2000 = null;
        target.iv6000 = null;
        target.iv10000 = null;
        target.iv15000 = null;
        target.iv20000 = null;
        target.ivCustom = null;
        target.tvDes2000 = null;
        target.tvDes6000 = null;
        target.tvDes10000 = null;
        target.tvDes15000 = null;
        target.tvDes20000 = null;

        view2000.setOnClickListener(null);
        view2000 = null;
        view6000.setOnClickListener(null);
        view6000 = null;
        view10000.setOnClickListener(null);
        view10000 = null;
        view15000.setOnClickListener(null);
        view15000 = null;
        view20000.setOnClickListener(null);
        view20000 = null;
        viewCustom.setOnClickListener(null);
        viewCustom = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
