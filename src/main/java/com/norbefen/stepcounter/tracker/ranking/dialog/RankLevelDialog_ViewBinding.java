/*
 * Looks up each view the dialog needs inside a given root view, checks that it has the expected
 * type and stores it in the dialog's field, then attaches a CloseClickListener to the close icon.
 * unbind reverses this once: it clears every field it set and removes the click listener, and a
 * second call throws.
 */
package com.norbefen.stepcounter.tracker.ranking.dialog;

import android.view.View;
import android.widget.TextView;

import gstep.net.flagview.FlagImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mindorks.placeholderview.PlaceHolderView;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.views.CustomTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import unnamed.CloseClickListener;

public class RankLevelDialog_ViewBinding implements Unbinder {
  public RankLevelDialog target;

  public View closeView;

  public RankLevelDialog_ViewBinding(RankLevelDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of another class fails here, and the quoted
    // field name is what the error reports.
    target.ivItemRankAvatar = Utils.findRequiredViewAsType(source, R.id.iv_item_rank_avatar, "field 'ivItemRankAvatar'", CircleImageView.class);
    target.tvNameAccount = Utils.findRequiredViewAsType(source, R.id.tv_name_account, "field 'tvNameAccount'", CustomTextView.class);
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank_position, "field 'tvRank'", CustomTextView.class);
    target.tvRankLevel = Utils.findRequiredViewAsType(source, R.id.tv_rank_level, "field 'tvRankLevel'", CustomTextView.class);
    target.tvRankNoLevel = Utils.findRequiredViewAsType(source, R.id.tv_rank_no_ach, "field 'tvRankNoLevel'", CustomTextView.class);
    target.tvRankStepTotal = Utils.findRequiredViewAsType(source, R.id.tv_rank_step_total, "field 'tvRankStepTotal'", CustomTextView.class);
    target.placeHolderAch = Utils.findRequiredViewAsType(source, R.id.place_holder_ach, "field 'placeHolderAch'", PlaceHolderView.class);
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_dl_level_flag, "field 'tvCountry'", TextView.class);
    target.flagView = Utils.findRequiredViewAsType(source, R.id.flag_view, "field 'flagView'", FlagImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_rank_close, "method 'onViewClicked'");
    // The close view is kept so unbind can remove its listener after the dialog fields are
    // cleared.
    closeView = view;
    view.setOnClickListener(new CloseClickListener(this, target));
  }

  @Override
  public void unbind() {
    RankLevelDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call hit the check above and throw.
    this.target = null;

    target.ivItemRankAvatar = null;
    target.tvNameAccount = null;
    target.tvRank = null;
    target.tvRankLevel = null;
    target.tvRankNoLevel = null;
    target.tvRankStepTotal = null;
    target.placeHolderAch = null;
    target.tvCountry = null;
    target.flagView = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
