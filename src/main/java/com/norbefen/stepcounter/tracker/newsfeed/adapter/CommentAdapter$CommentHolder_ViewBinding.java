/*
 * Binds the views of a comment row to a CommentHolder and attaches its listeners; unbind reverses
 * this once. A tap on the avatar calls openUserInfo, a tap on the comment text calls clickContent
 * and a tap on the surrounding content area calls clickComment. A long press on either the text or
 * the area goes to the same longClickViewContent. The three views with listeners are kept in
 * fields so unbind can remove those listeners, and a second unbind throws IllegalStateException.
 */
package com.norbefen.stepcounter.tracker.newsfeed.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommentAdapter$CommentHolder_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind; that null is the released-state marker checked there.
     */
    private CommentAdapter.CommentHolder holder;
    private View avatarView;
    /**
     * tvContent carries both a click and a long-click listener, so unbind has to clear both.
     */
    private View contentTextView;
    /**
     * view_content has no field on the holder; this reference exists only so its listeners can be
     * removed.
     */
    private View contentArea;

    public CommentAdapter$CommentHolder_ViewBinding(final CommentAdapter.CommentHolder holder,
                                                    View source) {
        this.holder = holder;


        holder.viewHolder = Utils.findRequiredView(source, R.id.view_placeholder_comment,
                "field 'viewHolder'");
        View avatar =
        Utils.findRequiredView(source, R.id.iv_comment_avatar,
                "field 'ivAvatar' and method 'openUserInfo'");
        holder.ivAvatar = Utils.castView(avatar, R.id.iv_comment_avatar, "field 'ivAvatar'",
                CircleImageView.class);
        avatarView = avatar;
        avatar.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                holder.openUserInfo();
            }
        });
        holder.tvName =
                Utils.findRequiredViewAsType(source, R.id.tv_comment_name, "field 'tvName'",
                        TextView.class);
        holder.tvTime =
                Utils.findRequiredViewAsType(source, R.id.tv_comment_time, "field 'tvTime'",
                        TextView.class);
        // Looked up once and used for the field and both listeners. The description lists all
        // three so that a missing id names every binding that needs it.
        View tvContent =
                Utils.findRequiredView(source, R.id.tv_comment_content,
                        "field 'tvContent', method 'clickContent', and method " +
                                "'longClickViewContent'");
        holder.tvContent = Utils.castView(tvContent, R.id.tv_comment_content, "field " +
                "'tvContent'", TextView.class);
        contentTextView = tvContent;
        tvContent.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                holder.clickContent();
            }
        });
        tvContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                // The holder's boolean goes back to Android, where true means the long press was
                // consumed.
                return holder.longClickViewContent(p0);
            }
        });
        View contentA =
        Utils.findRequiredView(source, R.id.view_content,
                "method 'clickComment' and method 'longClickViewContent'");
        contentArea = contentA;
        contentA.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                holder.clickComment();
            }
        });
        // A long press on the area and a long press on the text share one handler, and the view
        // passed in is the one that was pressed.
        contentA.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return holder.longClickViewContent(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Read into a local first so the holder's fields can still be cleared after this.holder is
        // reset.
        CommentAdapter.CommentHolder target = this.holder;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;
        target.viewHolder = null;
        target.ivAvatar = null;
        target.tvName = null;
        target.tvTime = null;
        target.tvContent = null;
        // Listeners are cleared before the references are dropped, since each one captures the
        // holder.
        avatarView.setOnClickListener(null);
        avatarView = null;
        contentTextView.setOnClickListener(null);
        contentTextView.setOnLongClickListener(null);
        contentTextView = null;
        contentArea.setOnClickListener(null);
        contentArea.setOnLongClickListener(null);
        contentArea = null;
    }
}
