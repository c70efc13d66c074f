/*
 * Drives the app's screens under Robolectric at a 360 by 640 dp phone size, reaching each one the
 * way the app does. A screen is reached by clicking a view on the screen before it, through a
 * notification's full-screen intent, through a link intent, or by building the intent the screen
 * reads. The public static helpers tap, shows and assertShows can be called from any test: tap
 * clicks, idles the main looper and hands the activity to AppStartTest.follow under an all/ name.
 * Each screen's data is put in place first, as preferences, repository rows, or users and posts on
 * a local BackendServer whose port goes into the app's preferences before ApiServiceFactory.init.
 * setUp resets app state and grants permissions before any screen opens, and tearDown stops the
 * server and clears the sign-in property.
 */
package com.norbefen.stepcounter.tracker;

import static com.norbefen.stepcounter.tracker.AppStartTest.follow;
import static com.norbefen.stepcounter.tracker.AppStartTest.idle;
import static com.norbefen.stepcounter.tracker.AppStartTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.SignInActivity;
import com.norbefen.stepcounter.tracker.achievements.AchievementActivity;
import com.norbefen.stepcounter.tracker.achievements.LevelUpActivity;
import com.norbefen.stepcounter.tracker.achievements.UnlockDistanceLevelActivity;
import com.norbefen.stepcounter.tracker.achievements.level.LevelDetailActivity;
import com.norbefen.stepcounter.tracker.dialog.DialogAutoStart;
import com.norbefen.stepcounter.tracker.drinkwater.DrinkWaterActivity;
import com.norbefen.stepcounter.tracker.drinkwater.WaterPageFragment;
import com.norbefen.stepcounter.tracker.drinkwater.changecup.ChangeCupActivity;
import com.norbefen.stepcounter.tracker.drinkwater.dialog.DrinkWaterReached;
import com.norbefen.stepcounter.tracker.drinkwater.dialog.EditBottleDialog;
import com.norbefen.stepcounter.tracker.drinkwater.dialog.EditCupCapacityDialog;
import com.norbefen.stepcounter.tracker.drinkwater.dialog.FirstDrinkDayDialog;
import com.norbefen.stepcounter.tracker.drinkwater.history.HistoryActivity;
import com.norbefen.stepcounter.tracker.drinkwater.setting.ReminderWaterSetting;
import com.norbefen.stepcounter.tracker.drinkwater.statistic.ReportDrinkActivity;
import com.norbefen.stepcounter.tracker.exercise.ExerciseActivity;
import com.norbefen.stepcounter.tracker.exercise.ExerciseCompletion;
import com.norbefen.stepcounter.tracker.exercise.ExerciseCompletionActivity;
import com.norbefen.stepcounter.tracker.exercise.ExerciseTrackingActivity;
import com.norbefen.stepcounter.tracker.exercise.FullMapActivity;
import com.norbefen.stepcounter.tracker.exercise.ShareActivity;
import com.norbefen.stepcounter.tracker.exercise.config.ConfigExerciseActivity;
import com.norbefen.stepcounter.tracker.exercise.history.ExerciseHistoryActivity;
import com.norbefen.stepcounter.tracker.exercise.result.ExerciseResultActivity;
import com.norbefen.stepcounter.tracker.exercise.result.PostExerciseActivity;
import com.norbefen.stepcounter.tracker.exercise.room.entity.ExerciseHistory;
import com.norbefen.stepcounter.tracker.exercise.room.entity.StepPoint;
import com.norbefen.stepcounter.tracker.findfriend.FindFriendActivity;
import com.norbefen.stepcounter.tracker.follow.FollowActivity;
import com.norbefen.stepcounter.tracker.garmin.GarminOAuthenActivity;
import com.norbefen.stepcounter.tracker.main.MainActivity;
import com.norbefen.stepcounter.tracker.newsfeed.NewsFeedActivity;
import com.norbefen.stepcounter.tracker.newsfeed.NewsFeedEditActivity;
import com.norbefen.stepcounter.tracker.newsfeed.ReactionDetailActivity;
import com.norbefen.stepcounter.tracker.newsfeed.UserFeedActivity;
import com.norbefen.stepcounter.tracker.newsfeed.UserProfileInfoActivity;
import com.norbefen.stepcounter.tracker.newsfeed.detail.ExerciseDetailActivity;
import com.norbefen.stepcounter.tracker.newsfeed.model.NewsFeedInfo;
import com.norbefen.stepcounter.tracker.newsfeed.report.ReportActivity;
import com.norbefen.stepcounter.tracker.notifycenter.NotifyCenterActivity;
import com.norbefen.stepcounter.tracker.other.AboutActivity;
import com.norbefen.stepcounter.tracker.profile.ProfileActivity;
import com.norbefen.stepcounter.tracker.ranking.RankingActivity;
import com.norbefen.stepcounter.tracker.ranking.dialog.RankLevelDialog;
import com.norbefen.stepcounter.tracker.ranking.invite.InviteMemberActivity;
import com.norbefen.stepcounter.tracker.restoredata.SyncDataStepActivity;
import com.norbefen.stepcounter.tracker.retrofit.model.LoginInfo;
import com.norbefen.stepcounter.tracker.retrofit.model.UserInfo;
import com.norbefen.stepcounter.tracker.service.helper.ExerciseIntentModel;
import com.norbefen.stepcounter.tracker.setting.SettingActivity;
import com.norbefen.stepcounter.tracker.setting.SmartWatchManagerActivity;
import com.norbefen.stepcounter.tracker.statistic.StatisticActivity;
import com.norbefen.stepcounter.tracker.statistic.StatisticFragment;
import com.norbefen.stepcounter.tracker.statistic.timeline.TimelineActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import net.idik.lib.cipher.so.CipherClient;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import butterknife.internal.DebouncingOnClickListener;
import server.BackendServer;
import unnamed.ApiServiceFactory;
import unnamed.AppPreferences;
import unnamed.DailyStepRecord;
import unnamed.DateTimeUtils;
import unnamed.ExerciseRecord;
import unnamed.ExerciseRepository;
import unnamed.HistoryDrink;
import unnamed.RankData;
import unnamed.RankInfo;
import unnamed.RankRepository;
import unnamed.StepRepository;
import unnamed.WaterAlarms;

