/*
 * A dialog whose action button either opens the store listing or shares a fixed text. rateMode
 * picks one of the two in the constructor, which also sets the button label and description to
 * match. When shown, the top image gets one drawable at once and another after 1200 ms. At that
 * point the star scales from half to full size and turns visible when the animation stops. Either
 * action logs its own analytics event and closes the dialog.
 */
package com.norbefen.stepcounter.tracker.drinkwater.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.florent37.viewanimator.AnimationBuilder;
import com.github.florent37.viewanimator.ViewAnimator;
import com.norbefen.stepcounter.tracker.R;

import pl.droidsonroids.gif.GifImageView;

import unnamed.Analytics;
import unnamed.AppUtils;
import unnamed.BaseDialog;
import unnamed.DelayUtils;

public class FirstDrinkDayDialog extends BaseDialog {

  @BindView(R.id.iv_icon_top) public GifImageView ivAnim;
  @BindView(R.id.iv_star) public ImageView ivStar;
  @BindView(R.id.tv_drink_rate) public TextView tvAction;
  @BindView(R.id.tv_des) public TextView tvDes;
  public final View rootView;
  public boolean rateMode;

  public FirstDrinkDayDialog(Context context, boolean rateMode) {
    super(context);
    this.rateMode = rateMode;
    rootView = LayoutInflater.from(getDialogContext()).inflate(R.layout.bs, null);
    ButterKnife.bind(this, rootView);
    // Picks the label from R.string.cm for rate mode and R.string.an for share mode.
    tvAction.setText(rateMode ? R.string.cm : R.string.an);
    tvDes.setText(rateMode ? getDialogContext().getString(R.string.asr_rate_title) : getDialogContext().getString(R.string.first_drink_day_share));
  }

  @Override public View getContentView() {
    // Hidden each time the content view is requested, so the star appears only through
    // animateStar.
    ivStar.setVisibility(View.INVISIBLE);
    return rootView;
  }

  @OnClick(R.id.iv_close) public void clickClose() {
    close();
  }

  @OnClick(R.id.tv_drink_rate) public void clickRateApp() {
    if (rateMode) {
      Analytics.getInstance().logEvent("DL_FIRST_DRINK_RATE");
      // The 1500 ms delay call runs before the store is opened.
      DelayUtils.delay(getDialogContext(), 1500L);
      AppUtils.openAppInStore(getDialogContext());
    } else {
      Analytics.getInstance().logEvent("DL_FIRST_DRINK_SHARE");
      Intent shareIntent = new Intent(Intent.ACTION_SEND);
      // Shares the common suffix text from DrinkWaterReached with no message before it.
      shareIntent.putExtra(Intent.EXTRA_TEXT, DrinkWaterReached.shareSuffix);
      shareIntent.setType("text/plain");

      shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      getDialogContext().startActivity(Intent.createChooser(shareIntent, getDialogContext().getString(R.string.an)));
    }
    close();
  }

  @Override public void onShown() {

    // Posted on the image view, so the swap and the star animation run 1200 ms later. The
    // immediate setImageResource below runs first.
    ivAnim.postDelayed(() -> {
      ivAnim.setImageResource(R.drawable.jh);
      animateStar();
    }, 1200);

    ivAnim.setImageResource(R.drawable.jg);
  }

  public final void animateStar() {
    AnimationBuilder chain = ViewAnimator.animate(ivStar);
    chain.scale(0.5f, 1f);
    // Visibility is set only when the animation stops, so the star shows once scaling has
    // finished.
    chain.onStop(() -> ivStar.setVisibility(View.VISIBLE));
    chain.duration(1000L);
    chain.start();
  }
}
