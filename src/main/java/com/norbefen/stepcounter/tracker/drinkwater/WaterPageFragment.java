/*
 * Runs the drink-water page. A DrinkWaterPresenter built in onCreate loads data and calls back
 * through the WaterViewCallback methods here to fill the bottle picker, the alarm row and the day
 * history. Clicks route back into the presenter. The history ViewPager stays centred on item 1;
 * when it rests on an edge item, refreshPager moves the presenter one day and refreshHistory
 * rebuilds and recentres it. The fragment is retained across activity recreation, so the
 * presenter, prefs and ad outlive the re-bound views. A native ad loads on resume for
 * non-subscribers.
 */
package com.norbefen.stepcounter.tracker.drinkwater;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrevel.channel.admob.AdMobNativeOptions;
import com.calrevel.channel.fan.FANNativeOptions;
import com.calrevel.nativead.MatrixNativeAd;
import com.calrevel.nativead.MatrixNativeAdView;
import com.calrevel.nativead.MatrixNativeAdViewOptions;
import com.calrevel.nativead.template.TemplateStyle;
import com.mindorks.placeholderview.PlaceHolderView;
import com.mindorks.placeholderview.PlaceHolderViewBuilder;
import com.mindorks.placeholderview.SmoothLinearLayoutManager;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.drinkwater.adapter.BottleAdapter;
import com.norbefen.stepcounter.tracker.drinkwater.dialog.EditBottleDialog;
import com.norbefen.stepcounter.tracker.drinkwater.setting.ReminderSettingView;
import com.norbefen.stepcounter.tracker.drinkwater.setting.WaterConfigModel;
import com.norbefen.stepcounter.tracker.drinkwater.statistic.ReportDrinkActivity;
import com.norbefen.stepcounter.tracker.main.MainActivity;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import net.idik.lib.cipher.so.CipherClient;

import pl.droidsonroids.gif.GifImageView;

import unnamed.DeviceListProvider;
import unnamed.DateTimeUtils;
import unnamed.UnitConverter;
import unnamed.NativeAdViewFactory;
import unnamed.HistoryPagerAdapter;
import unnamed.PageChangeListener;
import unnamed.NativeAdListener;
import unnamed.BottleType;
import unnamed.WaterViewCallback;
import unnamed.DrinkWaterPresenter;
import unnamed.BaseDialog;
import unnamed.BaseFragment;
import unnamed.WaterAlarms;
import unnamed.AdConfig;
import unnamed.AppPreferences;
import unnamed.BottleIconMapper;
import unnamed.Analytics;

public class WaterPageFragment extends BaseFragment implements BottleAdapter.BottleSelectListener, WaterViewCallback {

    @BindView(R.id.layout_back_today)
    public ViewGroup layoutBackToday;

    @BindView(R.id.layout_ad_drink)
    public MatrixNativeAdView layoutAdContainer;

    @BindView(R.id.bt_drink_calendar)
    public TextView btCalendar;

    @BindView(R.id.view_pager_history)
    public ViewPager viewPager;

    @BindView(R.id.place_holder_bottle)
    public PlaceHolderView placeHolderCup;

    @BindView(R.id.tv_bottle_capacity)
    public TextView tvBottleCapacity;

    @BindView(R.id.tv_alarm_drink)
    public TextView tvAlarmTime;

    @BindView(R.id.tv_next_time)
    public TextView tvNextTime;

    @BindView(R.id.layout_setting)
    public ReminderSettingView layoutSetting;

    @BindView(R.id.bt_select_bottle)
    public ImageView ivCup;

    @BindView(R.id.iv_ring)
    public ImageView ivBell;

    @BindView(R.id.layout_select_cup)
    public ViewGroup layoutSelectCup;

    @BindView(R.id.view_next_time)
    public ViewGroup viewNextTime;

    @BindView(R.id.layout_next_time_drink)
    public ViewGroup layoutNextTimeDrink;

    @BindView(R.id.iv_anim_drink_first)
    public GifImageView ivAnim;

    @BindView(R.id.view_bg_anim)
    public View viewBgAnim;

    public AppPreferences prefs;

