/*
 * Shows a congratulation dialog with two actions. The rate action logs an event and opens the
 * store listing through AppUtils. The share action logs an event, sends message followed by
 * shareSuffix as plain text through a system chooser, and then closes the dialog. The layout is
 * inflated and bound in the constructor.
 */
package com.norbefen.stepcounter.tracker.drinkwater.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbefen.stepcounter.tracker.R;

import unnamed.Analytics;
import unnamed.AppUtils;
import unnamed.BaseDialog;

public class DrinkWaterReached extends BaseDialog {

  public String message;
  public final View rootView;
  /**
   * Also read by FirstDrinkDayDialog, which shares this text alone with no message before it.
   */
  public static String shareSuffix = "- https://share.example/app";

  public DrinkWaterReached(Context context) {
    super(context);
    rootView = LayoutInflater.from(getDialogContext()).inflate(R.layout.bf, null);
    ButterKnife.bind(this, rootView);
  }

  @Override public View getContentView() {
    return rootView;
  }

  public void setMessage(String message) {
    // Stores the R.string.eh template with the argument filled in, not the raw text. Call this
    // before the share button is used, since message starts unset.
    this.message = getDialogContext().getString(R.string.eh, message);
  }

  @OnClick(R.id.tv_rate)
  public void clickRate() {
    Analytics.getInstance().logEvent("DL_DRINK_REACHED_RATE");
    AppUtils.openAppInStore(getDialogContext());
  }

  @OnClick(R.id.tv_share)
  public void clickShare() {
    Analytics.getInstance().logEvent("DL_DRINK_REACHED_SHARE");

    Intent shareIntent = new Intent(Intent.ACTION_SEND);
    shareIntent.putExtra(Intent.EXTRA_TEXT, message + shareSuffix);
    shareIntent.setType("text/plain");

    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    // The chooser title comes from R.string.an. The dialog closes right after the chooser is
    // started.
    getDialogContext().startActivity(Intent.createChooser(shareIntent, getDialogContext().getString(R.string.an)));
    close();
  }

  @Override public void onShown() {

  }
}
