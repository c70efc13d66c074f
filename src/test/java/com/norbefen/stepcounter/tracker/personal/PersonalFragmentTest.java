/*
 * Runs MainActivity against a local BackendServer, switches to the personal tab, and checks the
 * figures it shows and the screens its views open. Setup clears static singletons and the step
 * counter, points the API at the server, records policy agreement, saves a 180/75 profile, grants
 * activity recognition, and re-enables ButterKnife clicks. The test seeds users, follows and a
 * post on the server, and step days on the phone. It waits with await for the texts that come from
 * the server, then reads the step-derived figures directly.
 */
package com.norbefen.stepcounter.tracker.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.achievements.adapter.ItemDistanceLevelAdapter;
import com.norbefen.stepcounter.tracker.achievements.level.LevelDetailActivity;
import com.norbefen.stepcounter.tracker.follow.FollowActivity;
import com.norbefen.stepcounter.tracker.main.MainActivity;
import com.norbefen.stepcounter.tracker.newsfeed.model.NewsFeedInfo;
import com.norbefen.stepcounter.tracker.profile.ProfileActivity;
import com.norbefen.stepcounter.tracker.profile.ProfileModel;
import com.norbefen.stepcounter.tracker.retrofit.engine.APIUserService;
import com.norbefen.stepcounter.tracker.retrofit.model.LoginInfo;
import com.norbefen.stepcounter.tracker.retrofit.model.UserInfo;
import com.norbefen.stepcounter.tracker.setting.SettingActivity;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.idik.lib.cipher.so.CipherClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import server.BackendServer;
import unnamed.ApiServiceFactory;
import unnamed.AppPreferences;
import unnamed.DailyStepRecord;
import unnamed.DailyStepRepository;
import unnamed.DateTimeUtils;
import unnamed.DistanceLevel;
import unnamed.HomePresenter;
import unnamed.StepRepository;

