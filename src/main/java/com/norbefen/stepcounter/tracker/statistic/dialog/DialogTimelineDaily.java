/*
 * Shows one day's step record in a dialog, or one month's when the type is 3: steps, plus calories
 * and distance rounded to one decimal. It also shows the step badges the total reaches, and a row
 * of share buttons. setData stores the record and works out the badge level and the noAchievement
 * flag. bindData then fills the views from them, so setData must run first or bindData fails on a
 * null timeline. A share tap hides the controls, logs the tap, hands viewShare to a share helper
 * and dismisses the dialog.
 */
package com.norbefen.stepcounter.tracker.statistic.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.statistic.adapter.StepLevelAdapter;

import unnamed.AchievementHelper;
import unnamed.Analytics;
import unnamed.AppPreferences;
import unnamed.BaseDialog;
import unnamed.DateTimeUtils;
import unnamed.DailyStepRecord;
import unnamed.DistanceFormatter;
import unnamed.FacebookShareHelper;
import unnamed.ImageShareHelper;
import unnamed.AppShareHelper;

public class DialogTimelineDaily extends BaseDialog<Activity> {

  @BindView(R.id.tv_dl_st_time)
  public TextView tvDate;
  @BindView(R.id.tv_dl_st_distanceline)
  public TextView tvTitle;

  @BindView(R.id.tv_news_calories)
  public TextView tvKCalo;
  @BindView(R.id.tv_news_step)
  public TextView tvStep;

  @BindView(R.id.tv_news_active_distance)
  public TextView tvDistance;

  @BindView(R.id.layout_rank_achievement)
  public View viewAchievement;
  @BindView(R.id.v_dl_step_share)
  public View viewDlShare;

  @BindView(R.id.iv_close)
  public ImageView ivClose;

  @BindView(R.id.view_dl_timeline_share)
  public ViewGroup viewShare;
  @BindView(R.id.tv_rank_no_ach)
  public TextView tvRankNoLevel;
  @BindView(R.id.place_holder_ach)
  public RecyclerView recyclerView;
  @BindView(R.id.tv_title_distance)
  public TextView tvTitleDistance;
  /**
   * Horizontal badge list adapter, built once in the constructor; refreshAchievement only changes
   * its level count.
   */
  public StepLevelAdapter adapter;

  /**
   * Set by setData; bindData reads its steps and dateInt.
   */
  public DailyStepRecord timeline;
  public boolean noAchievement = false;
  /** How many step-day badges the day's steps reach. */
  public int level;
  /**
   * Type 3 selects the monthly title and a month-year date; any other value shows the daily title
   * and a medium date.
   */
  public int timelineType;

  public DialogTimelineDaily(Activity context) {
    super(context, R.layout.d2);
    // This uses recyclerView right after super returns, so the view fields must already be bound
    // by then.
    setupRecyclerView();
  }

  public void setData(DailyStepRecord timeline, int type) {
    this.timeline = timeline;
    AchievementHelper achievementHelper = new AchievementHelper();
    // Level is the number of badges the record's steps reach; zero or less sets noAchievement.
    level = achievementHelper.getAchievementLevel(achievementHelper.getLevels(), timeline.steps);
    noAchievement = level <= 0;
    timelineType = type;
  }

  @OnClick(R.id.iv_close)
  public void clickClose() {
    dismissDialog();
  }

  @Override
  public void initView() {

  }

