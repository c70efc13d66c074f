/*
 * Full-screen drink reminder that can appear over the lock screen. On creation it logs an
 * analytics event, sets the window flags and loads a native ad into its ad slot; unless AdsUtils
 * reports silent mode, it also plays a short notification sound. Both buttons go through
 * onViewClicked, which logs which one was tapped, cancels the reminder notification and sets the
 * start tab. It then opens the main screen, or the splash screen if the application isn't
 * initialized, and finishes. The MediaPlayer is shared by playReminderSound and onDestroy, which
 * can both release it.
 */
package com.norbefen.stepcounter.tracker.drinkwater.reminder;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrevel.channel.admob.AdMobNativeOptions;
import com.calrevel.channel.fan.FANNativeOptions;
import com.calrevel.nativead.MatrixNativeAd;
import com.calrevel.nativead.MatrixNativeAdView;
import com.calrevel.nativead.MatrixNativeAdViewOptions;
import com.calrevel.nativead.template.TemplateStyle;
import com.calrevel.nativead.template.option.CTAButtonOptions;
import com.norbefen.stepcounter.tracker.MainApplication;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.base.BaseActivity;
import com.norbefen.stepcounter.tracker.main.MainActivity;
import com.norbefen.stepcounter.tracker.other.SplashActivity;

import java.io.IOException;

import net.idik.lib.cipher.so.CipherClient;

import unnamed.AppUtils;
import unnamed.AdConfig;
import unnamed.AdsUtils;
import unnamed.Analytics;
import unnamed.AppPreferences;
import unnamed.DeviceListProvider;
import unnamed.NativeAdListener2;
import unnamed.NativeAdViewFactory;

public class ReminderDrinkActivity extends BaseActivity {

    @BindView(R.id.layout_reminder_ads2)
    public View viewAdBoundStyle2;
    @BindView(R.id.layout_ad2)
    public MatrixNativeAdView layoutAd2;
    @BindView(R.id.view_drink_reminder)
    public ViewGroup layoutReminder;

    @BindView(R.id.bt_reminder_setting)
    public TextView btSetting;

    public Analytics analytics;
    /**
     * Created with the activity; it is reset before playing and released once playback completes
     * or the activity is destroyed.
     */
    public MediaPlayer player = new MediaPlayer();

    @Override
    public int getLayoutResId() {
        return R.layout.ag;
    }

    @Override
    public Toolbar findToolbar() {
        return null;
    }

    public final void setupWindow() {
        Window window = getWindow();
        // These flags let the reminder show over the keyguard and wake the screen.
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        // Below Android O the orientation is fixed to portrait.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Analytics.init(this);
        analytics = Analytics.getInstance();
        analytics.logEvent("OPEN_REMINDER_ACTIVITY");

        setupWindow();

        // The ad loads right after the window is set up; outside portrait, loadNativeAd hides the
        // ad area instead.
        loadNativeAd(layoutAd2, viewAdBoundStyle2);

        if (!AdsUtils.isSilent()) {
            playReminderSound();
        }
    }

