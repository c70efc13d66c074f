/*
 * Binds the statistics fragment's views by id into its public fields and attaches a click listener
 * to each of the three detail areas. It keeps those areas so it can detach their listeners later.
 * The constructor needs an inflated view that contains every id, and unbind undoes its work
 * exactly once.
 */
package com.norbefen.stepcounter.tracker.statistic;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.norbefen.stepcounter.tracker.R;

import lecho.lib.hellocharts.view.ComboLineColumnChartView;

import unnamed.CaloClickListener;
import unnamed.DistanceClickListener;
import unnamed.StepClickListener;

public class StatisticFragment_ViewBinding implements Unbinder {
  public StatisticFragment target;
  public View detailDistanceView;
  public View detailCaloView;
  public View detailStepView;

  public StatisticFragment_ViewBinding(StatisticFragment target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field from its description, when the id is missing
    // or has the wrong type, so the layout must contain all of these views.
    target.tvStatisticStep = Utils.findRequiredViewAsType(source, R.id.tv_statistic_step, "field 'tvStatisticStep'", TextView.class);
    target.tvStatisticDistance = Utils.findRequiredViewAsType(source, R.id.tv_statistic_distance, "field 'tvStatisticDistance'", TextView.class);
    target.tvStatisticTime = Utils.findRequiredViewAsType(source, R.id.tv_statistic_time, "field 'tvStatisticTime'", TextView.class);
    target.chartView = Utils.findRequiredViewAsType(source, R.id.chart_step, "field 'chartView'", ComboLineColumnChartView.class);
    target.chartCalo = Utils.findRequiredViewAsType(source, R.id.chart_calo, "field 'chartCalo'", ComboLineColumnChartView.class);
    target.chartDistance = Utils.findRequiredViewAsType(source, R.id.chart_distance, "field 'chartDistance'", ComboLineColumnChartView.class);
    target.btSwitchStatistic = Utils.findRequiredViewAsType(source, R.id.bt_switch_statistic, "field 'btSwitchStatistic'", SegmentedButtonGroup.class);
    target.tvTitleDistance = Utils.findRequiredViewAsType(source, R.id.tv_title_distance, "field 'tvTitleDistance'", TextView.class);
    // The description names onViewDetailClick as the handler the view was needed for. Each area
    // gets its own listener object, built from this binding and the fragment.
    detailDistanceView = Utils.findRequiredView(source, R.id.view_detail_distance, "method 'onViewDetailClick'");
    detailDistanceView.setOnClickListener(new DistanceClickListener(this, target));
    detailCaloView = Utils.findRequiredView(source, R.id.view_detail_calo, "method 'onViewDetailClick'");
    detailCaloView.setOnClickListener(new CaloClickListener(this, target));
    detailStepView = Utils.findRequiredView(source, R.id.view_detail_step, "method 'onViewDetailClick'");
    detailStepView.setOnClickListener(new StepClickListener(this, target));
  }

  @Override
  public void unbind() {
    StatisticFragment target = this.target;
    // A second unbind throws. target is cleared before the fields are, so the binding counts as
    // spent at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStatisticStep = null;
    target.tvStatisticDistance = null;
    target.tvStatisticTime = null;
    target.chartView = null;
    target.chartCalo = null;
    target.chartDistance = null;
    target.btSwitchStatistic = null;
    target.tvTitleDistance = null;

    // The listeners are removed so that the views stop referring to the listener objects built
    // with this binding and the fragment.
    detailDistanceView.setOnClickListener(null);
    detailDistanceView = null;
    detailCaloView.setOnClickListener(null);
    detailCaloView = null;
    detailStepView.setOnClickListener(null);
    detailStepView = null;
  }
}
