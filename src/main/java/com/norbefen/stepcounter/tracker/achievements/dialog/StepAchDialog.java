/*
 * A dialog that shows one achievement (medal icon, title, description) with share buttons and a
 * close button. The constructor inflates the layout and logs a show event, and onShow makes the
 * share row and close button visible. Tapping a share icon hides those controls, waits 100 ms,
 * then passes viewRoot to the helper for the tapped icon and dismisses. showStepDay,
 * showLevelModel and showLevelById each fill the medal and text from a different source, and are
 * meant to be called by whoever opened the dialog.
 */
package com.norbefen.stepcounter.tracker.achievements.dialog;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.achievements.model.StepDayModel;

import unnamed.Analytics;
import unnamed.AppShareHelper;
import unnamed.AppUtils;
import unnamed.AvatarPlaceholder;
import unnamed.BaseDialog;
import unnamed.DistanceFormatter;
import unnamed.FacebookShareHelper;
import unnamed.ImageShareHelper;
import unnamed.DistanceLevel;

public class StepAchDialog extends BaseDialog<Activity> {
    @BindView(R.id.iv_step_level_medal)
    public ImageView ivStepLevelMedal;
    @BindView(R.id.tv_title_dl_step)
    public TextView tvTitle;
    @BindView(R.id.tv_des_dl_step)
    public TextView tvDes;
    @BindView(R.id.view_root)
    public View viewRoot;
    @BindView(R.id.v_dl_step_share)
    public View viewDlShare;
    @BindView(R.id.iv_dl_close)
    public ImageView ivClose;

    public StepAchDialog(Activity activity) {
        super(activity, R.layout.cy);
        Analytics.getInstance().logEvent("SHOW_DIALOG_CLICK_ITEM_ACH");
    }

    /**
     * Every time the dialog is shown, this brings back the controls that hideShareViews may have
     * removed.
     */
    @Override
    public void onShow() {
        super.onShow();
        showShareViews();

    }

    public final void showShareViews() {
        ivClose.setVisibility(View.VISIBLE);
        viewDlShare.setVisibility(View.VISIBLE);
    }

    public final void hideShareViews() {
        viewDlShare.setVisibility(View.GONE);
        ivClose.setVisibility(View.GONE);
    }

    /**
     * All four share icons land here, and the clicked view is kept so its id can choose the
     * target.
     */
    @OnClick({R.id.iv_share_fb,
            R.id.iv_share_twitter,
            R.id.iv_share_instagram,
            R.id.iv_share_more})
    public void onViewClicked(View view) {
        // The share row and close button are set to GONE first, so viewRoot reaches the share
        // helper without them. The 100 ms post gives the layout a pass to apply that change.
        hideShareViews();
        viewRoot.postDelayed(() -> {
            handleShareClick(view);
        }, 100);
    }

    public final void handleShareClick(View view) {
        trackShareClick();
        // An id that matches no case shares nothing, but it still logs the click and dismisses.
        switch (view.getId()) {
            case R.id.iv_share_fb:
                new FacebookShareHelper(getActivity(), viewRoot, null);
                break;
            case R.id.iv_share_twitter:
                new AppShareHelper(getActivity(), viewRoot, "com.twitter.android").share();
                break;
            case R.id.iv_share_instagram:
                new AppShareHelper(getActivity(), viewRoot, "com.instagram.android").share();
                break;
            case R.id.iv_share_more:
                new ImageShareHelper(getActivity(), viewRoot).saveAndShare();
                break;
        }
        // Runs after every branch, so the dialog closes as soon as the helper is started.
        dismiss();
    }

    public final void trackShareClick() {
        Analytics.getInstance().logEvent("DL_ITEM_ACH_SHARE");
    }

    @OnClick(R.id.iv_dl_close)
    public void clickClose() {
        dismiss();
    }

    /**
     * A null model leaves the dialog as it was. badgeValue both picks the plural form and fills
     * the first placeholder, and the formatted step count fills the second. If a resource is
     * missing, the exception is printed and the views keep their previous content. tvTitle is not
     * touched here.
     */
    public void showStepDay(StepDayModel model) {
        if (model == null) return;
        try {
            String format = getActivity()
                    .getResources()
                    .getQuantityString(R.plurals.d,
                            model.badgeValue,
                            model.badgeValue,
                            DistanceFormatter.formatNumber(model.stepValue));
            tvDes.setText(AppUtils.fromHtml(format));
            ivStepLevelMedal.setImageResource(model.idDrawIcon);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same icon and name lookups as showLevelById but the strings fe and ff, and adds a
     * null guard that the int variant does not need.
     */
    public void showLevelModel(DistanceLevel levelModel) {
        if (levelModel == null) return;
        ivStepLevelMedal.setImageResource(AvatarPlaceholder.getLevelIcon(levelModel.level));
        String levelName = AvatarPlaceholder.getLevelName(getActivity(), levelModel.level);
        tvDes.setText(AppUtils.fromHtml(getActivity().getString(R.string.fe, levelName)));
        tvTitle.setText(getActivity().getString(R.string.ff));
    }

    public void showLevelById(int level) {
        ivStepLevelMedal.setImageResource(AvatarPlaceholder.getLevelIcon(level));
        String levelTitle = AvatarPlaceholder.getLevelName(getActivity(), level);
        tvDes.setText(AppUtils.fromHtml(getActivity().getString(R.string.fg, levelTitle)));
        tvTitle.setText(getActivity().getString(R.string.fh));
    }
}
