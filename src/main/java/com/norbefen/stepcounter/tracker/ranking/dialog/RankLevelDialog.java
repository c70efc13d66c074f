/*
 * Shows one ranked user's details in a dialog: country name and flag, total steps, rank position,
 * account name, level, avatar and a horizontal row of level milestones. The constructor inflates
 * the layout, binds the views and sets up the list's layout manager. bindRankData then fills the
 * rank fields and hands the account to bindAccount. When that account is null, loadAccount fetches
 * it through the repository off the main thread, and the stored subscription is disposed when the
 * dialog is dismissed. bindAccount fills the profile views and ends by rebuilding the level list
 * through renderLevels.
 */
package com.norbefen.stepcounter.tracker.ranking.dialog;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import gstep.net.flagview.FlagImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mindorks.placeholderview.PlaceHolderView;
import com.mindorks.placeholderview.PlaceHolderViewBuilder;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.ranking.adapter.RankingLevelAdapter;
import com.norbefen.stepcounter.tracker.retrofit.model.UserInfo;
import com.norbefen.stepcounter.tracker.views.CustomTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountConsumer;
import unnamed.AppUtils;
import unnamed.AdConfig;
import unnamed.AppPreferences;
import unnamed.BaseDialog;
import unnamed.UnitConverter;
import io.reactivex.disposables.Disposable;
import unnamed.LevelItem;
import unnamed.LevelTable;
import unnamed.RankData;
import unnamed.RankInfo;
import unnamed.RankRepository;
import unnamed.RxSchedulers;
import unnamed.DistanceFormatter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import android.graphics.drawable.Drawable;

public class RankLevelDialog extends BaseDialog {

    @BindView(R.id.iv_item_rank_avatar)
    public CircleImageView ivItemRankAvatar;
    @BindView(R.id.tv_name_account)
    public CustomTextView tvNameAccount;
    @BindView(R.id.tv_rank_position)
    public CustomTextView tvRank;
    @BindView(R.id.tv_rank_level)
    public CustomTextView tvRankLevel;
    @BindView(R.id.tv_rank_no_ach)
    public CustomTextView tvRankNoLevel;
    @BindView(R.id.tv_rank_step_total)
    public CustomTextView tvRankStepTotal;
    @BindView(R.id.place_holder_ach)
    public PlaceHolderView placeHolderAch;
    @BindView(R.id.tv_dl_level_flag)
    public TextView tvCountry;
    @BindView(R.id.flag_view)
    public FlagImageView flagView;
    /**
     * Inflated once in the constructor with no parent and handed to BaseDialog through
     * getContentView; every bound view field is looked up inside it.
     */
    public final View rootView;

    public RankRepository repository;
    /**
     * The pending account fetch, if any; onDismissed disposes it while it is still live.
     */
    public Disposable subscription;

    /**
     * Each dialog owns its own LevelTable, which renderLevels asks both for how many levels apply
     * and for each level's target value.
     */
    public LevelTable levelCalculator;

