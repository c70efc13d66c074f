/*
 * Connects NewsFeedEditActivity to its layout: the constructor finds each required view by id in
 * source, stores it in the activity's fields, and attaches click listeners to the add-photo and
 * update views that call choosePhoto and clickPostStatus. unbind clears those fields and
 * listeners. Because target is cleared first, a second unbind throws IllegalStateException.
 */
package com.norbefen.stepcounter.tracker.newsfeed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.emoji.widget.EmojiEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;

public class NewsFeedEditActivity_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind runs. The null check in unbind relies on this.
     */
    public NewsFeedEditActivity target;

    /**
     * The clicked views are kept so that unbind can remove their listeners.
     */
    public View addPhotoView;
    public View updateNewsfeedView;

    public NewsFeedEditActivity_ViewBinding(final NewsFeedEditActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when the id is missing or the view has another type, and
        // the description string names the field in that error.
        target.rvSlide = Utils.findRequiredViewAsType(source, R.id.rv_ex_slide, "field 'rvSlide'", RecyclerView.class);
        target.toolbarExerciseResult = Utils.findRequiredViewAsType(source, R.id.toolbar_exercise_result, "field 'toolbarExerciseResult'", Toolbar.class);
        target.viewLoading = Utils.findRequiredViewAsType(source, R.id.view_loading, "field 'viewLoading'", ViewGroup.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.ed_content_newsfeed, "field 'editText'", EmojiEditText.class);
        target.ivMap = Utils.findRequiredViewAsType(source, R.id.iv_map_news, "field 'ivMap'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.layout_add_photo, "method 'choosePhoto'");
        addPhotoView = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks before choosePhoto runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.choosePhoto();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_update_newsfeed, "method 'clickPostStatus'");
        updateNewsfeedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPostStatus();
            }
        });
    }

    @Override
    public void unbind() {
        NewsFeedEditActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvSlide = null;
        target.toolbarExerciseResult = null;
        target.viewLoading = null;
        target.editText = null;
        target.ivMap = null;

        // Removing the listeners lets the views stop referring back to the activity.
        addPhotoView.setOnClickListener(null);
        addPhotoView = null;
        updateNewsfeedView.setOnClickListener(null);
        updateNewsfeedView = null;
    }
}