/**
 * Each screen of JOBS.md opens from where the app opens it (a tap on the screen before it, or the
 * intent the app builds) and shows its content; a PNG of each goes to target/screens/all/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = ScreensTest.ShadowGifViewUtils.class, instrumentedPackages = "pl.droidsonroids.gif")
public class ScreensTest {

    /** The GIF library's native decoder has no build for the test machine: its views show a resource as a plain image. */
    @Implements(className = "pl.droidsonroids.gif.GifViewUtils", isInAndroidSdk = false)
    public static class ShadowGifViewUtils {
        @Implementation
        protected static boolean setResource(ImageView view, boolean isSrc, int resId) {
            return false;
        }
    }

    /**
     * Assigned fresh in each setUp from the application Robolectric builds for the current test.
     */
    public Application app;
    public AppPreferences prefs;
    /**
     * Null unless a test starts the backend; tearDown stops it only when it was set.
     */
    public BackendServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Runs before AppPreferences.getInstance, so the preferences object is fetched only after
        // the earlier app's state is dropped.
        AppStartTest.forgetEarlierApp();
        prefs = AppPreferences.getInstance(app);
        prefs.setAgreePolicy();
        // Granted up front so screens that check activity recognition or location find them
        // already held.
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // GPS is marked enabled in the shadow LocationManager, so a provider check made by a
        // location screen passes.
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // ButterKnife's debouncing listener clears a static enabled flag on each click and sets it
        // again from a runnable posted to the view; forcing it true means a click whose runnable
        // never ran cannot swallow the next tap.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    @After
    public void tearDown() {
        // Only socialSignedIn and olderScreens start a server; the other tests leave this field
        // null.
        if (server != null) {
            server.stop();
        }
        // socialSignedIn sets this system property, which lasts for the whole JVM, so it is
        // cleared before later tests run.
        System.clearProperty("signin.account");
    }

    /** Taps the view ID of FROM and opens the TYPE screen the tap started. */
    public static <T extends Activity> T tap(Activity from, int id, Class<T> type, String name) {
        // findViewById returns null when the screen has no view with that ID, so a wrong ID fails
        // here with a NullPointerException.
        from.findViewById(id).performClick();
        // Idling runs the work the click posted, such as its startActivity call, before follow
        // looks for the new screen.
        idle();
        // The all/ prefix keeps every shot of this class in the same folder.
        return follow(from, type, "all/" + name);
    }

    /** The screen shows TEXT in one of its visible text views. */
    public static void assertShows(Activity screen, String text) {
        // The search starts at the activity's decor view, so text inside a dialog, which has its
        // own window, is not found here; the failure message reads like "NotifyCenterActivity
        // shows No notifications yet".
        assertTrue(screen.getClass().getSimpleName() + " shows " + text, shows(screen.getWindow().getDecorView(), text));
    }

    /**
     * Depth-first walk of the view tree that stops at the first TextView (EditText included) that
     * is shown and whose text contains TEXT as a substring, so "/2200 ml" matches a label reading
     * "0/2200 ml".
     */
    public static boolean shows(View view, String text) {
        // isShown is false when this view or any ancestor is not VISIBLE, so text in a hidden tab
        // or a gone layout does not count.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        // A view that is neither a matching TextView nor a ViewGroup ends its branch.
        return false;
    }

    /** Robolectric's media player plays only the clips it is told of: the app's sound resource. */
    public void playable(String resource) {
        // RESOURCE is the resource number as a string, placed after the package name in an
        // android.resource URI; the MediaInfo gives that clip a 1000 ms duration and no
        // preparation delay, since the shadow player has no media info for a source nobody
        // registered.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("android.resource://" + app.getPackageName() + "/" + resource)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    public MainActivity main(String name) {
        // Each call launches a new MainActivity from a plain intent and saves its shot under
        // all/NAME.
        return (MainActivity) launch(new Intent(app, MainActivity.class), "all/" + name);
    }

    @Test
    public void homePersonalAndSettings() {
        // The 6:30 alarm stored yesterday's steps; home shows them once.
        prefs.setStepYesterday(4321);
        MainActivity main = main("main-home");
        // Home's first dialog is still the latest one here, so it is read before anything else
        // opens a dialog.
        Dialog yesterday = ShadowDialog.getLatestDialog();
        // 4321 is printed with a grouping comma in the default locale.
        assertEquals("4,321", ((TextView) yesterday.findViewById(R.id.tv_yesterday_step)).getText().toString());
        yesterday.dismiss();
        // A click on the step ring opens a second dialog, whose view_15000 must be shown through
        // every ancestor.
        main.findViewById(R.id.cpb_home_step).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.view_15000).isShown());
        ShadowDialog.getLatestDialog().dismiss();

        // Every tap in this block starts from main, which stays open under each new screen; the
        // statistic screen is expected to show the current year.
        assertShows(tap(main, R.id.layout_home_progress, StatisticActivity.class, "statistic"),
                String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
        assertShows(tap(main, R.id.view_notify_center, NotifyCenterActivity.class, "notify-center"), "No notifications yet");
        assertShows(tap(main, R.id.iv_info, GarminOAuthenActivity.class, "garmin-oauthen"), "Connect Garmin");

        // The personal tab changes views inside the same activity, so no new screen is followed
        // and the shot is of main itself.
        main.layoutMenuBottom.tvPersonal.performClick();
        idle();
        AppStartTest.shot(main, "all/main-personal");
        assertShows(main, "Step level");
        assertShows(tap(main, R.id.iv_level_detail, LevelDetailActivity.class, "level-detail"), "G1");
        // The setting screen is kept as the starting point of the next two taps.
        SettingActivity setting = tap(main, R.id.iv_personal_setting, SettingActivity.class, "setting");
        assertShows(setting, "6000");
        assertShows(tap(setting, R.id.tv_about, AboutActivity.class, "about"), "You have the latest version");
        assertShows(tap(setting, R.id.view_smartwatch, SmartWatchManagerActivity.class, "smart-watch"), "Devices");

        // A level reached while counting opens its screen on the next start of home.
        prefs.setShowDlLevelUp(true);
        // Each main(...) call opens a fresh home; the flag set just before it makes home start
        // that screen, which follow then opens.
        assertShows(follow(main("main-level"), LevelUpActivity.class, "all/level-up"), "Level up");
        prefs.setShowDlDistanceUp(true);
        assertShows(follow(main("main-distance"), UnlockDistanceLevelActivity.class, "all/unlock-distance-level"), "Level");
    }

    @Test
    public void drinkWater() {
        // The drink screen comes from a fresh home and is the starting point of the next four
        // taps.
        DrinkWaterActivity drink = tap(main("main-home"), R.id.view_drink, DrinkWaterActivity.class, "drink-water");
        assertShows(drink, "/2200 ml");
        assertShows(tap(drink, R.id.iv_background_change_cup, ChangeCupActivity.class, "change-cup"), "Recommended");
        assertShows(tap(drink, R.id.view_water_history, HistoryActivity.class, "drink-history"), "0 / 2200");
        assertShows(tap(drink, R.id.view_more_stats, ReportDrinkActivity.class, "report-drink"), "times a day");
        assertShows(tap(drink, R.id.iv_settings, ReminderWaterSetting.class, "reminder-water-setting"), "Every 60 min");

        // The reminder alarm fires; its notification's full-screen intent opens the reminder.
        prefs.setReminderWater(true);
        // The reminder plays a sound, so its clip is registered before the alarm fires.
        playable("2131689496");
        // getSavedIntent unwraps the PendingIntent the alarm helper builds, and broadcasting it
        // delivers what the alarm would deliver.
        app.sendBroadcast(shadowOf(WaterAlarms.buildAlarmIntent(app)).getSavedIntent());
        idle();
        Activity reminder = null;
        // Every posted notification is scanned, and the target of each full-screen intent is
        // launched, so the last such notification wins; when none has one, reminder stays null and
        // the check below fails.
        for (Notification shown : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            if (shown.fullScreenIntent != null) {
                reminder = launch(shadowOf(shown.fullScreenIntent).getSavedIntent(), "all/reminder-drink");
            }
        }
        assertShows(reminder, "Time to drink water");
    }

    @Test
    public void olderDrinkTabAndItsDialogs() {
        // The older drink tab in the main screen it was a tab of: a drink of its chosen bottle (the
        // current cup) shows on its day page.
        MainActivity main = main("main-home");
        // Reminders are turned on before the fragment is added, ahead of the check on its
        // next-time label.
        AppPreferences.getInstance(main).setReminderWater(true);
        WaterPageFragment tab = new WaterPageFragment();
        // commitNow attaches the fragment over the activity's content at once, so its views exist
        // for the clicks that follow.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        idle();
        // The add button adds one drink of the current cup, whose 200 ml the checks below expect.
        main.findViewById(R.id.bt_add_history_drink).performClick();
        idle();
        AppStartTest.shot(main, "all/water-page");
        assertShows(main, "200 ml");
        assertEquals("Remind me to drink", tab.tvNextTime.getText().toString());
        // A long press on a bottle of the picker opens its editor.
        main.findViewById(R.id.view_select_bottle).performClick();
        idle();
        tab.placeHolderCup.getChildAt(0).performLongClick();
        idle();
        // The long press leaves its editor in the tab's editDialog field, where the capacity field
        // is read.
        EditBottleDialog bottle = tab.editDialog;
        assertEquals("200", ((EditText) bottle.dialog.findViewById(R.id.ed_change_capacity)).getText().toString());

        // The day page's drink editor: its bottles, then the drink.
        HistoryDrink drink = new HistoryDrink();
        drink.waterAmount = 250;
        drink.timeDrink = new Date();
        // Built directly with a null second argument; its bottles are loaded first, then the 250
        // ml drink is put in the form before the dialog shows.
        EditCupCapacityDialog cup = new EditCupCapacityDialog(main, null);
        cup.showBottles();
        cup.showCup(drink);
        cup.show(true, false);
        assertEquals("250", ((EditText) cup.dialog.findViewById(R.id.ed_cup_capacity)).getText().toString());

        // The goal reached dialog shares its message.
        DrinkWaterReached reached = new DrinkWaterReached(main);
        reached.setMessage("2200 ml");
        reached.show(true, false);
        reached.dialog.findViewById(R.id.tv_share).performClick();
        // The share tap starts a chooser, and the share intent itself travels as the chooser's
        // EXTRA_INTENT.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("I drank 2200 ml"));

        // The true and false forms carry different text: the first offers a store rating, and the
        // second's share line is read from tvDes without showing that dialog.
        FirstDrinkDayDialog first = new FirstDrinkDayDialog(main, true);
        first.show();
        assertTrue(shows(first.dialog.getWindow().getDecorView(), "Rate it in the store"));
        assertEquals("Share your first drink day with your friends.", new FirstDrinkDayDialog(main, false).tvDes.getText().toString());
    }

    @Test
    public void exercise() {
        // A finished walk is stored first; insertHistory yields the new row id, which the point
        // and the later row click both need.
        ExerciseHistory walk = new ExerciseHistory(new ExerciseIntentModel(0, 0L));
        walk.distanceComplete = 1500;
        walk.timeComplete = 900_000;
        walk.id = ExerciseRepository.getInstance(app).insertHistory(walk).blockingGet();
        // One located sample: the route the map screens draw.
        StepPoint point = new StepPoint(walk.id);
        point.latitude = 21.0;
        point.longitude = 105.8;
        // Awaited so the walk and its point are stored before any screen queries them.
        ExerciseRepository.getInstance(app).saveHistoryWithPoint(walk, point).blockingAwait();

        MainActivity main = main("main-home");
        // The exercise tab starts a separate config screen, so follow opens it from main.
        main.layoutMenuBottom.tvExercise.performClick();
        idle();
        ConfigExerciseActivity config = follow(main, ConfigExerciseActivity.class, "all/config-exercise");
        assertShows(config, "km");
        // the walk, run and cycle choice and Start fit on the phone's screen
        for (int id : new int[]{R.id.view_walking, R.id.view_running, R.id.view_cycling, R.id.btn_start_exercise}) {
            // getGlobalVisibleRect is true only when some part of the view lies inside the visible
            // window at the size set in @Config.
            assertTrue(config.findViewById(id).getGlobalVisibleRect(new Rect()));
        }
        // The clock runs on wall time: a loaded machine may already show a second or more.
        assertShows(tap(config, R.id.btn_start_exercise, ExerciseTrackingActivity.class, "exercise-tracking"), "00:0");
        // The recorder opens the goal screen when the distance goal is met; it plays the goal sound.
        playable("2131820596");
        // Launched directly with CLEAR_TASK and NEW_TASK after its goal clip is registered.
        Activity goal = launch(new Intent(app, ExerciseCompletionActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK), "all/exercise-completion");
        assertTrue(goal.findViewById(R.id.bt_ex_finish).isShown());

        ExerciseHistoryActivity history = tap(main, R.id.tv_bn_history_ex, ExerciseHistoryActivity.class, "exercise-history");
        // The 1500 m walk stored above reads 1.50 km in the list.
        assertShows(history, "1.50 km");
        // A row's tap.
        history.onItemClick(walk);
        idle();
        PostExerciseActivity post = follow(history, PostExerciseActivity.class, "all/post-exercise");
        assertShows(post, "Walking");
        // The share screen shows the same 1500 m as 1.5, with one decimal against the list's two.
        assertShows(tap(post, R.id.layout_share, ShareActivity.class, "share"), "1.5");
        // The route map's caption names the activity after the part of the day it started in.
        assertShows(tap(post, R.id.view_full_map, FullMapActivity.class, "full-map"), "walk");
    }

    @Test
    public void olderScreens() throws Exception {
        Date today = new Date();
        // A 7500-step row for today, keyed by its ISO date, feeds the achievement screen, the
        // statistics tab and the timeline below.
        new StepRepository(app).insertStat(new DailyStepRecord(DateTimeUtils.formatIsoDate(today), today, 7500, 0)).blockingAwait();
        assertShows(launch(new Intent(app, AchievementActivity.class), "all/achievement"), "7,500");

        // The older statistics tab in the host it casts to; a chart's title opens the timeline.
        MainActivity main = main("main-home");
        StatisticFragment tab = new StatisticFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        idle();
        AppStartTest.shot(main, "all/statistic-tab");
        // The tab prints the count without a grouping comma, unlike the achievement screen's
        // 7,500.
        assertEquals("7500", tab.tvStatisticStep.getText().toString());
        assertShows(tap(main, R.id.view_detail_step, TimelineActivity.class, "timeline"), "7500");

        DialogAutoStart autoStart = new DialogAutoStart(main);
        autoStart.show();
        // The dialog's content view is searched directly, because the dialog is not part of the
        // activity's window.
        assertTrue(shows(autoStart.getContentView(), "let Step Counter start"));

        // A ranked user's row; the dialog fetches the account from the backend.
        server = BackendServer.start(0);
        // commit writes synchronously, so the base URL is stored before ApiServiceFactory.init
        // runs.
        app.getSharedPreferences("app_pref", Context.MODE_PRIVATE).edit()
                .putString("key_api_base_url", "http://127.0.0.1:" + server.getPort() + "/").commit();
        ApiServiceFactory.init(app);
        // Bob's seven 1.5 km walks reach the first distance level.
        String bob = createUser("u2", "Bob");
        // 7 posts of 1500 m make 10,500 m, over 10 km, which gives the "10 km done" line checked
        // at the end.
        for (int i = 0; i < 7; i++) {
            post(bob, "u2", "w" + i, "Walk");
        }
        RankData row = new RankData();
        row.info = new RankInfo();
        row.info.countryCode = "US";
        row.info.totalSteps = 7500;
        // The account id the row carries is u2, the user created above.
        row.info.fallbackAccountId = "u2";
        RankLevelDialog rank = new RankLevelDialog(main, new RankRepository(main));
        rank.bindRankData(row);
        rank.show();
        // The account arrives asynchronously, so the main looper is idled up to 20 times until the
        // name shows; the assertion below fails if it never does.
        for (int i = 0; i < 20 && !shows(rank.getContentView(), "Bob"); i++) {
            idle();
        }
        assertTrue(shows(rank.getContentView(), "Bob") && shows(rank.getContentView(), "7500"));
        assertTrue(shows(rank.getContentView(), "10 km done"));
    }

    @Test
    public void olderExerciseScreens() {
        ExerciseHistory walk = new ExerciseHistory(new ExerciseIntentModel(0, 0.25));
        walk.distanceComplete = 1500;
        walk.id = ExerciseRepository.getInstance(app).insertHistory(walk).blockingGet();
        // Nothing in the app opens them; each with the intent its code reads.
        Activity live = launch(new Intent(app, ExerciseActivity.class), "all/exercise-older");
        // the older recorder's data event, once the map is up
        EventBus.getDefault().post(walk);
        assertShows(live, "1.50");
        assertShows(live, "Walking 0.25 km");
        ExerciseRecord paused = new ExerciseRecord();
        paused.setState(1);
        EventBus.getDefault().post(paused);
        assertShows(live, "Paused");
        assertShows(launch(new Intent(app, ExerciseResultActivity.class).putExtra("key_id_exercise", walk.id),
                "all/exercise-result-older"), "1.50");
        playable("2131689493");
        assertShows(launch(new Intent(app, ExerciseCompletion.class), "all/exercise-completion-older"), "Rate the app");
    }

    /**
     * Registers a user with one login of method google on the backend and returns the server's
     * answer, which the tests pass to post as that user's signature.
     */
    public String createUser(String id, String name) {
        UserInfo user = new UserInfo();
        user.id = id;
        user.name = name;
        user.country = "US";
        LoginInfo login = new LoginInfo();
        login.loginId = id;
        login.method = "google";
        // The ArrayList copy gives a mutable one-element list.
        user.loginInfo = new ArrayList<>(Collections.singletonList(login));
        // blockingGet waits for the server's reply, so the user exists when this returns.
        return ApiServiceFactory.getUserService().createUserInfo(CipherClient.access_key(), user).blockingGet();
    }

    @Test
    public void socialSignedIn() throws Exception {
        // The same local-server setup as olderScreens.
        server = BackendServer.start(0);
        app.getSharedPreferences("app_pref", Context.MODE_PRIVATE).edit()
                .putString("key_api_base_url", "http://127.0.0.1:" + server.getPort() + "/").commit();
        ApiServiceFactory.init(app);
        // This post by the other user exists before sign-in; the news feed and the first link show
        // it.
        post(createUser("u2", "Bob"), "u2", "p1", "Morning walk");

        // Signing in on the profile the personal tab opens; saving creates the server record.
        System.setProperty("signin.account", "u1;ann@example.com;Ann");
        MainActivity main = main("main-home");
        main.layoutMenuBottom.tvPersonal.performClick();
        idle();
        ProfileActivity profile = tap(main, R.id.tv_user_sign_in, ProfileActivity.class, "profile");
        assertShows(profile, "Sign in with Google");
        profile.findViewById(R.id.view_profile_sign_in).performClick();
        // peek leaves the intent queued, so follow can still open the sign-in screen, while the
        // kept intent routes the result back.
        Intent signIn = shadowOf(profile).peekNextStartedActivity();
        Activity account = follow(profile, SignInActivity.class, "all/sign-in");
        // The sign-in screen's result intent is delivered to profile as an OK result for that
        // request.
        shadowOf(profile).receiveResult(signIn, Activity.RESULT_OK, shadowOf(account).getResultIntent());
        idle();
        profile.findViewById(R.id.tv_profile_start).performClick();
        idle();
        // A non-empty API signature shows that saving the profile reached the server; it then
        // signs the user's own post p2.
        assertTrue(!prefs.getSignatureApi().isEmpty());
        post(prefs.getSignatureApi(), "u1", "p2", "Evening run");

        // These taps start from main, where the personal tab is still showing.
        assertShows(tap(main, R.id.tv_view_all_activity, UserFeedActivity.class, "user-feed"), "Evening run");
        assertShows(tap(main, R.id.view_follower, FindFriendActivity.class, "find-friend"), "Bob");
        main.layoutMenuBottom.tvNewsFeed.performClick();
        idle();
        assertShows(follow(main, NewsFeedActivity.class, "all/news-feed"), "Morning walk");
        main.layoutMenuBottom.tvRanking.performClick();
        idle();
        RankingActivity ranking = follow(main, RankingActivity.class, "all/ranking");
        // Ranking lists the signed-in user under the name given in the sign-in property.
        assertShows(ranking, "Ann");
        // The invite screen's text carries the user id u1 as a uuid parameter.
        assertShows(tap(ranking, R.id.tv_item_invite, InviteMemberActivity.class, "invite-member"), "uuid=u1");

        // The invite links open a post and a profile.
        MainActivity link = (MainActivity) launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://link.app-invite.example/post?post_id=p1")), "all/link-post");
        ExerciseDetailActivity detail = follow(link, ExerciseDetailActivity.class, "all/exercise-detail");
        assertShows(detail, "Morning walk");
        // The like is made as the signed-in user, who then appears in the reactions list.
        detail.findViewById(R.id.iv_news_feed_like).performClick();
        idle();
        assertShows(tap(detail, R.id.view_reaction, ReactionDetailActivity.class, "reaction-detail"), "Ann");
        // The report screen is started through its static start with the user id, the name and the
        // post id.
        ReportActivity.start(detail, "u1", "Ann", "p1");
        assertShows(follow(detail, ReportActivity.class, "all/report"), "Spam");
        link = (MainActivity) launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://link.app-invite.example/user?uuid=u2")), "all/link-user");
        UserProfileInfoActivity user = follow(link, UserProfileInfoActivity.class, "all/user-profile-info");
        assertShows(user, "Bob");
        assertShows(tap(user, R.id.layout_dl_follower, FollowActivity.class, "follow"), "Followers");

        // The menu of one's own post offers edit.
        link = (MainActivity) launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://link.app-invite.example/post?post_id=p2")), "all/link-own-post");
        detail = follow(link, ExerciseDetailActivity.class, "all/exercise-detail-own");
        detail.openNewsFeedEdit();
        assertShows(follow(detail, NewsFeedEditActivity.class, "all/news-feed-edit"), "Evening run");

        // Nothing in the app opens the restore screen; its own intent.
        assertShows(launch(new Intent(app, SyncDataStepActivity.class), "all/sync-data-step"), "Ann");
    }

    /**
     * Builds a 1500 m feed post stamped with the current time and inserts it for USERID under
     * SIGNATURE; blockingGet waits until the server has stored it.
     */
    public void post(String signature, String userId, String id, String content) {
        NewsFeedInfo post = new NewsFeedInfo();
        post.id = id;
        post.userId = userId;
        post.content = content;
        post.postedTime = System.currentTimeMillis();
        post.distance = 1500d;
        ApiServiceFactory.getNewsFeedService().insertFeed(CipherClient.access_key(), signature, userId, post).blockingGet();
    }
}
