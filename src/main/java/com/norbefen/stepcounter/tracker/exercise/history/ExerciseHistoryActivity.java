/*
 * Shows saved exercise sessions for one week, month or year as a paged list, grouping them by
 * period with a summary row for each group. onStart resets paging and calls loadHistory, which
 * queries the repository on the io scheduler; displayHistory then builds the rows with
 * buildHistoryItems on the computation scheduler and hands them to the adapter on the main thread.
 * The shared calendar, reportMode and pageIndex fields decide which period and page each query
 * reads, and the back/next buttons and the segmented switch change them before reloading. Tapping
 * a row may show an interstitial, or a Unity ad after the interstitial failed to load, before the
 * detail screen opens. Every Rx subscription goes into one CompositeDisposable, which onDestroy
 * disposes.
 */
package com.norbefen.stepcounter.tracker.exercise.history;

import telletra.channel.admob.AdMobInterAd;
import telletra.channelmanager.interstitial.InterAdListener;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.ads.inventory.AdsInventoryItem;
import com.norbefen.stepcounter.tracker.dialog.DialogConfirmGreen;
import com.norbefen.stepcounter.tracker.exercise.base.BaseExerciseActivity;
import com.norbefen.stepcounter.tracker.exercise.config.ConfigExerciseActivity;
import com.norbefen.stepcounter.tracker.exercise.result.PostExerciseActivity;
import com.norbefen.stepcounter.tracker.exercise.room.entity.ExerciseHistory;
import com.norbefen.stepcounter.tracker.exercise.room.entity.HistoryItem;
import com.norbefen.stepcounter.tracker.exercise.room.entity.HistoryType;
import com.norbefen.stepcounter.tracker.exercise.room.entity.TotalItem;
import com.norbefen.stepcounter.tracker.main.MainActivity;
import com.norbefen.stepcounter.tracker.main.PermissionRequiredActivity;
import com.norbefen.stepcounter.tracker.newsfeed.detail.ExerciseDetailActivity;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import unnamed.AppPreferences;
import unnamed.ActionEvent;
import unnamed.AppUtils;
import unnamed.Analytics;
import unnamed.AdsInventoryManager;
import unnamed.CappingStore;
import io.reactivex.CompletableObserver;
import unnamed.DateTimeUtils;
import unnamed.DeviceCapability;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.MaybeOnSubscribe;
import unnamed.ExerciseRepository;
import unnamed.HistoryAdapter;
import io.reactivex.MaybeObserver;
import io.reactivex.MaybeEmitter;
import io.reactivex.Maybe;
import unnamed.RxSchedulers;
import io.reactivex.SingleObserver;
import unnamed.ThreadUtils;
import unnamed.UnityAdListener;

/**
 * Implements HistoryAdapter.HistoryActionListener, so row taps and delete requests from the
 * adapter arrive in onItemClick and onDelete.
 */
public class ExerciseHistoryActivity extends BaseExerciseActivity implements HistoryAdapter.HistoryActionListener {

    @BindView(R.id.toolbar_exercise_history)
    public Toolbar toolbar;

    @BindView(R.id.iv_help)
    public ImageView ivHelp;

    @BindView(R.id.holder_history)
    public RecyclerView holderHistory;

    @BindView(R.id.view_load_more)
    public LinearLayout viewLoadMore;

    @BindView(R.id.view_empty)
    public ViewGroup viewEmpty;

    @BindView(R.id.tv_calendar)
    public TextView tvCalendar;

    @BindView(R.id.bt_switch_report)
    public SegmentedButtonGroup btSwitchReport;

    @BindView(R.id.view_loading)
    public RelativeLayout viewLoading;

    @BindView(R.id.fab_start_exercise)
    public FloatingActionButton fabStartExercise;

