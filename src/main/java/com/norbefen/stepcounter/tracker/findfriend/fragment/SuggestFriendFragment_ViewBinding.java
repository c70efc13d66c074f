/*
 * Wires a SuggestFriendFragment's annotated fields to views found by id under the given root view,
 * and clears them again on unbind.
 */
package com.norbefen.stepcounter.tracker.findfriend.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;

public class SuggestFriendFragment_ViewBinding implements Unbinder {
    public SuggestFriendFragment target;

    /**
     * Each lookup is required, so a layout lacking one of the three ids fails here with a message
     * naming the field.
     */
    public SuggestFriendFragment_ViewBinding(SuggestFriendFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_find_friend_country, "field 'recyclerView'", RecyclerView.class);
        target.viewEmpty = Utils.findRequiredViewAsType(source, R.id.layout_nearby_empty, "field 'viewEmpty'", ViewGroup.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_top_friend, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        SuggestFriendFragment target = this.target;
        // A second unbind throws, since the target reference is dropped on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.viewEmpty = null;
        target.progressBar = null;
    }
}