    /**
     * The last list passed to onBottlesLoaded; the edit dialog opens on it by position.
     */
    public List<BottleType> bottles;

    /**
     * Created on the first long click and reset in onActivityCreated, since the retained fragment
     * outlives the context it was built with.
     */
    public EditBottleDialog editDialog;

    public HistoryPagerAdapter pagerAdapter;

    public DrinkWaterPresenter presenter;

    /**
     * Time of the last accepted drink tap, used by the 500 ms guard in onViewClicked.
     */
    public long lastClickTime = 0L;

    public long lastUpdateTime = 0L;

    /**
     * Set once per fragment instance; while it is non-null, loadNativeAd does nothing.
     */
    public MatrixNativeAd nativeAd;

    /**
     * Built with the fragment, so this Handler binds to the looper of the constructing thread; a
     * message with what 0 refreshes the pager.
     */
    public final RefreshHandler handler
            = new RefreshHandler(this);
    @Override
    public int getLayoutResId() {
        return R.layout.c2;
    }

    @Override
    public void updateAlarmView() {
        long alarmTime
                = prefs.getNextDrinkTime();

        // A 12-hour clock with an AM/PM marker in the default locale, so 14:05 formats as 02:05
        // PM; format takes the long as epoch milliseconds.
        SimpleDateFormat sdf
                = new SimpleDateFormat("hh:mm aa", Locale.getDefault());

        String sAlarmTime
                = sdf.format(alarmTime);

        tvAlarmTime.setText(sAlarmTime);

        // The time text is set either way; only the next-time row, the bell icon and the label
        // follow the reminder switch.
        if(prefs.isReminderWater()){
            viewNextTime.setVisibility(View.VISIBLE);
            ivBell.setImageResource(R.drawable.ju);
            tvNextTime.setText(getString(R.string.drink_reminder));
        }else {
            viewNextTime.setVisibility(View.GONE);
            ivBell.setImageResource(R.drawable.jv);
            tvNextTime.setText(getString(R.string.ej));
        }
    }