  @Override
  public void bindData() {
    boolean isMonthType = timelineType == 3;
    String title = isMonthType ? getHostActivity().getString(R.string.mb) : getHostActivity().getString(R.string.ei);
    this.tvTitle.setText(title);
    this.tvDate.setText(
        isMonthType ? DateTimeUtils.formatMonthYear(DateTimeUtils.parseDateYmd(this.timeline.dateInt))
            : DateTimeUtils.formatDateMedium(DateTimeUtils.parseDateYmd(this.timeline.dateInt).getTime()));
    this.tvStep.setText(DistanceFormatter.formatNumber(this.timeline.steps));

    float kCal = DistanceFormatter.calculateCalories(getHostActivity(), this.timeline.steps);
    // Rounds to one decimal: 12.34 kcal gives round(123.4) = 123, shown as 12.3.
    double rv = Math.round(kCal * 10);
    double res = rv / 10;
    this.tvKCalo.setText(String.valueOf(res));

    double stepTemp = DistanceFormatter.getStrideLength(getHostActivity());
    AppPreferences pref = AppPreferences.getInstance(getHostActivity());

    boolean isUnitMetric = pref.isUnitMetric();
    double dsTotal =
        DistanceFormatter.calculateDistance(this.timeline.steps, stepTemp);
    if (!isUnitMetric) {
      // kilometres to miles
      double meter = dsTotal;
      dsTotal = meter * 0.621371192;
    }
    // Casts to float, then rounds to one decimal: 5.0 km becomes 3.106856 miles, round(31.06856) =
    // 31, shown as 3.1.
    double dr = Math.round((float) dsTotal * 10.0F);
    double result = dr / 10;

    // The unit label follows the same metric flag that chose the conversion.
    int unitTempLocal = isUnitMetric ? R.string.w3 : R.string.w8;
    tvTitleDistance.setText(getHostActivity().getString(unitTempLocal));
    tvDistance.setText(String.valueOf(result));

    refreshAchievement();
    Analytics.getInstance().logEvent("DL_ITEM_TIMELINE_SHOW");
    // Restores the close button and share row, which a share tap hides.
    showShareViews();
  }

  public final void hideShareViews() {
    viewDlShare.setVisibility(View.GONE);
    ivClose.setVisibility(View.GONE);
  }

  public final void setupRecyclerView() {
    adapter = new StepLevelAdapter(getHostActivity());
    recyclerView.setHasFixedSize(false);
    recyclerView.setLayoutManager(
        new LinearLayoutManager(getHostActivity(), LinearLayoutManager.HORIZONTAL, false));
    recyclerView.setAdapter(adapter);
  }

  public final void trackShareTap() {
    Analytics.getInstance().logEvent("DL_ITEM_TIMELINE_SHARE");
  }

  public final void showShareViews() {
    ivClose.setVisibility(View.VISIBLE);
    viewDlShare.setVisibility(View.VISIBLE);
  }

  public final void refreshAchievement() {
    // The no-badge text and the badge list are never shown together; the achievement layout is
    // shown or hidden with the list.
    tvRankNoLevel.setVisibility(noAchievement ? View.VISIBLE : View.GONE);
    recyclerView.setVisibility(noAchievement ? View.GONE : View.VISIBLE);
    // Full refresh after the count changes, so the items are redrawn from the new level.
    adapter.setLevelCount(level);
    adapter.notifyDataSetChanged();
    viewAchievement.setVisibility(noAchievement ? View.GONE : View.VISIBLE);
  }

  @OnClick({R.id.iv_share_fb, R.id.iv_share_instagram, R.id.iv_share_twitter, R.id.iv_share_more})
  public void onViewClicked(View view) {
    // The controls are hidden before the helper receives viewShare, and they stay hidden because
    // handleShareClick dismisses the dialog.
    hideShareViews();
    handleShareClick(view);
  }

  public final void handleShareClick(View view) {
    trackShareTap();
    // The tapped view's id picks the target, and Instagram and Twitter go through the same helper
    // with their app package names. An unmatched id shares nothing but is still logged and the
    // dialog still dismissed.
    switch (view.getId()) {
      case R.id.iv_share_fb:
        new FacebookShareHelper(getHostActivity(), viewShare, null);
        break;
      case R.id.iv_share_instagram:
        new AppShareHelper(getHostActivity(), viewShare, "com.instagram.android").share();
        break;
      case R.id.iv_share_more:
        ImageShareHelper shareHelper = new ImageShareHelper(getHostActivity(), viewShare);
        shareHelper.saveAndShare();
        break;
      case R.id.iv_share_twitter:
        new AppShareHelper(getHostActivity(), viewShare, "com.twitter.android").share();
        break;
    }
    dismissDialog();
  }
}