    /**
     * Collects the subscriptions from loading, row building and deletion, so onDestroy can dispose
     * them all in one call and no result is delivered after the activity is destroyed.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    public ExerciseRepository repository;
    public Calendar calendar;
    public HistoryAdapter adapter;
    /**
     * loadingMore marks a next-page fetch and tells the adapter to append instead of replace.
     * endReached stops further queries. interAdFailed sends later taps to the Unity ad instead of
     * the interstitial.
     */
    public boolean loadingMore, endReached, fromShortcut, interAdFailed;
    /**
     * Set once in initCalendar to the current moment plus one day; forward navigation reverts any
     * step that moves the calendar past it.
     */
    public long upperBoundMillis;
    /**
     * Page p starts at offset p * pageSize, so page 2 starts at row 40. reportMode follows the
     * segmented button positions 0, 1 and 2 for week, month and year, and it starts at month to
     * match setPosition(1) in setupReportSwitch.
     */
    public int pageIndex = 0, pageSize = 20, reportMode = 1; //week-month-year
    public ExerciseHistory selectedHistory;
    public DialogConfirmGreen confirmDialog;

    public CappingStore preferences;

    public AdMobInterAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.getInstance().logEvent("OPEN_EXERCISE_HISTORY");
        // The capping store must exist before loadInterAd reads it.
        preferences = CappingStore.getInstance(this);
        AppUtils.checkNetworkAndToast(this);
        // The repository must be set before setupViews, because setupReportSwitch calls
        // shiftByMonth(0), and that already runs a first query.
        repository = ExerciseRepository.getInstance(this);
        readShortcutExtra();
        // Must run before setupViews, since that first load reads calendar and the forward steps
        // compare against upperBoundMillis.
        initCalendar();
        setupViews();
        loadInterAd();
    }

    @Override
    public int getLayoutId() {
        return R.layout.a_;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts paging at page 0 each time the screen becomes visible, so the list is fresh
        // after returning from detail screens. On the first start this is a second load after the
        // one triggered from onCreate.
        resetAndReload();
    }

    @Override
    public void onDestroy() {
        if (repository != null) {
            repository.init();
        }
        // Dismissing a dialog that is still showing keeps its window from outliving the activity.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        this.disposables.dispose();
        super.onDestroy();
    }

    public final void readShortcutExtra() {
        final Intent intent = getIntent();
        if (intent == null) return;
        // Defaults to false when the extra is absent; onBackPressed reads it.
        fromShortcut = intent.getBooleanExtra("key_from_shortcut", false);
    }

    public final void initCalendar() {
        // Example: at 14:00 today, upperBoundMillis becomes 14:00 tomorrow, and the calendar then
        // moves back to 14:00 today.
        calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        upperBoundMillis = calendar.getTimeInMillis();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
    }

    public final void resetAndReload() {
        // Clearing endReached comes first because loadHistory returns at once while it is set.
        endReached = false;
        loadingMore = false;
        pageIndex = 0;
        // The full-screen loader stays visible until displayHistory's onSuccess hides it.
        if (viewLoading != null) viewLoading.setVisibility(View.VISIBLE);
        updateDateLabel();
        loadHistory();
        // Scrolling may have hidden the start button, so a reload brings it back.
        if (fabStartExercise.isOrWillBeHidden()) {
            fabStartExercise.show();
        }
    }

    public final void setupAdapter() {
        adapter = new HistoryAdapter(this);
        adapter.setListener(this);
        holderHistory.setAdapter(adapter);
        // The scroll listener needs the adapter field set, because it checks adapter items before
        // paging.
        setupScrollListener();
    }

    public final void setupScrollListener() {
        holderHistory.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //Dừng lại ở cuối, load thêm dữ liệu
                if (adapter != null && adapter.getItems() != null) {
                    if (loadingMore) return;
                    // canScrollVertically(1) returns false once the list cannot move further down,
                    // which means the last row is in view.
                    boolean hasEnd = !recyclerView.canScrollVertically(1);
                    if (!hasEnd) return;
                    // The page index advances and loadingMore is set before the request. Later
                    // scroll-state changes at the bottom then return at the loadingMore check
                    // until displayHistory clears the flag.
                    pageIndex++;
                    loadingMore = true;
                    if (endReached) return;
                    if (viewLoadMore != null) viewLoadMore.setVisibility(View.VISIBLE);
                    loadHistory();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (fabStartExercise != null) {
                    // Scrolling up (negative dy) reveals the start button and scrolling down hides
                    // it. The isShown checks keep each scroll event from restarting the animation.
                    if (dy < 0 && !fabStartExercise.isShown()) {
                        fabStartExercise.show();
                    } else if (dy > 0 && fabStartExercise.isShown()) {
                        fabStartExercise.hide();
                    }
                }
            }
        });
    }

    public final void setupReportSwitch() {
        // shiftByMonth(0) sets the calendar to now and starts the first load. setPosition(1,
        // false) then selects month without animation, matching the default reportMode.
        shiftByMonth(0);
        btSwitchReport.setPosition(1, false);
        btSwitchReport.setOnPositionChangedListener(position -> {
            // Reselecting the current mode does nothing. A real change jumps back to today before
            // reloading, so switching from a past month to year view shows the current year.
            if (reportMode == position) return;
            reportMode = position;
            resetToToday();
            resetAndReload();
        });
    }

    public final void setupViews() {
        // The help icon appears when the device restricts background work through battery saving
        // or offers an auto-start setting. Tapping it opens the permission screen.
        final boolean notSupportLocationBackground = DeviceCapability.isBatterySaverRestricted(this)
                || DeviceCapability.isAutoStartSupported();
        ivHelp.setVisibility(notSupportLocationBackground
                ? View.VISIBLE
                : View.GONE);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        holderHistory.setLayoutManager(linearLayoutManager);
        setupAdapter();
        setupReportSwitch();
    }

    public final void loadInterAd() {
        // The interstitial loads only if all of these hold: the device is online, the user is not
        // subscribed, and the inventory item exists with a non-empty when value, is active and
        // passes its capping. A null cap leaves withinCapping false, so no ad loads.
        final boolean isSubscribed = AppPreferences.getInstance(this).isSubscribed();
        AdsInventoryItem inventoryItem = AdsInventoryManager.getInstance().getItem("it_history_item");
        if (inventoryItem == null || TextUtils.isEmpty(inventoryItem.getWhen())) return;

        boolean withinCapping = false;
        if (inventoryItem.getCap() != null) {
            withinCapping = preferences.isAllowed("it_history_item_capping", inventoryItem.getCap());
        }

        if (AppUtils.isConnected(this) && !isSubscribed && inventoryItem.isActive() && withinCapping) {
            String interAdId = "";
            // Any network value other than the two cases leaves the id empty, and the method
            // returns before building an ad.
            switch (inventoryItem.getAn()) {
                case "admob":
                    interAdId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
                    break;
                case "adx":
                    interAdId = "/XXXXXXXXX/XXXX/XXXXXXXXXXXXXXXXXXX";
                    break;
            }
            if (TextUtils.isEmpty(interAdId)) return;
            interstitialAd = new AdMobInterAd.Builder(this)
                    .setAdUnitId(interAdId)
                    .setEnabled(true)
                    .setAdPlacementName("history_item")
                    .setListener(new InterAdListener<AdMobInterAd>() {
                        @Override
                        public void onAdClicked(AdMobInterAd inter) {
                            super.onAdClicked(inter);
                        }

                        @Override
                        public void onAdDismissed(AdMobInterAd inter) {
                            super.onAdDismissed(inter);
                            // Dismissing the ad continues to the detail of the row stored in
                            // selectedHistory, so the ad sits between the tap and the detail
                            // screen.
                            openExDetail();
                        }

                        @Override
                        public void onAdLoaded(AdMobInterAd inter) {
                            super.onAdLoaded(inter);
                        }

                        @Override
                        public void onAdFailedToLoad(AdMobInterAd ad, String network, int error) {
                            super.onAdFailedToLoad(ad, network, error);
                            // Recorded so that showAdThenDetail offers the Unity ad instead.
                            interAdFailed = true;
                        }
                    })
                    .build();
            interstitialAd.load();
        }
    }

    /**
     * Makes a three-way choice: a loaded interstitial is shown; otherwise, if the interstitial
     * failed, the Unity ad is shown; otherwise the detail opens directly. A subscribed user always
     * takes the last branch.
     */
    public void showAdThenDetail() {
        //Show detail:
        final boolean isSubscribed = AppPreferences.getInstance(this).isSubscribed();

        if (interstitialAd != null && interstitialAd.isLoaded() && !isSubscribed) {
            // The show time is recorded under the same key that isAllowed checks on the next
            // loadInterAd.
            preferences.setLastShown("it_history_item_capping", System.currentTimeMillis());
            interstitialAd.show();
        } else if (interAdFailed && !isSubscribed) {
            showUnityAd(); //Show Unity:
        } else {
            openExDetail();
        }
    }

    public final void loadHistory() {
        // Guard for scroll-triggered loads after the last page.
        if (endReached) return;
        final Date date = calendar.getTime();
        // The calendar date picks the period to query, and the offset comes from the page.
        // Example: page 1 with pageSize 20 asks for rows 20 to 39.
        repository.queryHistoryPage(reportMode, date, pageIndex * pageSize, pageSize)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new SingleObserver<List<ExerciseHistory>>() {
                    @Override
                    public void onSuccess(List<ExerciseHistory> histories) {
                        // A short page, such as 7 rows, marks the end so later scroll-ends stop
                        // querying. A full page of 20 leaves it open, and the next query may then
                        // come back empty.
                        if (histories == null || histories.isEmpty() || histories.size() < pageSize) {
                            endReached = true;
                        }
                        if (loadingMore) {
                            displayHistory(histories, reportMode);
                            return;
                        }
                        displayHistory(histories, reportMode);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A failed query sends the user to exercise setup and closes this screen.
                        openConfigAndFinish();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }
                });
    }

    /**
     * profile is the reportMode captured when the page was requested. It decides both the grouping
     * and how the adapter shows the rows.
     */
    public final void displayHistory(List<ExerciseHistory> items, int profile) {
        buildHistoryItems(items, profile)
                .subscribeOn(RxSchedulers.computation())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new MaybeObserver<List<HistoryItem>>() {
                    @Override
                    public void onSuccess(List<HistoryItem> historyItems) {
                        if (viewLoading != null) viewLoading.setVisibility(View.GONE);
                        if (viewEmpty != null) {
                            viewEmpty.setVisibility(View.GONE);
                        }
                        // The empty view appears only when a first page has no rows. An empty
                        // follow-up page keeps the rows already shown.
                        if ((historyItems == null || historyItems.size() == 0)
                                && !loadingMore) {
                            if (viewEmpty != null) viewEmpty.setVisibility(View.VISIBLE);
                        }
                        if (adapter != null) {
                            // With loadingMore true the adapter appends the page; with false it
                            // replaces the list.
                            adapter.updateItems(historyItems, loadingMore, profile);
                        }
                        // Clearing the flag lets the scroll listener request the next page.
                        loadingMore = false;
                        if (viewLoadMore != null) viewLoadMore.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }
                });
    }

    /**
     * Walks the page from last to first and inserts each row at the front, so sessions keep their
     * input order and each TotalItem lands just before its group. Trace for [A1, A2, B1], where B1
     * is in another period: after B1 the list is [B1]; A2 changes the period, giving [A2, TB, B1];
     * A1 gives [A1, A2, TB, B1]; the final total makes it [TA, A1, A2, TB, B1].
     */
    public Maybe<List<HistoryItem>> buildHistoryItems(List<ExerciseHistory> histories, int profile) {
        return Maybe.create(new MaybeOnSubscribe<List<HistoryItem>>() {
            @Override
            public void subscribe(final MaybeEmitter<List<HistoryItem>> emitter) throws Exception {
                List<HistoryItem> items = new ArrayList<>();
                double totalDistance = 0;
                // Start date of the previous item
                Date prevItemDate = null;
                // Goes into the group's TotalItem together with the summed distanceComplete.
                int groupItemCount = 0;
                try {
                    // The first item handled, the last of the page, starts the first group and
                    // sets its distance directly.
                    for (int i = histories.size() - 1; i >= 0; i--) {
                        ExerciseHistory history = histories.get(i);
                        history.historyType = HistoryType.EXERCISE;
                        Date itemDate = history.startTime;
                        if (prevItemDate == null) {
                            totalDistance = history.distanceComplete;
                            items.add(history);
                            groupItemCount++;
                        } else {
                            //Tính tổng thể ngay khi phát hiện sự thay đổi 'tuần, tháng, năm'
                            if (DateTimeUtils.isDifferentPeriod(prevItemDate, itemDate, profile)) {

                                //Add item tổng prevDate
                                String totalTitle = (profile == 2) ? (String) DateFormat.format("MMMM", prevItemDate) : (String) DateFormat.format("EEEE", prevItemDate);
                                final HistoryItem prevTotalItem = new TotalItem(totalDistance, groupItemCount, totalTitle, prevItemDate);
                                prevTotalItem.historyType = HistoryType.TOTAL;
                                items.add(0, prevTotalItem);
                                //END add item tổng prevDate
                                totalDistance = history.distanceComplete;
                                // One, not zero, because the current item is already the first
                                // member of the new group.
                                groupItemCount = 1;
                                items.add(0, history);
                            } else {
                                totalDistance += history.distanceComplete;
                                groupItemCount++;
                                items.add(0, history);
                            }
                        }
                        prevItemDate = itemDate;
                    }
                    // An empty page emits an empty list with no total row.
                    if (prevItemDate == null) {
                        emitter.onSuccess(items);
                        return;
                    }
                    String totalTitle = (profile == 2) ? (String) DateFormat.format("MMMM", prevItemDate) : (String) DateFormat.format("EEEE", prevItemDate);
                    final TotalItem totalItem = new TotalItem(totalDistance, groupItemCount, totalTitle, prevItemDate);
                    totalItem.historyType = HistoryType.TOTAL;
                    items.add(0, totalItem);
                } catch (Exception e) {
                    // On an exception, the rows built so far are still emitted below.
                    e.printStackTrace();
                }

                emitter.onSuccess(items);
                emitter.onComplete();
            }
        });
    }


    public final void openConfigAndFinish() {
        launchActivity(ConfigExerciseActivity.class);
        finish();
    }

    public final void resetToToday() {
        // Sets the calendar to the current moment, not the start of the day.
        calendar.setTime(new Date());
    }

    @OnClick({R.id.bt_calendar_back, R.id.bt_calendar_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_calendar_back:
                shiftDate(-1);
                break;
            case R.id.bt_calendar_next:
                shiftDate(1);
                break;
        }
    }

    public final void showUnityAd() {
        ThreadUtils.runOnMain(() -> {
            try {
                // Any exception thrown here falls back to opening the detail, so the tap still
                // leads somewhere.
                UnityAds.show(this, "it_home",
                        new UnityAdListener(ExerciseHistoryActivity.this));
            } catch (Exception e) {
                openExDetail();
            }
        });
    }

    public final void updateDateLabel() {
        String strLabel = "";
        if (reportMode == 0) {
            // The week label comes from the start and end dates in the range map the repository
            // builds for the calendar date.
            final Map<String, Date> range = repository.getDayTimeRange(calendar.getTime());
            strLabel = DateTimeUtils.formatDateRange(range.get("startDate"), range.get("endDate"));
        } else if (reportMode == 1) {
            strLabel = DateTimeUtils.formatMonthYear(calendar.getTime());
        } else {
            strLabel = DateTimeUtils.formatWithPatternDate("yyyy", calendar.getTime());
        }
        tvCalendar.setText(strLabel);
    }

    public final void shiftDate(int shiftValue) {
        if (reportMode == 0) shiftByWeek(shiftValue);
        else if (reportMode == 1) shiftByMonth(shiftValue);
        else shiftByYear(shiftValue);
    }

    public void shiftByWeek(int shiftValue) {
        if (shiftValue == 0) {
            resetToToday();
        } else if (shiftValue == -1) {
            // Adding one WEEK_OF_MONTH moves the date by seven days.
            calendar.add(Calendar.WEEK_OF_MONTH, -1);
        } else {
            calendar.add(Calendar.WEEK_OF_MONTH, 1);
            // A forward step that passes upperBoundMillis is undone and nothing reloads. Example:
            // from the current week, next moves seven days ahead, past now plus one day, so it is
            // reverted.
            if (calendar.getTimeInMillis() > upperBoundMillis) {
                calendar.add(Calendar.WEEK_OF_MONTH, -1);
                return;
            }
        }
        resetAndReload();
    }

    public void shiftByMonth(int shiftValue) {
        if (shiftValue == 0) {
            resetToToday();
        } else if (shiftValue == -1) {
            calendar.add(Calendar.MONTH, -1);
        } else {
            calendar.add(Calendar.MONTH, 1);
            // Same bound as the week step: from the current month, next is reverted without a
            // reload.
            if (calendar.getTimeInMillis() > upperBoundMillis) {
                calendar.add(Calendar.MONTH, -1);
                return;
            }
        }
        resetAndReload();
    }

    public void shiftByYear(int shiftValue) {
        if (shiftValue == 0) {
            resetToToday();
        } else if (shiftValue == -1) {
            calendar.add(Calendar.YEAR, -1);
        } else {
            calendar.add(Calendar.YEAR, 1);
            // From the current year, next passes the bound and is undone the same way.
            if (calendar.getTimeInMillis() > upperBoundMillis) {
                calendar.add(Calendar.YEAR, -1);
                return;
            }
        }
        resetAndReload();
    }

    @OnClick(R.id.fab_start_exercise)
    public void openExerciseConfig() {
        launchActivity(ConfigExerciseActivity.class);
    }

    @OnClick(R.id.iv_help)
    public void onHelpClicked() {
        Intent intent = new Intent(this, PermissionRequiredActivity.class);
        // The extra flag tells the permission screen why it was opened.
        intent.putExtra("fix_stop_workout_tracking", true);
        startActivity(intent);
    }

    public final void openExDetail() {
        final ExerciseHistory history = this.selectedHistory;
        if (history == null) return;
        // A session with a post id opens the feed detail, but only when online. Otherwise the
        // local result screen opens by exercise id and the click event is logged.
        if (!TextUtils.isEmpty(history.postId) && AppUtils.isConnected(this)) {
            final Intent intent = new Intent(this, ExerciseDetailActivity.class);
            intent.putExtra("data_post_id", selectedHistory.postId);
            startActivity(intent);
            return;
        }
        Analytics.getInstance().logEvent("HISTORY_CLICK_ITEM");
        final Intent intent = new Intent(this, PostExerciseActivity.class);
        intent.putExtra("key_id_exercise", selectedHistory.id);
        // Tells the result screen it was opened from history.
        intent.putExtra("open_post_ex_from", 1);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // When launched from a shortcut, the main screen is started before this one finishes.
        if (fromShortcut) {
            launchActivity(MainActivity.class);
            super.onBackPressed();
            return;
        }
        // Otherwise ActionEvent(31) is posted on the default EventBus before the normal back
        // handling.
        EventBus.getDefault().post(new ActionEvent(31));
        super.onBackPressed();
    }

    @Override
    public void onItemClick(ExerciseHistory history) {
        // Stored because openExDetail may run later, after an ad is dismissed.
        selectedHistory = history;
        showAdThenDetail();
    }

    @Override
    public void onDelete(int position, long id) {
        confirmDialog = new DialogConfirmGreen(this, new DialogConfirmGreen.ConfirmListener() {
            @Override
            public void onSave() {
                // The delete runs only after the dialog is confirmed, and the result is observed
                // on the main thread to update the list.
                repository.deleteHistoryById(id)
                        .observeOn(RxSchedulers.mainThread())
                        .subscribe(new CompletableObserver() {
                            @Override
                            public void onComplete() {
                                if (adapter == null) {
                                    return;
                                }
                                // position is the adapter position captured when the delete was
                                // requested.
                                adapter.removeItem(position);
                                // Fewer than two remaining rows count as empty here, so the empty
                                // view is shown.
                                if (adapter.getItemCount() < 2) {
                                    if (viewEmpty != null) viewEmpty.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                                disposables.add(d);
                            }

                            @Override
                            public void onError(Throwable e) {

                            }
                        });
            }

            @Override
            public void onCancel() {

            }
        });
        final String title = getString(R.string.f8),
                subTitles = getString(R.string.bb),
                yes = getString(R.string.ft);

        confirmDialog.setTexts(title, subTitles, yes);
        // The dialog is kept in confirmDialog so onDestroy can dismiss it.
        confirmDialog.show(true, false);
    }

    @Override
    public void onLocationSettingsResult(boolean permissionGranted) {

    }
}