    @Override
    public void playDrinkAnimation() {
        if(prefs.isFirstDrinkAnimShown()){
            return;
        }

        // Marked shown before the view check, so the animation is offered at most once even if the
        // view was gone on that call.
        prefs.setFirstDrinkAnimShown(true);

        try {
            if (viewBgAnim == null){
                return;
            }

            viewBgAnim.setVisibility(View.VISIBLE);
            ivAnim.setImageResource(R.drawable.jp);
            // The overlay hides itself after 2000 ms, and the view is checked again because the
            // fragment's views may be cleared by then.
            viewBgAnim.postDelayed(() -> {
                if (viewBgAnim == null){
                    return;
                }
                viewBgAnim.setVisibility(View.GONE);
            }, 2000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refreshHistory() {

        Calendar calendarCurrent
                = presenter.getCurrentCalendar();

        // The dd-MM-yyyy strings drop the time of day, so 09:00 and 23:30 on one date compare
        // equal and isToday holds.
        String currentTime = DateTimeUtils.formatWithPattern("dd-MM-yyyy",
                calendarCurrent.getTimeInMillis());

        prefs.saveDateHistory(currentTime);

        String today = DateTimeUtils.formatWithPattern("dd-MM-yyyy",
                new Date().getTime());

        updateCalendarDate(calendarCurrent.getTimeInMillis());

        boolean isToday = currentTime.equals(today);

        layoutNextTimeDrink.setVisibility(isToday ? View.VISIBLE : View.GONE);

        layoutBackToday.setVisibility(!isToday ? View.VISIBLE : View.GONE);

        // This is the page count. On today there is no next day, so only items 0 and 1 exist; on
        // an earlier day, item 2 holds the day after.
        int firstPage = isToday? 2 : 3;

        // The adapter is made once; after that it only gets the new count and is notified, so its
        // pages rebuild for the new date.
        if(pagerAdapter == null) {
            pagerAdapter = new HistoryPagerAdapter(getChildFragmentManager(), firstPage);
            viewPager.setAdapter(pagerAdapter);
        }
        else {
            pagerAdapter.setPageCount(firstPage);
            pagerAdapter.notifyDataSetChanged();
        }

        // Always jumps to the centre item without animation, so a swipe either way reaches an edge
        // item that refreshPager reacts to.
        viewPager.setCurrentItem(1,false);
    }

    @Override
    public void initPager() {
        refreshHistory();

        // The first history is built before the page listener is added.
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
    }


    @OnClick({R.id.bt_drink_calendar, R.id.bt_drink_setting, R.id.view_select_bottle, R.id.bt_add_history_drink,
            R.id.layout_select_cup, R.id.layout_next_time_drink, R.id.bt_drink_report})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.bt_drink_calendar:

                // The retained presenter may hold an activity that was recreated since.
                presenter.days.chooseDate(getContext());
                break;
            case R.id.bt_drink_report:
                Analytics.getInstance().logEvent("FR_DRINK_CLICK_REPORT");
                openActivity(ReportDrinkActivity.class);
                break;

            case R.id.bt_drink_setting:
                Analytics.getInstance().logEvent("FR_DRINK_CLICK_SETTING");
                layoutSetting.setVisibility(View.VISIBLE);
                layoutSetting.loadSetting();
                break;
            case R.id.layout_select_cup:
                // A tap on the open picker closes it only while an ad object exists and has not
                // loaded; otherwise the tap does nothing.
                if (nativeAd != null
                        && !nativeAd.isAdLoaded())
                {
                    layoutSelectCup.setVisibility(View.GONE);
                }
                break;
            case R.id.view_select_bottle:

                Analytics.getInstance().logEvent("FR_DRINK_CLICK_SELECT_BOTTLE");
                placeHolderCup.refresh();

                layoutSelectCup.setVisibility(View.VISIBLE);
                break;

            case R.id.bt_add_history_drink:

                long clickTime = System.currentTimeMillis();

                // Taps under 500 ms after the last accepted one are dropped and leave
                // lastClickTime unchanged; taps at 0, 300 and 600 ms call drinkWater at 0 and 600.
                if (clickTime - lastClickTime < 500) {
                    return;
                }

                lastClickTime = clickTime;

                Analytics.getInstance().logEvent("FR_DRINK_CLICK_DRINK_WATER");
                presenter.drinkWater();

                break;

            case R.id.layout_next_time_drink:

               presenter.onNextTimeClick();

                break;
        }
    }

    public final void refreshPager() {
        // Skips the refresh once the fragment is detached, as when a queued message arrives late.
        if (getActivity() == null) {
            return;
        }

        int currentItem = viewPager.getCurrentItem();
        // Item 1 is the current day and needs nothing. An edge item shifts the presenter's date by
        // one day, and refreshHistory then recentres the pager on item 1.
        if (currentItem == 0) {
            presenter.previousDay();

            refreshHistory();
        } else if (currentItem == 2) {
            presenter.nextDay();

            refreshHistory();
        }
    }

    /**
     * True while the bottle picker or the settings panel covers the page; hideOverlays closes
     * whichever is showing.
     */
    public boolean isOverlayShowing() {
        return layoutSelectCup.getVisibility() == View.VISIBLE
                || layoutSetting.getVisibility() == View.VISIBLE;
    }

    public void hideOverlays() {
        // The null checks let this run after the views are cleared.
        if (layoutSelectCup != null && layoutSelectCup.getVisibility() == View.VISIBLE) {
            layoutSelectCup.setVisibility(View.GONE);
        }

        if (layoutSetting != null && layoutSetting.getVisibility() == View.VISIBLE) {
            layoutSetting.setVisibility(View.GONE);
        }
    }

    /**
     * The native ad is only loaded while the main activity shows tab 2.
     */
    public final boolean isMainTab(){
        // Casts the host to MainActivity: requireNonNull throws once the fragment is detached, and
        // any other host type throws ClassCastException.
        return ((MainActivity) Objects.requireNonNull(getActivity())).currentTab == 2;
    }

    public final void loadNativeAd(){

        // Subscribers never load an ad, and the container is hidden on every call.
        if(AppPreferences.getInstance(getContext()).isSubscribed()) {
            layoutAdContainer.setVisibility(View.GONE);
            return;
        }

        // Loads at most once per retained instance; while another main tab is showing it skips,
        // and a later onResume tries again.
        if(nativeAd != null || !isMainTab()){
            return;
        }

        AdConfig config = AdConfig.getInstance();

        try {

            // For each network, AdConfig gets the placement key plus the CipherClient value to
            // form the unit id, and a separate live key sets whether that network is enabled.
            AdMobNativeOptions adMobOptions = new AdMobNativeOptions.Builder()
                    .setAdUnitId(config.getAdMobId("nt_drink_water",
                            CipherClient.admob_nt_drink_water()))
                    .setEnabled(config.isAdMobEnabled("nt_drink_water_live"))
                    .setDeviceList(DeviceListProvider.getDeviceList())
                    .build();

            FANNativeOptions fanOptions = new FANNativeOptions.Builder()
                    .setAdUnitId(config.getFanId("nt_drink_water", CipherClient.fan_nt_drink_water()))
                    .setEnabled(config.isFanEnabled("nt_drink_water_live"))
                    .build();

            // One MatrixNativeAd covers both networks, renders into layoutAdContainer with the
            // INFEED_4_NEW template and reports to NativeAdListener.
            nativeAd = new MatrixNativeAd.Builder(getContext())
                    .setAdMobOptions(adMobOptions)
                    .setFANOptions(fanOptions)
                    .setAdView(layoutAdContainer, new NativeAdViewFactory(getContext()))
                    .setTemplateOptions(new MatrixNativeAdViewOptions.Builder<>(getContext())
                            .setBackgroundColorRes(R.color.g4)
                            .build())
                    .setTemplateStyle(TemplateStyle.INFEED_4_NEW)
                    .setAdPriority(config.getAdPriority())
                    .setAdPlacementName("drink_water")
                    .setListener(new NativeAdListener(this))
                    .build();

            // If building throws, nativeAd stays null and a later onResume retries; once built,
            // the object is kept even if load throws.
            nativeAd.load();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @OnClick(R.id.layout_back_today)
    public void onToday() {
        presenter.backToToday();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Retained across configuration changes, so onCreate and onDestroy run once per instance
        // while onActivityCreated runs for each new view hierarchy.
        setRetainInstance(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A dialog built for an earlier view hierarchy is dropped, so the next long click builds
        // one with the current context.
        editDialog = null;

        setupPlaceHolder();

        setupViews();

        // Data loads only after the picker's layout manager is set, because onBottlesLoaded adds
        // items to it.
        presenter.loadData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefs = AppPreferences.getInstance(getContext());

        // Built and initialised once per retained instance, before any view exists; view work
        // waits for loadData in onActivityCreated.
        presenter = new DrinkWaterPresenter(getContext(), this, this);
        presenter.init();

    }

    public final void setupPlaceHolder(){
        Context context = getContext();

        PlaceHolderViewBuilder builder
                = placeHolderCup.getBuilder();

        builder.setHasFixedSize(false);
        // A horizontal, non-reversed list that keeps up to 10 off-screen bottle items cached.
        builder.setItemViewCacheSize(10);
        builder.setLayoutManager(
                new SmoothLinearLayoutManager(context,
                        RecyclerView.HORIZONTAL, false));
    }

    public final void setupViews() {
    }

    @Override
    public void onDestroy() {

        // The presenter is destroyed before the superclass teardown; layoutSetting may already be
        // null here.
        presenter.destroy();

        if(layoutSetting!= null){
            layoutSetting.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        // An open settings panel is closed on pause, so it is hidden on return.
        if(layoutSetting.getVisibility() == View.VISIBLE){
            layoutSetting.setVisibility(View.GONE);
        }

        // Forwards the pause to the visible history page by hand; any exception, such as one for a
        // missing page, is caught and printed.
        try {
            if (pagerAdapter != null) {
                pagerAdapter.getCurrentFragment().onPause();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // A showing edit dialog is closed so it does not stay on screen past the pause.
        dismissDialog(editDialog);
    }

    @Override
    public void onResume() {
        super.onResume();

        presenter.resume();

        try {
            if(pagerAdapter!= null){
                pagerAdapter.getCurrentFragment().onResume();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        loadNativeAd();
    }

    public final void dismissDialog(BaseDialog dialog){
        if (dialog != null
                && dialog.isShowing())
        {
            dialog.dismiss();
        }
    }

    @Override
    public void hideSettingPanel() {
        layoutSetting.close();
    }

    @Override
    public void onBottleLongClicked(int position) {
        layoutSelectCup.setVisibility(View.GONE);

        // Reused across long clicks; it is built on first use with the presenter passed in.
        if (editDialog == null){
            editDialog = new EditBottleDialog(getContext(),
                    presenter);
        }

        // A second long click while the dialog is open does nothing.
        if(editDialog.isShowing()){
            return;
        }

        editDialog.showBottles(bottles, position, true);
        editDialog.show(true, true);
    }

    @Override
    public void updateCalendarDate(long timeInMillis) {
        if(btCalendar!= null){
            btCalendar.setText(DateTimeUtils.formatShortDate(timeInMillis));
        }
    }

    @Override
    public void onBottlesLoaded(List<BottleType> bottles,
                                BottleType select)
    {
        // The list is kept for the edit dialog. The picker is then emptied and refilled with one
        // BottleAdapter per bottle, each reporting back to this fragment.
        this.bottles = bottles;

        placeHolderCup.removeAllViews();

        updateBottleInfo(select);

        Context context = getContext();

        for (BottleType bottle
                : bottles)
        {

            BottleAdapter adapter
                    = new BottleAdapter(context, bottle, this);

            placeHolderCup.addView(adapter);
        }
    }

    @Override
    public void onBottleSelected(int position, BottleType select) {
        // Order: redraw the picked item, tell the presenter, close the picker, then update the
        // capacity label and icon.
        placeHolderCup.refreshView(position);

        presenter.selectBottle(select);

        layoutSelectCup.setVisibility(View.GONE);

        updateBottleInfo(select);
    }

    public final void updateBottleInfo(BottleType select){
        String unitVolume = UnitConverter
                .getUnitName(getContext(), presenter.getConfig().unitWater);

        // Capacity and unit name are joined with no space, so 250 and "ml" give "250ml".
        tvBottleCapacity.setText(String.format(Locale.getDefault(),
                "%s%s", select.capacity, unitVolume));

        ivCup.setImageResource(
                BottleIconMapper.getIconRes(select.bIcon));

    }

    @Override
    public void onReminderConfigured(WaterConfigModel config) {
        placeHolderCup.refresh();

        // With reminders off, the alarm is cancelled and the stored next time is left unchanged.
        if(!prefs.isReminderWater()){
            WaterAlarms.cancelReminder(getContext());
            return;
        }

        long nextTime = DateTimeUtils.getNextReminderTime(getContext());

        // Stored before scheduling, so updateAlarmView, which reads it from prefs, shows the new
        // time.
        prefs.setNextDrinkTime(nextTime);
        // The alarm rings at that time, the next one of the day's plan that config's interval
        // spaces.
        WaterAlarms.scheduleReminder(getContext());
    }

    /**
     * Static entry points for reaching this fragment's handler and running refreshPager from
     * outside the class.
     */
    public static RefreshHandler getHandler(WaterPageFragment fragment) {
        return fragment.handler;
    }

    public static void handleRefresh(WaterPageFragment fragment) {
        fragment.refreshPager();
    }

    public static class RefreshHandler extends Handler {
        /**
         * Weak, so a queued message does not keep a destroyed fragment alive; once the fragment is
         * collected, the message does nothing.
         */
        public WeakReference<WaterPageFragment> fragmentRef;

        public RefreshHandler(WaterPageFragment drinkWaterFragment) {
            this.fragmentRef = new WeakReference<>(drinkWaterFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            WaterPageFragment fragment = this.fragmentRef.get();
            // Only what == 0 triggers refreshPager; other message codes are ignored.
            if (fragment != null)
                if (msg.what == 0)
                    WaterPageFragment.handleRefresh(fragment);
        }
    }
}
