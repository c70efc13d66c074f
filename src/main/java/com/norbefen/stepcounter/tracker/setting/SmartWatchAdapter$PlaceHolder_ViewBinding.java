/*
 * Binds a SmartWatchAdapter.PlaceHolder to its item view. It fills the holder's logo image field
 * and sends clicks on the root view to clickViewRoot through a debouncing listener. The root view
 * is kept so that unbind can remove the listener.
 */
package com.norbefen.stepcounter.tracker.setting;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;

public class SmartWatchAdapter$PlaceHolder_ViewBinding implements Unbinder {
    public SmartWatchAdapter.PlaceHolder target;

    /**
     * Held only so unbind can detach the click listener, which captures the holder.
     */
    public View viewRoot;

    public SmartWatchAdapter$PlaceHolder_ViewBinding(final SmartWatchAdapter.PlaceHolder target,
                                                     View source) {
        this.target = target;

        target.ivLogoBrand = Utils.findRequiredViewAsType(source, R.id.iv_logo_brand,
                "field 'ivLogoBrand'", ImageView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.view_root,
                "method 'clickViewRoot'");
        viewRoot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickViewRoot();
            }
        });
    }

    @Override
    public void unbind() {
        SmartWatchAdapter.PlaceHolder target = this.target;
        // A repeated unbind throws; the first one clears the holder's field and detaches the root
        // listener.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLogoBrand = null;

        viewRoot.setOnClickListener(null);
        viewRoot = null;
    }
}
