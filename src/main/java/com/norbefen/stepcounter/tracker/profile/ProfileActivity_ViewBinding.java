/*
 * Binds ProfileActivity's layout to its fields and click handlers. The constructor looks up each
 * view by id in source and checks its type. It stores the view in an activity field and, for
 * clickable views, attaches a debounced listener that forwards to an activity method. Each view
 * that gets a listener is also kept in a field of this class. unbind later clears the activity's
 * fields and detaches those listeners, and it may run only once per binding.
 */
package com.norbefen.stepcounter.tracker.profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hbb20.CountryCodePicker;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.restoredata.SyncStepDataView;
import com.norbefen.stepcounter.tracker.views.CustomTextView;

/**
 * Looks up ProfileActivity's views and wires its clicks. The height, weight, country, email, sign-in
 * and log-out rows are the views behind the literal ids of the screen's @OnClick annotations.
 */
public class ProfileActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a non-null value is what lets unbind run.
     */
    public ProfileActivity target;

    /**
     * Kept only so unbind can remove each clickable view's listener; views bound without a click
     * handler are not kept here.
     */
    public View viewTvProfileStart;
    public View viewLayoutGenderMale;
    public View viewLayoutGenderFemale;
    public View viewIvProfileAvatar;
    public View viewViewProfileLogOut;
    public View viewViewProfileSignIn;
    public View viewLayoutEmail;
    public View viewBtnAddAvatar;
    public View viewLayoutBirthday;
    public View viewLayoutHeight;
    public View viewLayoutWeight;
    public View viewLayoutNational;

    public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws IllegalStateException with this description if the id is absent,
        // so a layout missing any of these ids fails at bind time rather than leaving a null
        // field.
        view = Utils.findRequiredView(source, R.id.tv_profile_start, "field 'tvSave' and method 'onViewClicked'");
        // castView throws if the view is not a TextView, and puts the field name in the message.
        target.tvSave = Utils.castView(view, R.id.tv_profile_start, "field 'tvSave'", TextView.class);
        viewTvProfileStart = view;
        // The debounced listener drops a click that arrives before the previous debounced click's
        // re-enable has run on the main thread, so a quick double tap reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // onViewClicked is shared by the save text, both gender rows and the birthday row;
                // it gets the tapped view so it can tell them apart by id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_gender_male, "field 'viewMale' and method 'onViewClicked'");
        target.viewMale = view;
        viewLayoutGenderMale = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The gender images are fields only; gender taps come through layout_gender_male and
        // layout_gender_female.
        target.ivMale = Utils.findRequiredViewAsType(source, R.id.iv_profile_male, "field 'ivMale'", ImageView.class);
        target.ivFemale = Utils.findRequiredViewAsType(source, R.id.iv_profile_female, "field 'ivFemale'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.layout_gender_female, "field 'viewFemale' and method 'onViewClicked'");
        target.viewFemale = view;
        viewLayoutGenderFemale = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This image and btn_add_avatar further down both call clickAvatar.
        view = Utils.findRequiredView(source, R.id.iv_profile_avatar, "field 'ivAvatar' and method 'clickAvatar'");
        target.ivAvatar = Utils.castView(view, R.id.iv_profile_avatar, "field 'ivAvatar'", ImageView.class);
        viewIvProfileAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickAvatar();
            }
        });
        view = Utils.findRequiredView(source, R.id.view_profile_log_out, "field 'viewLogout' and method 'clickLogout'");
        target.viewLogout = view;
        viewViewProfileLogOut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickLogout();
            }
        });
        view = Utils.findRequiredView(source, R.id.view_profile_sign_in, "field 'viewSignIn' and method 'clickSignIn'");
        target.viewSignIn = view;
        viewViewProfileSignIn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSignIn();
            }
        });
        // Fields only, with no listener and no entry among this class's view fields.
        target.viewSignInTitle = Utils.findRequiredView(source, R.id.tv_profile_sign_in_title, "field 'viewSignInTitle'");
        target.viewLoading = Utils.findRequiredView(source, R.id.view_loading, "field 'viewLoading'");
        // edProfileHeight and edProfileWeight are cast to TextView and edUserName to EditText; an
        // EditText would also pass a TextView cast.
        target.edProfileHeight = Utils.findRequiredViewAsType(source, R.id.ed_profile_height, "field 'edProfileHeight'", TextView.class);
        target.edUserName = Utils.findRequiredViewAsType(source, R.id.ed_user_name, "field 'edUserName'", EditText.class);
        target.edProfileWeight = Utils.findRequiredViewAsType(source, R.id.ed_profile_weight, "field 'edProfileWeight'", TextView.class);
        target.tvProfileBirthday = Utils.findRequiredViewAsType(source, R.id.tv_profile_birthday, "field 'tvProfileBirthday'", CustomTextView.class);
        view = Utils.findRequiredView(source, R.id.layout_email, "field 'layoutEmail' and method 'clickEmail'");
        target.layoutEmail = Utils.castView(view, R.id.layout_email, "field 'layoutEmail'", ViewGroup.class);
        viewLayoutEmail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEmail();
            }
        });
        target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
        // The picker is only a field here; taps on layout_national go to nationalClick instead.
        target.viewCountryCodePicker = Utils.findRequiredViewAsType(source, R.id.view_country_picker, "field 'viewCountryCodePicker'", CountryCodePicker.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_input_profile, "field 'toolbar'", Toolbar.class);
        target.viewSyncDataStep = Utils.findRequiredViewAsType(source, R.id.view_sync_step_data, "field 'viewSyncDataStep'", SyncStepDataView.class);
        // Bound only for its click, so no activity field is set for btn_add_avatar or for the
        // birthday, height, weight and national rows that follow.
        view = Utils.findRequiredView(source, R.id.btn_add_avatar, "method 'clickAvatar'");
        viewBtnAddAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickAvatar();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_birthday, "method 'onViewClicked'");
        viewLayoutBirthday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_height, "method 'clickHeight'");
        viewLayoutHeight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickHeight();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_weight, "method 'clickWeight'");
        viewLayoutWeight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickWeight();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_national, "method 'nationalClick'");
        viewLayoutNational = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.nationalClick();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field cleared first, so a second call finds null
        // and throws instead of touching cleared fields.
        ProfileActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Activity fields are nulled so the activity holds no views from this binding after
        // unbind.
        target.tvSave = null;
        target.viewMale = null;
        target.ivMale = null;
        target.ivFemale = null;
        target.viewFemale = null;
        target.ivAvatar = null;
        target.viewLogout = null;
        target.viewSignIn = null;
        target.viewSignInTitle = null;
        target.viewLoading = null;
        target.edProfileHeight = null;
        target.edUserName = null;
        target.edProfileWeight = null;
        target.tvProfileBirthday = null;
        target.layoutEmail = null;
        target.tvEmail = null;
        target.viewCountryCodePicker = null;
        target.toolbar = null;
        target.viewSyncDataStep = null;

        // Each listener captures target and would keep calling into the activity, so every kept
        // view has its listener removed before the reference is dropped.
        viewTvProfileStart.setOnClickListener(null);
        viewTvProfileStart = null;
        viewLayoutGenderMale.setOnClickListener(null);
        viewLayoutGenderMale = null;
        viewLayoutGenderFemale.setOnClickListener(null);
        viewLayoutGenderFemale = null;
        viewIvProfileAvatar.setOnClickListener(null);
        viewIvProfileAvatar = null;
        viewViewProfileLogOut.setOnClickListener(null);
        viewViewProfileLogOut = null;
        viewViewProfileSignIn.setOnClickListener(null);
        viewViewProfileSignIn = null;
        viewLayoutEmail.setOnClickListener(null);
        viewLayoutEmail = null;
        viewBtnAddAvatar.setOnClickListener(null);
        viewBtnAddAvatar = null;
        viewLayoutBirthday.setOnClickListener(null);
        viewLayoutBirthday = null;
        viewLayoutHeight.setOnClickListener(null);
        viewLayoutHeight = null;
        viewLayoutWeight.setOnClickListener(null);
        viewLayoutWeight = null;
        viewLayoutNational.setOnClickListener(null);
        viewLayoutNational = null;
    }
}
