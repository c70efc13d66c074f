/*
 * Connects a level row holder to its layout: the constructor looks up the icon and title views by
 * id and stores them in the holder, and unbind clears them once. Both lookups throw when the id is
 * absent or the view has the wrong type; a second unbind throws IllegalStateException.
 */
package com.norbefen.stepcounter.tracker.ranking.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;

public class RankingLevelAdapter$LevelViewHolder_ViewBinding implements Unbinder
{
    public RankingLevelAdapter.LevelViewHolder target;

    public RankingLevelAdapter$LevelViewHolder_ViewBinding(RankingLevelAdapter.LevelViewHolder target, View source)
    {
        this.target = target;

        target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_item_rank_ach, "field 'ivLevel'", ImageView.class);
        target.tvGoalLevel = Utils.findRequiredViewAsType(source, R.id.tv_goal_level, "field 'tvGoalLevel'", TextView.class);
    }

    public void unbind()
    {
        RankingLevelAdapter.LevelViewHolder target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.ivLevel = null;
        target.tvGoalLevel = null;
    }
}
