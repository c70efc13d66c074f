/*
 * Connects a medal row holder to its icon and caption views inside the inflated row, then detaches
 * them. The constructor looks up both views by id and assigns them to the holder, and unbind
 * clears both fields, which it can do only once.
 */
package com.norbefen.stepcounter.tracker.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;

public class MedalHomeAdapter$ModelHolderView_ViewBinding implements Unbinder {
    public MedalHomeAdapter.ModelHolderView target;

    public MedalHomeAdapter$ModelHolderView_ViewBinding(MedalHomeAdapter.ModelHolderView target, View source) {
        this.target = target;
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_item_home_medal, "field 'ivIcon'", ImageView.class);
        target.tvCapacity = Utils.findRequiredViewAsType(source, R.id.tv_item_home_medal, "field 'tvCapacity'", TextView.class);
    }

    @Override
    public void unbind() {
        MedalHomeAdapter.ModelHolderView target = this.target;
        // A null target means unbind has already run, so a second call throws. Nulling this.target
        // before the fields are cleared is what makes that check hold.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.ivIcon = null;
            target.tvCapacity = null;
        }
    }
}