/**
 * The personal tab of a signed-in walker, against the replacement server: name, follow counts and
 * last post from the server; step level, distance levels and step-day achievements from the
 * phone's days; an achievement's dialog, and the profile, levels, follow and settings screens.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentTest {

    BackendServer server;
    Application app;
    /**
     * Held in a field so tearDown can take the activity through pause, stop and destroy.
     */
    ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        // These statics outlive a test, so they are reset so that an earlier test's preferences,
        // repository or step count cannot leak in.
        AppPreferences.instance = null;
        DailyStepRepository.instance = null;
        HomePresenter.stepCount = 0;
        app = RuntimeEnvironment.getApplication();
        server = BackendServer.start(0);
        app.getSharedPreferences("app_pref", Context.MODE_PRIVATE).edit()
                .putString("key_api_base_url", "http://127.0.0.1:" + server.getPort() + "/").commit();
        ApiServiceFactory.init(app);
        AppPreferences prefs = AppPreferences.getInstance(app);
        prefs.setAgreePolicy();
        ProfileModel profile = new ProfileModel();
        profile.height = 180;
        profile.weight = 75;
        prefs.saveProfile(profile);
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        // ButterKnife's debounce is one static switch; a click turns it off until the looper runs.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    @After
    public void tearDown() {
        // The activity is taken down before the server stops.
        controller.pause().stop().destroy();
        server.stop();
    }

    /**
     * Each user gets one google login whose loginId equals the user id. The returned string is
     * what later calls pass next to the access key.
     */
    static String createUser(APIUserService users, String id, String name) {
        UserInfo user = new UserInfo();
        user.id = id;
        user.name = name;
        LoginInfo login = new LoginInfo();
        login.loginId = id;
        login.method = "google";
        user.loginInfo = Collections.singletonList(login);
        return users.createUserInfo(CipherClient.access_key(), user).blockingGet();
    }

    /**
     * Shifts the calendar date but keeps the current time of day; Calendar carries the shift
     * across month and year ends.
     */
    static Date daysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -days);
        return calendar.getTime();
    }

    /**
     * Retries the check until it passes. Between tries it sleeps 20 ms and advances the main
     * looper 20 ms. After 251 failed tries (i from 0 to 250) it rethrows the last AssertionError,
     * about five seconds in all. Any other exception escapes at once.
     */
    static void await(Runnable check) throws InterruptedException {
        for (int i = 0; ; i++) {
            try {
                check.run();
                return;
            } catch (AssertionError e) {
                if (i == 250) throw e;
            }
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    void tap(View view) {
        view.performClick();
        // Idling after each click runs the work the click posted and lets ButterKnife's debounce
        // switch turn back on before the next tap.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void signedInTabShowsServerAndStepFiguresAndOpensItsScreens() throws Exception {
        APIUserService users = ApiServiceFactory.getUserService();
        String walker = createUser(users, "1001", "walker ann");
        String bob = createUser(users, "1002", "Bob");
        createUser(users, "1003", "Cid");
        // 1001 follows 1002 and 1003, and 1002 follows 1001: following 2, follower 1, as asserted
        // below.
        users.followUser(CipherClient.access_key(), walker, "1001", "1002").blockingGet();
        users.followUser(CipherClient.access_key(), walker, "1001", "1003").blockingGet();
        users.followUser(CipherClient.access_key(), bob, "1002", "1001").blockingGet();
        NewsFeedInfo post = new NewsFeedInfo();
        post.id = "p1";
        // Two hours and one minute ago, which the tab shows as "2 hours ago".
        post.postedTime = System.currentTimeMillis() - 2 * 3_600_000L - 60_000;
        ApiServiceFactory.getNewsFeedService().insertFeed(CipherClient.access_key(), walker, "1001", post).blockingGet();
        // The stored account begins with the server id 1001, the user whose name, counts and post
        // the tab shows.
        app.getSharedPreferences("google_sign_in", Context.MODE_PRIVATE).edit()
                .putString("account", "1001;walker@mail.example;Walker").commit();
        // 45,000 steps in all; the step-day records of two days: 12,000 and 5,500 steps.
        StepRepository steps = new StepRepository(app);
        // Days 3, 2 and 1 ago hold 27,500, 12,000 and 5,500 steps: 45,000 in all.
        int[] days = {27500, 12000, 5500};
        for (int day = 0; day < days.length; day++) {
            Date date = daysAgo(3 - day);
            steps.insertStat(new DailyStepRecord(DateTimeUtils.formatIsoDate(date), date, days[day], 0)).blockingAwait();
        }
        // Only these two days are saved as step days, and both reach 3,000 steps, giving the "2
        // days" count checked below.
        DailyStepRepository.getInstance(app).saveSteps(12000, daysAgo(2)).blockingAwait();
        DailyStepRepository.getInstance(app).saveSteps(5500, daysAgo(1)).blockingAwait();

        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        tap(main.layoutMenuBottom.tvPersonal);
        PersonalFragment personal = main.getFragment(1);

        await(() -> {
            // The stored name "walker ann" is shown with each word capitalised.
            assertEquals("Walker Ann", personal.tvNameUser.getText().toString());
            assertEquals("1", personal.tvFollowerNumber.getText().toString());
            assertEquals("2", personal.tvFollowingNumber.getText().toString());
            assertEquals("2 hours ago", personal.tvTotalActivity.getText().toString());
        });
        assertEquals(View.VISIBLE, personal.layoutNameUser.getVisibility());
        // Level G3 runs from 30,000 to 60,000 steps: half done.
        assertEquals("G3", personal.tvCurrentLevel.getText().toString());
        assertEquals("15,000 steps to level G4", personal.tvStepUntil.getText().toString());
        // 15,000 of the level's 30,000 steps done is one half of a 360 degree circle: 180.
        assertEquals(180f, personal.cpbLevel.getSweepAngle(), 0.01f);
        // 45,000 steps of 0.747 m: the first distance level (10 km) is done, the second (42 km) not.
        assertEquals("33.62 km done", personal.tvDistanceCompleted.getText().toString());
        List<DistanceLevel> levels = ((ItemDistanceLevelAdapter) personal.holderDistanceAch.getAdapter()).levels;
        assertEquals(8, levels.size());
        assertTrue(levels.get(0).completed);
        assertFalse(levels.get(1).completed);

        // The 3,000-step day was reached twice.
        RecyclerView achievements = personal.placeHolderStep;
        // Without a measure and layout pass the RecyclerView binds no holders, and
        // findViewHolderForAdapterPosition would return null.
        achievements.measure(0, 0);
        achievements.layout(0, 0, 900, 900);
        tap(achievements.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_item_step_root));
        assertTrue(personal.stepDayDialog.isShowing());
        assertEquals("2 days with 3,000 steps", personal.stepDayDialog.tvDes.getText().toString());
        personal.stepDayDialog.dismiss();

        // Parallel arrays: each tap's started intent must name the screen at the same index.
        int[] targets = {R.id.iv_personal_avatar, R.id.iv_level_detail, R.id.view_follower, R.id.iv_personal_setting};
        Class<?>[] screens = {ProfileActivity.class, LevelDetailActivity.class, FollowActivity.class, SettingActivity.class};
        for (int i = 0; i < targets.length; i++) {
            tap(personal.getView().findViewById(targets[i]));
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            // Only the avatar (index 0) and the follower row (index 2) carry a boolean extra, and
            // each is checked to be true.
            if (i == 0) assertTrue(opened.getBooleanExtra("is_update_profile", false));
            if (i == 2) assertTrue(opened.getBooleanExtra("open_follower", false));
        }
    }
}
