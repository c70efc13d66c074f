/*
 * Wires the finish, continue and close views of ExerciseCompletionActivity to its onViewClicked
 * handler, each through a debounced click listener. It binds no view fields; the three views are
 * kept only so unbind can detach their listeners. unbind may run only once.
 */
package com.norbefen.stepcounter.tracker.exercise;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbefen.stepcounter.tracker.R;

public class ExerciseCompletionActivity_ViewBinding implements Unbinder {
  public ExerciseCompletionActivity target;

  /**
   * Each of the three kept views exists only so that unbind can clear its listener.
   */
  public View finishView;

  public View continueView;

  public View closeView;

  public ExerciseCompletionActivity_ViewBinding(final ExerciseCompletionActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_ex_finish, "method 'onViewClicked'");
    finishView = view;
    // The debouncing stops a quick double tap from running onViewClicked twice, which for finish
    // would post the record and stop the service twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_ex_continue, "method 'onViewClicked'");
    continueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ExerciseCompletionActivity target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // Detaching the listeners releases the references they hold to the activity.
    finishView.setOnClickListener(null);
    finishView = null;
    continueView.setOnClickListener(null);
    continueView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
