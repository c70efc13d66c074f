/*
 * Runs the statistics screen as the view half of a StepChartPresenter. The presenter is created in
 * onCreate and pushes goal progress, period titles, chart data and daily records back through the
 * StatisticView callbacks. The click handlers send the user's choices to it: month or year,
 * previous or next period, which chart to show, and week, month or year grouping. onCreate sets up
 * the distance unit, the typeface, an optional native ad and the timeline list before it calls
 * presenter.onStart, and onResume and onDestroy pass through to the presenter's onResume and
 * onStop. The popup window and the daily dialog are created on first use and then reused.
 */
package com.norbefen.stepcounter.tracker.statistic;

import telletra.channel.admob.AdMobNativeAd;
import telletra.channelmanager.nativead.NativeAdListener;
import telletra.channelmanager.nativead.NativeAdView;
import telletra.channelmanager.nativead.NativeAdViewOptions;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.ads.inventory.AdsInventoryItem;
import com.norbefen.stepcounter.tracker.base.BaseActivity;
import com.norbefen.stepcounter.tracker.statistic.adapter.TimeLineDetailAdapter;
import com.norbefen.stepcounter.tracker.statistic.dialog.DialogTimelineDaily;
import com.norbefen.stepcounter.tracker.views.CustomTextView;

import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.ComboLineColumnChartData;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.ComboLineColumnChartView;

import unnamed.AdViewTextOptions;
import unnamed.AdsInventoryManager;
import unnamed.Analytics;
import unnamed.AppPreferences;
import unnamed.DailyStepRecord;
import unnamed.ActionEvent;
import unnamed.AppUtils;
import unnamed.StatisticView;
import unnamed.StepChartPresenter;
import unnamed.ToolbarHost;