    public RankLevelDialog(Context context, RankRepository repository) {
        super(context);
        this.repository = repository;
        levelCalculator = new LevelTable();
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.br, null);
        // Binding must come after inflation and before setupPlaceHolder, which reads
        // placeHolderAch and would meet a null field otherwise.
        ButterKnife.bind(this, rootView);
        setupPlaceHolder();
    }

    /**
     * Returns its argument so a whole subscribe chain can be stored in one expression, as
     * loadAccount does.
     */
    public static Disposable setSubscription(RankLevelDialog dialog, Disposable subscription) {
        dialog.subscription = subscription;
        return subscription;
    }

    /**
     * Plain forward to bindAccount, so a null account here also falls through to a fetch by the
     * fallback id.
     */
    public static void triggerBindAccount(RankLevelDialog dialog, UserInfo accountInfo, String fallBackAccount) {
        dialog.bindAccount(accountInfo, fallBackAccount);
    }

    @Override
    public View getContentView() {
        return rootView;
    }

    @Override
    public void onDismissed() {
        // Disposing keeps a still-running fetch from delivering its result to AccountConsumer
        // after the dialog has closed; a null or already disposed subscription is left alone.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    public final void setupPlaceHolder() {
        PlaceHolderViewBuilder builder = placeHolderAch.getBuilder();
        builder.setHasFixedSize(false);

        // Horizontal and not reversed, so level rows run left to right in list order.
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        builder.setLayoutManager(layoutManager);
    }

    @OnClick(R.id.iv_rank_close)
    public void onViewClicked() {
        dismiss();
    }

    /**
     * Country name comes from the country code through AdConfig; a null rankData.account makes
     * bindAccount fetch by rankInfo.fallbackAccountId instead.
     */
    public void bindRankData(RankData rankData) {
        RankInfo rankInfo = rankData.info;

        String countryName = AdConfig.getInstance().getCountryName(rankInfo.countryCode);
        tvCountry.setText(countryName);
        tvRankStepTotal.setText(String.valueOf(rankInfo.totalSteps));
        tvRank.setText(String.valueOf(rankData.rank));
        flagView.setCountryCode(rankData.info.countryCode);

        UserInfo account = rankData.account;
        bindAccount(account, rankInfo.fallbackAccountId);
    }

    /**
     * A new list replaces the old rows, so binding again does not stack a second set of levels.
     */
    public final void renderLevels(double totalSteps) {
        List<LevelItem> levels = new ArrayList<>();
        RankingLevelAdapter adapter = new RankingLevelAdapter(getContext());
        // The adapter is installed before the level count is checked, so even a zero-level bind
        // swaps in an empty adapter and no rows from an earlier bind stay on screen.
        placeHolderAch.setAdapter(adapter);
        int totalLevels = levelCalculator.countNotGreaterThan(totalSteps);
        // A count of zero or below shows the no-level text and leaves the new adapter without
        // rows.
        if (totalLevels <= 0) {
            // no level
            tvRankNoLevel.setVisibility(View.VISIBLE);
            return;
        } else {
            tvRankNoLevel.setVisibility(View.GONE);
        }

        Context context = getContext();

        // distance unit
        AppPreferences preference = AppPreferences.getInstance(context);
        boolean metric = preference.isUnitMetric();
        // The unit label and the conversion below follow the same metric flag, so the number and
        // its unit agree.
        String unitStep = context.getString(metric ? R.string.kj : R.string.kn);

        // Levels run from 1 through totalLevels inclusive; a count of 3 gives rows built from
        // valueAt(1), valueAt(2) and valueAt(3), with level fields 1, 2 and 3.
        for (int i = 1; i <= totalLevels; i++) {
            int target = levelCalculator.valueAt(i);
            // For metric the target is shown as it is. Otherwise it is converted to miles before
            // formatting.
            String targetString = metric
                    ? DistanceFormatter.formatNumber(target)
                    : DistanceFormatter.formatNumber(UnitConverter.kmToMiles(target));

            // R.string.hv is filled with the formatted target first and the unit label second.
            String levelText = context.getString(R.string.hv,
                    targetString,
                    unitStep);

            LevelItem level = new LevelItem();
            level.level = i;
            level.title = levelText;
            levels.add(level);
        }
        adapter.setLevels(levels);

    }

    public final void bindAccount(UserInfo accountInfo, String fallBackAccount) {
        if (accountInfo != null) {
            tvNameAccount.setText(AppUtils.capitalizeWords(accountInfo.name));
            tvRankLevel.setText(String.valueOf(accountInfo.level));
            String urlAvt = accountInfo.avatar;
            // TextUtils.isEmpty treats null and an empty string alike, so both load the default
            // avatar drawable instead of a URL.
            if (!TextUtils.isEmpty(urlAvt)) {
                RequestBuilder<Drawable> request = Glide.with(ivItemRankAvatar).load(Uri.parse(urlAvt));
                request.placeholder(R.drawable.iu);
                request.into(ivItemRankAvatar);
            } else {
                Glide.with(ivItemRankAvatar).load(R.drawable.iu).into(ivItemRankAvatar);
            }
            // The level list is rebuilt from the account's totalDistance on every non-null account
            // bind.
            renderLevels(accountInfo.totalDistance);
        } else {
            loadAccount(fallBackAccount);
        }
    }

    /**
     * AccountConsumer receives the dialog and the id it asked for; the new subscription replaces
     * the stored one.
     */
    public final void loadAccount(String accountId) {
        // The fetch runs on the io scheduler; the views are bound on the main thread.
        setSubscription(this, repository.fetchAccount(accountId)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new AccountConsumer(this, accountId)));
    }
}
