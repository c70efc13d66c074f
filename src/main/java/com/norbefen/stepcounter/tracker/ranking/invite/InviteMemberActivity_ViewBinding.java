/*
 * Connects an InviteMemberActivity to its layout. The constructor looks up three required views
 * and stores them in the activity's fields. It then gives five views a click listener that calls
 * the matching handler on the activity. unbind reverses this: it clears the activity's fields,
 * detaches every listener and drops the views it held. A second call to unbind throws.
 */
package com.norbefen.stepcounter.tracker.ranking.invite;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;

public class InviteMemberActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null is how a repeated unbind is detected.
     */
    public InviteMemberActivity target;

    /**
     * The five clickable views are kept only so unbind can remove their listeners later.
     */
    public View copyLinkView;
    public View shareIcon1View;
    public View shareIcon2View;
    public View shareIcon3View;
    public View shareIcon4View;

    public InviteMemberActivity_ViewBinding(final InviteMemberActivity target, View source) {
        this.target = target;

        View view;
        // Fails if the id is absent or the view has another type; the quoted string names the
        // member in that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvLink = Utils.findRequiredViewAsType(source, R.id.tv_link, "field 'tvLink'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_copy_link, "method 'onButtonCopyLinkClicked'");
        copyLinkView = view;
        // DebouncingOnClickListener ignores clicks that arrive too close together, so a quick
        // double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtonCopyLinkClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.icon_share_1, "method 'clickIcon1'");
        shareIcon1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickIcon1();
            }
        });
        view = Utils.findRequiredView(source, R.id.icon_share_2, "method 'clickIcon2'");
        shareIcon2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickIcon2();
            }
        });
        view = Utils.findRequiredView(source, R.id.icon_share_3, "method 'clickIcon3'");
        shareIcon3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickIcon3();
            }
        });
        view = Utils.findRequiredView(source, R.id.icon_share_4, "method 'clickIcon4'");
        shareIcon4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickIcon4();
            }
        });
    }

    @Override
    public void unbind() {
        InviteMemberActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the other fields, so even if a later line throws, another
        // unbind still hits the check above.
        this.target = null;

        target.toolbar = null;
        target.tvLink = null;
        target.tvTitle = null;

        copyLinkView.setOnClickListener(null);
        copyLinkView = null;
        shareIcon1View.setOnClickListener(null);
        shareIcon1View = null;
        shareIcon2View.setOnClickListener(null);
        shareIcon2View = null;
        shareIcon3View.setOnClickListener(null);
        shareIcon3View = null;
        shareIcon4View.setOnClickListener(null);
        shareIcon4View = null;
    }
}
