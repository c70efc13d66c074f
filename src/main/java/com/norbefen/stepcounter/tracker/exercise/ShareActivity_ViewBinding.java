/*
 * Connects ShareActivity's view fields and click handlers to the inflated layout. The constructor
 * looks up each required view by id and assigns it to the activity field. It also wraps each of
 * the six buttons in a DebouncingOnClickListener that forwards to the matching activity method.
 * The button views are kept so that unbind can detach their listeners and clear the activity's
 * references. unbind can succeed only once.
 */
package com.norbefen.stepcounter.tracker.exercise;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.norbefen.stepcounter.tracker.R;

public class ShareActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, and a second unbind call then throws.
     */
    public ShareActivity target;

    /**
     * These button references are kept only so that unbind can remove their listeners.
     */
    public View addPhotoView;
    public View shareFbView;

    public View shareInstaView;
    public View shareTwitterView;
    public View savePhotoView;
    public View shareMoreView;

    /**
     * Each findRequired call fails with an error naming the field or method in its quoted string
     * when the id is missing from the layout.
     */
    public ShareActivity_ViewBinding(ShareActivity target, View view) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.viewMap = Utils.findRequiredViewAsType(view, R.id.view_map, "field 'viewMap'", MapView.class);
        target.tvPaceValue = Utils.findRequiredViewAsType(view, R.id.tv_pace_value, "field 'tvPaceValue'", TextView.class);
        target.tvTimeValue = Utils.findRequiredViewAsType(view, R.id.tv_time_value, "field 'tvTimeValue'", TextView.class);
        target.tvDistanceValue = Utils.findRequiredViewAsType(view, R.id.tv_distance_value, "field 'tvDistanceValue'", TextView.class);
        target.layoutShare = Utils.findRequiredView(view, R.id.layout_share, "field 'layoutShare'");
        target.tvDistanceTitle = Utils.findRequiredViewAsType(view, R.id.tv_distance_title, "field 'tvDistanceTitle'", TextView.class);
        target.tvPaceTitle = Utils.findRequiredViewAsType(view, R.id.tv_pace_title, "field 'tvPaceTitle'", TextView.class);
        target.tvActivity = Utils.findRequiredViewAsType(view, R.id.tv_time_title, "field 'tvActivity'", TextView.class);
        target.ivCoverMap = Utils.findRequiredViewAsType(view, R.id.iv_cover_map, "field 'ivCoverMap'", ImageView.class);

        View clickView = Utils.findRequiredView(view, R.id.layout_add_photo, "method 'choosePhoto'");
        addPhotoView = clickView;
        // The debouncing listener drops rapid repeat clicks before calling the handler. Some
        // handlers add their own time-based tap guard on top.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.choosePhoto();
            }
        });
        clickView = Utils.findRequiredView(view, R.id.iv_share_fb, "method 'clickShareFb'");
        shareFbView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickShareFb();
            }
        });
        clickView = Utils.findRequiredView(view, R.id.iv_share_instagram, "method 'clickShareInsta'");
        shareInstaView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickShareInsta();
            }
        });
        clickView = Utils.findRequiredView(view, R.id.iv_share_twitter, "method 'clickShareTwitter'");
        shareTwitterView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickShareTwitter();
            }
        });
        clickView = Utils.findRequiredView(view, R.id.iv_save_photo, "method 'clickSavePhoto'");
        savePhotoView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSavePhoto();
            }
        });
        clickView = Utils.findRequiredView(view, R.id.iv_share_more, "method 'clickShareMore'");
        shareMoreView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickShareMore();
            }
        });
    }

    @Override
    public void unbind() {
        // target is cleared first, so any later call fails fast. The activity's view fields are
        // then set to null so it drops its view references, and each button's listener is removed
        // before its reference is cleared.
        ShareActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.toolbar = null;
        target.viewMap = null;
        target.tvPaceValue = null;
        target.tvTimeValue = null;
        target.tvDistanceValue = null;
        target.layoutShare = null;
        target.tvDistanceTitle = null;
        target.tvPaceTitle = null;
        target.tvActivity = null;
        target.ivCoverMap = null;
        addPhotoView.setOnClickListener(null);
        addPhotoView = null;
        shareFbView.setOnClickListener(null);
        shareFbView = null;
        shareInstaView.setOnClickListener(null);
        shareInstaView = null;
        shareTwitterView.setOnClickListener(null);
        shareTwitterView = null;
        savePhotoView.setOnClickListener(null);
        savePhotoView = null;
        shareMoreView.setOnClickListener(null);
        shareMoreView = null;
    }

}