    public void playReminderSound() {
        // The user setting is checked first; with it off no sound plays.
        if (!AppPreferences.getInstance(this).isReminderSoundEnabled()) {
            return;
        }

        player.reset();
        // From Android N the sound is marked as a notification through audio attributes; older
        // versions use the notification stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            AudioAttributes attrs = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            player.setAudioAttributes(attrs);
        } else {
            player.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
        }
        try {
            // The sound is a bundled raw resource, addressed by an android.resource URI built from
            // the package name and the resource id.
            player.setDataSource(this, Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.as));
            // prepare is synchronous, so start can follow directly; a failed load prints the trace
            // and releases the player.
            player.prepare();
            player.setOnCompletionListener(mp -> player.release());
            player.start();
        } catch (IOException e) {
            e.printStackTrace();
            player.release();
        }
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }

    @OnClick({R.id.bt_reminder_setting, R.id.bt_reminder_drink})
    public void onViewClicked(View view) {

        // Only the analytics event differs by button; everything after the switch is shared.
        switch (view.getId()) {
            case R.id.bt_reminder_setting:
                analytics.logEvent("OPEN_REMINDER_CLICK_SETTING");
                break;
            case R.id.bt_reminder_drink:
                analytics.logEvent("OPEN_REMINDER_CLICK_DRINK");
                break;
            default:
                break;
        }

        // Removes the reminder's notification with id 13541 and makes tab 2 the tab to open on.
        NotificationManagerCompat.from(this).cancel(13541);
        AppPreferences.getInstance(this).setStartTab(2);

        if (MainApplication.isInitialized) {
            // MainActivity logs a cup on the home tab for "drink now", or opens the reminder settings.
            startActivity(new Intent(this, MainActivity.class).putExtra(view.getId() == R.id.bt_reminder_drink
                    ? "notifi_drink_water_now" : "notifi_drink_water_setting", true));
        } else {
            // When the application isn't initialized yet, the splash screen opens instead and no
            // extra is passed.
            navigateTo(SplashActivity.class);
        }

        // The reminder closes in either case.
        finish();
    }

    public final void loadNativeAd(MatrixNativeAdView viewAdBound, View viewBound) {

        int orientation = getResources().getConfiguration().orientation;
        boolean isPortrait = orientation == Configuration.ORIENTATION_PORTRAIT;

        // Outside portrait, a non-null bound view is hidden and no ad is requested; a null bound
        // view lets loading go on.
        if (!isPortrait && viewBound != null) {
            viewBound.setVisibility(View.GONE);
            return;
        }

        try {
            AdConfig adConfig = AdConfig.getInstance();
            // Each network is enabled only if the device is online, ads are not removed, and
            // that network's flag for "nt_drink_remider_live" is on.
            boolean allowLoadAds = AppUtils.isNetworkAvailable(this) && !adConfig.isAdsRemoved();

            // Both flags share allowLoadAds, so going offline or removing ads turns off both
            // networks at once.
            boolean allowAdmobAds = adConfig.isAdMobEnabled("nt_drink_remider_live") && allowLoadAds;
            boolean allowFanAds = adConfig.isFanEnabled("nt_drink_remider_live") && allowLoadAds;

            // Each network's unit id comes from AdConfig for "nt_drink_remider", with the
            // CipherClient value passed as the second argument.
            AdMobNativeOptions admobOptions = ((AdMobNativeOptions.Builder) new AdMobNativeOptions.Builder()
                    .setEnabled(allowAdmobAds)
                    .setAdUnitId(adConfig.getAdMobId("nt_drink_remider", CipherClient.admob_nt_drink_reminder())))
                    .setDeviceList(DeviceListProvider.getDeviceList())
                    .build();

            FANNativeOptions fanOptions = new FANNativeOptions.Builder()
                    .setEnabled(allowFanAds)
                    .setAdUnitId(adConfig.getFanId("nt_drink_remider", CipherClient.fan_nt_drink_reminder()))
                    .build();

            // Template colours for the ad background and its call-to-action button.
            MatrixNativeAdViewOptions viewOptions = new MatrixNativeAdViewOptions.Builder<>(this)
                    .setBackgroundColorRes(R.color.g4)
                    .setCtaOptions(new CTAButtonOptions.Builder(this)
                            .setBackgroundColorRes(R.color.a9)
                            .build())
                    .build();

            // Combines both networks' options, the ad view, the template, the placement name
            // "drink_reminder", the network priority from AdConfig and a listener, then builds the
            // ad.
            MatrixNativeAd matrixNativeAd = ((MatrixNativeAd.Builder) ((MatrixNativeAd.Builder) ((MatrixNativeAd.Builder) new MatrixNativeAd.Builder(this)
                    .setAdMobOptions(admobOptions)
                    // add fan options
                    .setFANOptions(fanOptions)
                    // add native view
                    .setAdView(viewAdBound, new NativeAdViewFactory(this))
                    // template colors
                    .setTemplateOptions(viewOptions)
                    // set the new template style
                    .setTemplateStyle(TemplateStyle.INFEED_2_NEW)
                    // placement name
                    .setAdPlacementName("drink_reminder"))
                    // set priority mode
                    .setAdPriority(adConfig.getAdPriority()))
                    // listen to ad event callback
                    .setListener(new NativeAdListener2(this)))
                    // build the matrix native ad
                    .build();

            // request to load ads
            matrixNativeAd.load();
        } catch (Exception ex) {
            // Any failure while setting up or loading the ad is printed and not rethrown, so
            // onCreate goes on.
            ex.printStackTrace();
        }
    }

}
