/*
 * Wires ExerciseHistoryActivity to its layout. The constructor looks up each required view in the
 * source view, stores the typed views in the activity's fields, and attaches debounced click
 * listeners that forward taps to the activity's handlers. The four views that carry listeners are
 * also kept in this binding's own fields, so unbind() can detach those listeners later. unbind()
 * is meant to follow the constructor once: it clears the activity's view fields and the listeners,
 * and a second call throws IllegalStateException because the activity reference is already null.
 */
package com.norbefen.stepcounter.tracker.exercise.history;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.norbefen.stepcounter.tracker.R;

public class ExerciseHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind() sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  public ExerciseHistoryActivity activity;

  /**
   * This field and the three below hold views only so unbind() can remove the click listeners set
   * in the constructor.
   */
  public View fabStartExerciseView;

  public View ivHelpView;

  public View btCalendarBackView;

  public View btCalendarNextView;

  public ExerciseHistoryActivity_ViewBinding(final ExerciseHistoryActivity activity, View source) {
    this.activity = activity;
    activity.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_exercise_history, "field 'toolbar'", Toolbar.class);
    activity.holderHistory = Utils.findRequiredViewAsType(source, R.id.holder_history, "field 'holderHistory'", RecyclerView.class);
    activity.viewLoadMore = Utils.findRequiredViewAsType(source, R.id.view_load_more, "field 'viewLoadMore'", LinearLayout.class);
    View view;
    // Looked up once as a plain View, so the same reference serves both the typed field cast and
    // the listener. A missing id throws from findRequiredView instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.fab_start_exercise, "field 'fabStartExercise' and method 'openExerciseConfig'");
    activity.fabStartExercise = Utils.castView(view, R.id.fab_start_exercise, "field 'fabStartExercise'", FloatingActionButton.class);
    fabStartExerciseView = view;
    // The debouncing listener ignores rapid repeat taps, so a quick double tap calls
    // openExerciseConfig only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.openExerciseConfig();
      }
    });
    activity.viewEmpty = Utils.findRequiredViewAsType(source, R.id.view_empty, "field 'viewEmpty'", ViewGroup.class);
    activity.viewLoading = Utils.findRequiredViewAsType(source, R.id.view_loading, "field 'viewLoading'", RelativeLayout.class);
    activity.btSwitchReport = Utils.findRequiredViewAsType(source, R.id.bt_switch_report, "field 'btSwitchReport'", SegmentedButtonGroup.class);
    activity.tvCalendar = Utils.findRequiredViewAsType(source, R.id.tv_calendar, "field 'tvCalendar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_help, "field 'ivHelp' and method 'onHelpClicked'");
    activity.ivHelp = Utils.castView(view, R.id.iv_help, "field 'ivHelp'", ImageView.class);
    ivHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onHelpClicked();
      }
    });
    // The calendar back and next buttons have no field in the activity. Both route to the same
    // onViewClicked(v), which receives the tapped view so it can tell them apart.
    view = Utils.findRequiredView(source, R.id.bt_calendar_back, "method 'onViewClicked'");
    btCalendarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_calendar_next, "method 'onViewClicked'");
    btCalendarNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ExerciseHistoryActivity target = this.activity;
    // A null activity means unbind() already ran. Throwing here keeps the listener-clearing steps
    // below from dereferencing view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    target.toolbar = null;
    target.holderHistory = null;
    target.viewLoadMore = null;
    target.fabStartExercise = null;
    target.viewEmpty = null;
    target.viewLoading = null;
    target.btSwitchReport = null;
    target.tvCalendar = null;
    target.ivHelp = null;

    // The anonymous listeners capture the activity, so they are removed from the views before the
    // references are dropped.
    fabStartExerciseView.setOnClickListener(null);
    fabStartExerciseView = null;
    ivHelpView.setOnClickListener(null);
    ivHelpView = null;
    btCalendarBackView.setOnClickListener(null);
    btCalendarBackView = null;
    btCalendarNextView.setOnClickListener(null);
    btCalendarNextView = null;
  }
}