public class StatisticActivity extends BaseActivity
    implements StatisticView, ToolbarHost {
  @BindView(R.id.layout_ad_container_statistic) public NativeAdView nativeAdView;
  @BindView(R.id.iv_person) public ImageView ivPerson;
  @BindView(R.id.layout_progress) public ConstraintLayout viewRoot;
  @BindView(R.id.pb_progress_distance) public ProgressBar pbDistance;
  @BindView(R.id.tv_percent) public TextView tvPercent;
  @BindView(R.id.tv_goal_distance_unit) public TextView tvDistanceUnit;
  @BindView(R.id.tv_goal_distance) public TextView tvDistanceGoal;
  @BindView(R.id.tv_current_month) public TextView tvCurrentMonth;
  @BindView(R.id.tv_current_year) public TextView tvCurrentYear;
  @BindView(R.id.tv_type_goal) public TextView tvTypeGoal;
  @BindView(R.id.iv_flag) public View ivFlag;
  @BindView(R.id.tv_distance) public TextView tvDistance;
  @BindView(R.id.tv_type_data) public TextView tvTypeData;
  @BindView(R.id.layout_switch_data) public View layoutSwitchData;
  @BindView(R.id.tv_show_step) public TextView tvShowStep;
  @BindView(R.id.tv_show_calo) public TextView tvShowCalo;
  @BindView(R.id.tv_show_distance) public TextView tvShowDistance;
  @BindView(R.id.tv_calendar) public CustomTextView tvCalendar;
  @BindView(R.id.chart_step) public ComboLineColumnChartView chartView;
  @BindView(R.id.layout_loading) public View layoutLoading;
  @BindView(R.id.rv_timeline_detail) public RecyclerView rvTimeLine;
  @BindView(R.id.toolbar_statistic) public Toolbar toolbar;

  /**
   * Null until the first showPeriodPopup call. onPeriodSelected dismisses it without a null check,
   * so that method is only reached from this popup's listeners.
   */
  public PopupWindow popupWindow;
  public StepChartPresenter presenter;
  public TimeLineDetailAdapter timeLineAdapter;
  /**
   * Created on the first showDailyDetail call and reused afterwards, so its data is replaced
   * rather than a new dialog being stacked.
   */
  public DialogTimelineDaily timelineDialog;
  public AdsInventoryManager adsInventoryManager;
  /**
   * Stays null if the font asset fails to load, and showChart checks for that before applying it
   * to the axes.
   */
  public Typeface typeface;
  /**
   * When false, onDestroy posts an ActionEvent on the default EventBus.
   */
  public boolean fromProgress;

  @Override public int getLayoutResId() {
    return R.layout.b3;
  }

  @Override public void selectMonthTab() {
    highlightMonthTab();
  }

  @Override public void selectStepTab() {
    highlightChartTab(tvShowStep, 0);
  }

  @Override public Toolbar findToolbar() {
    return toolbar;
  }

  /**
   * A missing intent or a missing extra both leave fromProgress false, which means the event is
   * posted when the screen closes.
   */
  public final void readIntentExtras() {
    Intent intent = getIntent();
    if (intent == null) {
      return;
    }
    fromProgress = intent.getBooleanExtra("key_from_progress", false);
  }

  public final void loadTypeface() {
    try {
      typeface = Typeface.createFromAsset(getAssets(), "fonts/MavenPro-Medium.ttf");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The ad is hidden at the first failed gate: no connection or an active subscription, then an
   * inactive inventory entry or an empty network name, then a network with no ad unit.
   */
  public final void loadNativeAd() {
    boolean purchased = AppPreferences.getInstance(this).isSubscribed();
    boolean isShowAd = AppUtils.isConnected(this);
    if (!isShowAd || purchased) {
      nativeAdView.setVisibility(View.GONE);
      return;
    }
    // Relies on adsInventoryManager already being set, which onCreate does before it calls this
    // method.
    AdsInventoryItem ads = adsInventoryManager.getItem("inv_native_timeline");
    if (!ads.isActive() || TextUtils.isEmpty(ads.getAn())) {
      nativeAdView.setVisibility(View.GONE);
      return;
    }
    String unit;
    // Only the "admob" and "adx" network names map to a unit; any other name falls through to an
    // empty unit and hides the ad.
    switch (ads.getAn()) {
      case "admob":
        unit = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
        break;
      case "adx":
        unit = "/XXXXXXXXX/XXXX/XXXXXXXXXXXXXXXXXXX";
        break;
      default:
        unit = "";
    }
    if (TextUtils.isEmpty(unit)) {
      nativeAdView.setVisibility(View.GONE);
      return;
    }
    try {
      // The view is made visible only in onAdLoaded and hidden in onAdFailedToLoad, so it keeps
      // its layout visibility while the ad loads.
      AdMobNativeAd.Builder builder = new AdMobNativeAd.Builder(this)
          .setEnabled(true)
          .setAdUnitId(unit)
          .setAdView(nativeAdView, 7);
      NativeAdViewOptions.Builder optionsBuilder = new NativeAdViewOptions.Builder();
      AdViewTextOptions titleOptions = AdViewTextOptions.create();
      // The text options are given resource ids, not pixel or color values.
      titleOptions.setTextSize(R.dimen.sp18);
      AdViewTextOptions bodyOptions = AdViewTextOptions.create();
      bodyOptions.setTextSize(R.dimen.sp16);
      AdViewTextOptions ctaOptions = AdViewTextOptions.create();
      ctaOptions.setTextSize(R.dimen.sp16);
      ctaOptions.setHeight(R.dimen.dp40);
      ctaOptions.setTextColor(R.color.ku);
      ctaOptions.setBackgroundColor(R.color.fa);
      builder.setAdViewOptions(optionsBuilder
              .setTitleOptions(titleOptions)
              .setBodyOptions(bodyOptions)
              .setCtaOptions(ctaOptions)
              .build())
          .setAdPlacementName("time_line")
          .setListener(new NativeAdListener<AdMobNativeAd>() {
            @Override public void onAdClicked(AdMobNativeAd ad) {
              super.onAdClicked(ad);
            }

            @Override public void onAdLoaded(AdMobNativeAd ad) {
              super.onAdLoaded(ad);
              nativeAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(AdMobNativeAd ad, String failureMessage, int failureCode) {
              super.onAdFailedToLoad(ad, failureMessage, failureCode);
              nativeAdView.setVisibility(View.GONE);
            }
          })
          .build()
          .load();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Must run before presenter.onStart, because showChart writes into timeLineAdapter.
   */
  public final void setupTimeline() {
    timeLineAdapter = new TimeLineDetailAdapter(this, this);
    rvTimeLine.setLayoutManager(new LinearLayoutManager(this));
    rvTimeLine.setHasFixedSize(true);
    rvTimeLine.setItemViewCacheSize(20);
    // With nested scrolling off, the list does not take part in nested scroll handling with an
    // enclosing scrolling parent.
    rvTimeLine.setNestedScrollingEnabled(false);
    rvTimeLine.setAdapter(timeLineAdapter);
  }

  /**
   * The month and year tabs are always styled as opposites, so exactly one of them looks selected
   * after either call.
   */
  public final void highlightMonthTab() {
    tvCurrentMonth.setTextColor(ContextCompat.getColor(this, R.color.ku));
    tvCurrentMonth.setBackground(ContextCompat.getDrawable(this, R.drawable.ft));
    tvCurrentYear.setTextColor(ContextCompat.getColor(this, R.color.fa));
    tvCurrentYear.setBackgroundColor(Color.TRANSPARENT);
  }

  public final void highlightYearTab() {
    tvCurrentYear.setTextColor(ContextCompat.getColor(this, R.color.ku));
    tvCurrentYear.setBackground(ContextCompat.getDrawable(this, R.drawable.ft));
    tvCurrentMonth.setTextColor(ContextCompat.getColor(this, R.color.fa));
    tvCurrentMonth.setBackgroundColor(Color.TRANSPARENT);
  }

  /**
   * The popup is built once; later calls just show the same instance below the anchor.
   */
  public final void showPeriodPopup(View anchor) {
    if (popupWindow == null) {
      popupWindow = new PopupWindow(this);
      View customView = getLayoutInflater().inflate(R.layout.ik, null);

      popupWindow.setContentView(customView);
      popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
      popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
      popupWindow.setOutsideTouchable(true);
      // A focusable popup receives touches and key events ahead of the activity while it is shown.
      popupWindow.setFocusable(true);
      // The codes 1, 2 and 3 are the week, month and year values that onPeriodSelected branches
      // on.
      customView.findViewById(R.id.tv_week).setOnClickListener(view -> onPeriodSelected(1));
      customView.findViewById(R.id.tv_month).setOnClickListener(view -> onPeriodSelected(2));
      customView.findViewById(R.id.tv_year).setOnClickListener(view -> onPeriodSelected(3));
      // A background lets touches outside the popup dismiss it
      Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
      Drawable drawable = new BitmapDrawable(getResources(), bitmap);
      popupWindow.setBackgroundDrawable(drawable);
    }
    popupWindow.showAsDropDown(anchor);
  }

  /**
   * Called by highlightChartTab so that the previously selected chart tab loses its highlight
   * color.
   */
  public final void resetChartTabColors() {
    tvShowCalo.setTextColor(ContextCompat.getColor(this, R.color.jz));
    tvShowDistance.setTextColor(ContextCompat.getColor(this, R.color.jz));
    tvShowStep.setTextColor(ContextCompat.getColor(this, R.color.jz));
  }

  @OnClick(R.id.tv_current_month) public void clickCurrentMonth() {
    if (presenter != null) {
      presenter.refreshMonth();
    }
    highlightMonthTab();
  }

  @OnClick(R.id.tv_current_year) public void clickCurrentYear() {
    if (presenter != null) {
      presenter.refreshYear();
    }
    highlightYearTab();
  }

  @OnClick(R.id.bt_calendar_next) public void clickNextCalender() {
    Analytics.getInstance().logEvent("STATISTIC_CLICK_NEXT");

    presenter.showNextPeriod();
  }

  @OnClick(R.id.bt_calendar_back) public void clickPrevCalendar() {
    Analytics.getInstance().logEvent("STATISTIC_CLICK_PREV");
    presenter.showPreviousPeriod();
  }

  @OnClick(R.id.tv_show_calo) public void clickShowCaloChart() {
    highlightChartTab(tvShowCalo, 1);
    if (presenter != null) {
      presenter.showColumnChart();
    }
  }

  @OnClick(R.id.tv_show_distance) public void clickShowDistanceChart() {
    highlightChartTab(tvShowDistance, 2);
    if (presenter != null) {
      presenter.showLineChart();
    }
  }

  @OnClick(R.id.tv_show_step) public void clickShowStepChart() {
    highlightChartTab(tvShowStep, 0);
    if (presenter != null) {
      presenter.showMainChart();
    }
  }

  @OnClick(R.id.layout_switch_data) public void clickSwitchData() {
    showPeriodPopup(layoutSwitchData);
  }

  @Override public void hideLoading() {
    layoutLoading.setVisibility(View.GONE);
  }

  /**
   * Code 2 selects month and code 3 selects year. Every other value, including the week code 1,
   * sets the week label and calls changeWeek. The label is updated before the presenter call, so
   * it changes even if the presenter then throws.
   */
  public final void onPeriodSelected(int period) {
    popupWindow.dismiss();
    String typeData;
    if (period == 2) {
      typeData = getString(R.string.bu);
      tvTypeData.setText(typeData);
      presenter.changeMonth(period);
    } else if (period == 3) {
      typeData = getString(R.string.c1);
      tvTypeData.setText(typeData);
      presenter.changeYear(period);
    } else {
      typeData = getString(R.string.c0);
      tvTypeData.setText(typeData);
      presenter.changeWeek(period);
    }
  }

  /**
   * Uses tvDistance right after super.onCreate, so the view fields must already be bound by then.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    presenter = new StepChartPresenter(this, this);
    adsInventoryManager = AdsInventoryManager.getInstance();
    boolean unitMetric = AppPreferences.getInstance(this).isUnitMetric();
    // Picks one of two string resources depending on AppPreferences.isUnitMetric.
    String unit = getString(unitMetric ? R.string.w3 : R.string.w8);
    tvDistance.setText(unit);
    loadTypeface();
    readIntentExtras();
    loadNativeAd();
    setupTimeline();
    // Comes last so that the presenter, the adapter and the typeface all exist before any data can
    // come back through the view callbacks.
    presenter.onStart();
  }

  @Override public void onDestroy() {
    // The presenter is stopped first, then any popup or dialog still showing is dismissed so no
    // window outlives the activity.
    presenter.onStop();
    if (popupWindow != null && popupWindow.isShowing()) {
      popupWindow.dismiss();
    }
    if (timelineDialog != null && timelineDialog.isDialogShowing()) {
      timelineDialog.dismissDialog();
    }
    if (!fromProgress) {
      EventBus.getDefault().post(new ActionEvent(28));
    }
    super.onDestroy();
  }

  @Override public void onResume() {
    super.onResume();
    presenter.onResume();
  }

  @Override public void resetTypeData() {
    String dayText = getString(R.string.c0);
    tvTypeData.setText(dayText);
  }

  @Override public void setMonthYear(String month, String year) {
    tvCurrentMonth.setText(month);
    tvCurrentYear.setText(year);
  }

  @Override public void hideAd() {
    nativeAdView.setVisibility(View.GONE);
  }

  /**
   * Index 1 maps to color ci, index 2 to cj, and any other value, including the step tab's 0, to
   * fa. The other tabs are reset to jz first.
   */
  public final void highlightChartTab(TextView textView, int colorIndex) {
    resetChartTabColors();
    int color = colorIndex == 1 ? R.color.ci
        : colorIndex == 2 ? R.color.cj
            : R.color.fa;
    textView.setTextColor(ContextCompat.getColor(this, color));
  }

  /**
   * Moves the person icon and the percent label along the bar by setting both horizontal biases to
   * current/100. For example, current 40 gives a bias of 0.4, and current 100 puts them at the
   * right edge. Both views are first constrained to the left and right edges of viewRoot, because
   * a horizontal bias only has an effect between two opposing constraints.
   */
  public final void updateProgress(int current, String goal) {
    ConstraintSet constraints = new ConstraintSet();
    constraints.clone(viewRoot);
    constraints.connect(ivPerson.getId(), ConstraintSet.LEFT, viewRoot.getId(), ConstraintSet.LEFT, 0);
    constraints.connect(ivPerson.getId(), ConstraintSet.RIGHT, viewRoot.getId(), ConstraintSet.RIGHT, 0);

    constraints.connect(tvPercent.getId(), ConstraintSet.LEFT, viewRoot.getId(), ConstraintSet.LEFT, 0);
    constraints.connect(tvPercent.getId(), ConstraintSet.RIGHT, viewRoot.getId(), ConstraintSet.RIGHT, 0);

    constraints.setHorizontalBias(ivPerson.getId(), current / 100.0f);
    constraints.setHorizontalBias(tvPercent.getId(), current / 100.0f);
    constraints.applyTo(viewRoot);
    // The label color switches above 99, while the icon swap and the flag hiding switch above 96.
    // At 97 the image changes and the flag disappears, but the label keeps color az.
    tvPercent.setTextColor(current > 99 ? ContextCompat.getColor(this, R.color.fa)
        : ContextCompat.getColor(this, R.color.az));
    ivPerson.setImageResource(current > 96 ? R.drawable.mr : R.drawable.mq);
    ivFlag.setVisibility(current > 96 ? View.GONE : View.VISIBLE);
    tvPercent.setText(goal);
    pbDistance.setProgress(current);
  }

  /**
   * The long progress is cast to int for the bar and the bias. The status text goes into the
   * percent label, and the goal text goes into tvTypeGoal.
   */
  @Override
  public void showGoal(long progress, String status, String goal, String maxSteps, String units) {
    updateProgress((int) progress, status);
    tvDistanceUnit.setText(units);
    tvTypeGoal.setText(goal);
    tvDistanceGoal.setText(maxSteps);
  }

  @Override public void setCalendarTitle(String period) {
    try {
      // If capitalizeWords throws, the error is only printed and the previous title stays.
      tvCalendar.setText(AppUtils.capitalizeWords(period));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns without changing anything if the model, either axis value list or the chart data is
   * null.
   */
  @Override public void showChart(ChartModel chartData, int period) {
    try {
      if (chartData == null
          || chartData.axisYValues == null
          || chartData.axisXValues == null
          || chartData.chartData == null) {
        return;
      }
      // The timeline list is refreshed with presenter.period, not the period argument.
      timeLineAdapter.updateItems(chartData.pedometerDataList, presenter.period);

      // With auto-generation off, only the labels supplied in the model are drawn.
      Axis yazis = new Axis(chartData.axisYValues);
      yazis.setAutoGenerated(false);
      yazis.setMaxLabelChars(6);
      yazis.setHasLines(false);
      yazis.setTextSize(11);
      yazis.setTextColor(ContextCompat.getColor(this, R.color.ji));

      if (typeface != null) {
        yazis.setTypeface(typeface);
      }
      Axis xazis = new Axis(chartData.axisXValues);
      xazis.setAutoGenerated(false);
      xazis.setHasLines(true);
      xazis.setTextColor(ContextCompat.getColor(this, R.color.ji));
      if (typeface != null) {
        xazis.setTypeface(typeface);
      }

      // columnCount sets the viewport's right edge, so the width spans exactly the columns in the
      // data.
      int columnCount = 0;
      ComboLineColumnChartData data = chartData.chartData;
      if (data != null) {
        data.setAxisXBottom(xazis);
        data.setAxisYLeft(yazis);
        columnCount = data.getColumnChartData().getColumns().size();
      }
      chartView.setScrollEnabled(true);
      chartView.setValueSelectionEnabled(true);
      chartView.setComboLineColumnChartData(data);
      // The top of the viewport is highestColumn cut to int plus headroom: 350 for period 1, 10
      // for period 2 and 1000 otherwise. For example, with highestColumn 4200.7 and period 1 the
      // top is 4200 + 350 = 4550. The left edge of -0.6 leaves room before the first column.
      Viewport v = new Viewport(-0.6f, (int) chartData.highestColumn + 1000, columnCount, 0);
      if (period == 1) {
        v = new Viewport(-0.6f, (int) chartData.highestColumn + 350, columnCount, 0);
      } else if (period == 2) {
        v = new Viewport(-0.6f, (int) chartData.highestColumn + 10, columnCount, 0);
      }
      // The maximum and current viewports are the same, so the whole range is shown at once, and
      // zooming is allowed only along the horizontal axis.
      chartView.setMaximumViewport(v);
      chartView.setCurrentViewport(v);
      chartView.setZoomType(ZoomType.HORIZONTAL);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The dialog is filled with presenter.period, so it follows the grouping the presenter currently
   * holds.
   */
  @Override public void showDailyDetail(DailyStepRecord step) {
    if (timelineDialog == null) {
      timelineDialog = new DialogTimelineDaily(this);
    }
    timelineDialog.setData(step, presenter.period);
    timelineDialog.show(true, false);
  }
}
