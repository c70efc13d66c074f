/*
 * Binds SplashActivity's view fields. The constructor looks up each required view by id, stores it
 * in the target and routes start-button clicks to clickStart through a debouncing listener. unbind
 * nulls those fields and removes the listener, and throws if called twice.
 */
package com.norbefen.stepcounter.tracker.other;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.norbefen.stepcounter.tracker.R;

public class SplashActivity_ViewBinding implements Unbinder {
  public SplashActivity target;

  public View startButton;

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    View view;
    target.tvPolicy = Utils.findRequiredViewAsType(source, R.id.tv_policy, "field 'tvPolicy'", TextView.class);
    // One lookup provides both the tvStart field and the click handler's view.
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'clickStart'");
    target.tvStart = Utils.castView(view, R.id.tv_start, "field 'tvStart'", TextView.class);
    startButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickStart();
      }
    });
    target.animationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPolicy = null;
    target.tvStart = null;
    target.animationView = null;

    // The stored button reference lets the listener be removed after the target's fields are
    // cleared.
    startButton.setOnClickListener(null);
    startButton = null;
  }
}
