/*
 * Shows the timeline screen. onCreate fills the header with the current year and the distance
 * unit, configures the list, then creates the presenter and starts its load. The presenter reports
 * back through the view callbacks, adding one row per step entry and switching between the data
 * layout and the empty layout. Either outcome hides the progress bar. A native ad presenter is
 * attached to the ad view, and the presenter is released in onDestroy.
 */
package com.norbefen.stepcounter.tracker.statistic.timeline;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.calrevel.nativead.MatrixNativeAdView;
import com.mindorks.placeholderview.PlaceHolderView;
import com.mindorks.placeholderview.PlaceHolderViewBuilder;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.AppUtils;
import unnamed.AppPreferences;
import unnamed.NativeAdPresenter;
import unnamed.StepData;
import unnamed.TimelinePresenter;
import unnamed.TimelineView;

public class TimelineActivity extends BaseActivity implements TimelineView {
    @BindView(R.id.holder_view_history) public PlaceHolderView holderViewDetail;
    @BindView(R.id.progress_loading) public ProgressBar progressBarLoading;
    @BindView(R.id.tv_year) public TextView tvYear;
    @BindView(R.id.tv_distance) public TextView tvDistance;
    @BindView(R.id.toolbar_timeline) public Toolbar toolbarTimeline;
    @BindView(R.id.layout_data) public View layoutData;
    @BindView(R.id.layout_empty) public View layoutEmpty;
    @BindView(R.id.layout_ad_item_timeline) public MatrixNativeAdView nativeAdView;

    public TimelinePresenter presenter;

    @Override public int getLayoutResId() {
        return R.layout.activity_timeline;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setDefaultStatusBarColor(this);
        // Header and list setup run before loadData, so the list already has its layout manager
        // when rows arrive.
        setupHeaderInfo();
        presenter = new TimelinePresenter(this, this);
        presenter.loadData();
        new NativeAdPresenter(this, nativeAdView);
        eventTracker.logEvent("OPEN_TIMELINE");
    }

    /**
     * One TimelineAdapter row is appended per entry, in list order. Existing rows are not cleared
     * first, and an empty list adds nothing.
     */
    @Override public void showTimeline(List<StepData> stepDatas) {
        for (StepData stepData : stepDatas) {
            holderViewDetail.addView(new TimelineAdapter(this, stepData));
        }
    }

    /**
     * The data and empty layouts are mutually exclusive, and both outcomes hide the progress bar.
     */
    @Override public void showData() {
        layoutData.setVisibility(View.VISIBLE);
        layoutEmpty.setVisibility(View.GONE);
        progressBarLoading.setVisibility(View.GONE);
    }

    @Override public void showEmpty() {
        layoutData.setVisibility(View.GONE);
        layoutEmpty.setVisibility(View.VISIBLE);
        progressBarLoading.setVisibility(View.GONE);
    }

    @Override public Toolbar findToolbar() {
        return toolbarTimeline;
    }

    /**
     * Nested scrolling is turned off, item sizes may vary, and up to 20 off-screen rows are kept
     * cached.
     */
    public final void setupRecyclerView() {
        holderViewDetail.setNestedScrollingEnabled(false);
        PlaceHolderViewBuilder builder = holderViewDetail.getBuilder();
        builder.setHasFixedSize(false);
        builder.setItemViewCacheSize(20);
        builder.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * The year is formatted with the pattern yyyy in the default locale, giving four digits. The
     * unit label comes from one of two string resources, chosen by whether the stored preference
     * is metric. List setup is also triggered from here.
     */
    public final void setupHeaderInfo() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy", Locale.getDefault());
        String now = dateFormat.format(new Date());
        tvYear.setText(now);
        AppPreferences appPreference = AppPreferences.getInstance(this);
        String distanceUnit = appPreference.isUnitMetric() ? getString(R.string.kj) : getString(R.string.kn);
        tvDistance.setText(distanceUnit);
        setupRecyclerView();
    }

    @Override public void onDestroy() {
        // presenter is null when onCreate did not reach its creation, so the check keeps teardown
        // from failing.
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
