/*
 * Runs the ranking flow end to end under Robolectric. A BackendServer on a local port is seeded
 * through the app's own APIUserService. MainActivity then opens RankingActivity from its bottom
 * menu, and the test drives that screen by taps and checks it row by row. The server address is
 * stored under key_api_base_url before ApiServiceFactory.init, so the factory's services talk to
 * it. Replies arrive off the test thread, so the test polls with waitFor, which keeps idling the
 * main looper, rather than asserting right after a tap. tearDown destroys both activity
 * controllers, then stops the server.
 */
package com.norbefen.stepcounter.tracker.ranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.google.android.gms.auth.api.signin.SignInActivity;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.main.MainActivity;
import com.norbefen.stepcounter.tracker.profile.ProfileModel;
import com.norbefen.stepcounter.tracker.ranking.invite.InviteMemberActivity;
import com.norbefen.stepcounter.tracker.retrofit.engine.APIUserService;
import com.norbefen.stepcounter.tracker.retrofit.model.RecordDailyStep;
import com.norbefen.stepcounter.tracker.retrofit.model.UserInfo;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.function.BooleanSupplier;

import net.idik.lib.cipher.so.CipherClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import server.BackendServer;
import unnamed.ApiServiceFactory;
import unnamed.AppPreferences;
import unnamed.DateTimeUtils;
import unnamed.HomePresenter;

/**
 * The daily ranking against the replacement server: the bottom menu opens it, the walker signs in
 * through the sign-in stand-in, today's steps are uploaded and ranked in the country, more rows
 * come page by page, worldwide ranks everyone; the invite button builds the walker's link.
 */
@RunWith(RobolectricTestRunner.class)
public class RankingActivityTest {

    BackendServer server;
    Application app;
    ActivityController<MainActivity> main;
    /**
     * Holds the ranking screen's controller so tearDown can destroy it; it stays null if the test
     * fails before that screen is built.
     */
    ActivityController<? extends Activity> controller;

    @Before
    public void setUp() throws Exception {
        AppPreferences.instance = null;
        app = RuntimeEnvironment.getApplication();
        // Port 0 leaves the choice of port to the server; the actual one is read back with
        // getPort.
        server = BackendServer.start(0);
        // commit writes synchronously, so the base URL is stored before init runs on the next
        // line.
        app.getSharedPreferences("app_pref", Context.MODE_PRIVATE).edit()
                .putString("key_api_base_url", "http://127.0.0.1:" + server.getPort() + "/").commit();
        ApiServiceFactory.init(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        // ButterKnife's debounce is one static switch; a click turns it off until the looper runs.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    @After
    public void tearDown() {
        // The sign-in account is a JVM-wide property, so it is cleared to keep it from reaching
        // the next test.
        System.clearProperty("signin.account");
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        main.pause().stop().destroy();
        server.stop();
    }

    /**
     * Polls the condition up to 500 times, idling the main looper and sleeping 10 ms between
     * tries, roughly five seconds in all. met is assigned inside the loop test, so it holds the
     * last result and assertTrue fails if the condition never held.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        boolean met = false;
        for (int i = 0; i < 500 && !(met = done.getAsBoolean()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(met);
    }

    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A walker of the server with today's steps. */
    static String walker(APIUserService users, String id, String country, long steps) {
        UserInfo user = new UserInfo();
        user.id = id;
        user.name = "walker " + id;
        user.country = country;
        // Creating the user returns its signature, which the step upload needs; with steps of 0
        // nothing is recorded, so the walker has no entry for today.
        String signature = users.createUserInfo(CipherClient.access_key(), user).blockingGet();
        if (steps > 0) {
            RecordDailyStep record = new RecordDailyStep();
            record.userId = id;
            record.country = country;
            record.dailyStep = steps;
            record.date = DateTimeUtils.getShortDateInt(new Date());
            users.recordDailyStep(CipherClient.access_key(), signature, id, record, false).blockingAwait();
        }
        return signature;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void signedInWalkerIsRankedInTheCountryThenWorldwideAndInvitesByLink() throws Exception {
        APIUserService users = ApiServiceFactory.getUserService();
        // forty walkers in Vietnam with 1,000 to 40,000 steps today, five in the US with more
        for (int i = 1; i <= 40; i++) {
            // v1 to v40 get 1,000 to 40,000 steps.
            walker(users, "v" + i, "VN", 1000L * i);
        }
        for (int i = 1; i <= 5; i++) {
            // us1 to us5 get 41,000 to 45,000, more than any Vietnamese walker.
            walker(users, "us" + i, "US", 40000L + 1000L * i);
        }
        // the walker as the profile screen left them: country, and their server record
        AppPreferences prefs = AppPreferences.getInstance(app);
        prefs.setAgreePolicy();
        ProfileModel profile = new ProfileModel();
        profile.country = "VN";
        prefs.saveProfile(profile);
        UserInfo me = new UserInfo();
        me.id = "ann1";
        me.country = "VN";
        // ann1 is created with no steps, so her count today comes only from the 25,500 set on
        // HomePresenter.stepCount below.
        me.signature = walker(users, "ann1", "VN", 0);
        prefs.saveMyInfo(me);
        prefs.setSignatureApi(me.signature);
        HomePresenter.stepCount = 25500;

        main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Empties the queue of activities started while MainActivity came up, so the next read
        // returns the ranking screen.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the start opened before
        }
        tap(main.get().layoutMenuBottom.tvRanking);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(RankingActivity.class.getName(), opened.getComponent().getClassName());
        // Built from the captured intent so the screen gets the same extras MainActivity sent.
        ActivityController<RankingActivity> ranking = Robolectric.buildActivity(RankingActivity.class, opened).setup();
        controller = ranking;
        RankingActivity screen = ranking.get();
        // Not signed in yet, so the sign-in prompt shows.
        assertEquals(View.VISIBLE, screen.tvSignIn.getVisibility());

        // sign in: the stand-in's setting names the account
        System.setProperty("signin.account", "ann1;ann@mail.example;Ann Walker");
        tap(screen.tvSignIn);
        tap(screen.presenter.signInDialog.rootView.findViewById(R.id.bt_sign_in));
        // Tapping the dialog's button starts sign-in for a result, and the request carries code
        // 200.
        ShadowActivity.IntentForResult signIn = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(200, signIn.requestCode);
        Activity done = Robolectric.buildActivity(SignInActivity.class, signIn.intent).setup().get();
        // The finished SignInActivity's result code and data are delivered back to the ranking
        // screen, as the system would after sign-in.
        shadowOf(screen).receiveResult(signIn.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());

        // 25,500 steps: 15 Vietnamese walkers have more
        waitFor(() -> "#16".contentEquals(screen.tvItemRanking.getText()) && screen.countryAdapter.getItemCount() == 30);
        assertEquals("25,500", screen.tvItemRankStep.getText().toString());
        assertEquals(View.VISIBLE, screen.tvInvite.getVisibility());
        screen.recyclerView.measure(0, 0);
        // Measuring and laying the list out makes its view holders exist; 20,000 px of height
        // leaves room for every loaded row.
        screen.recyclerView.layout(0, 0, 1000, 20000);
        // The row shows the stored name walker v40 with each word capitalised.
        assertEquals("Walker V40", text(screen.recyclerView.findViewHolderForAdapterPosition(0).itemView, R.id.tv_item_rank_name));
        assertEquals("40,000", text(screen.recyclerView.findViewHolderForAdapterPosition(0).itemView, R.id.tv_item_rank_step));

        // scrolling the thirty rows down asks for the next page: the other eleven
        screen.recyclerView.smoothScrollBy(0, 200);
        // 41 rows are the 40 Vietnamese walkers plus ann1; the last, index 40, is v1 with the
        // fewest steps. The wait also needs that row to hold a walker, not null.
        waitFor(() -> screen.countryAdapter.getItemCount() == 41 && screen.countryAdapter.items.get(40) != null);
        assertEquals("v1", screen.countryAdapter.items.get(40).id);

        // worldwide: the five Americans come first
        tap(screen.viewRanking);
        tap(screen.countryPopup.getContentView().findViewById(R.id.tv_global));
        // Worldwide, the five Americans and the 15 Vietnamese above 25,500 outrank ann1, so she is
        // #21, and us5 with 45,000 comes first.
        waitFor(() -> "#21".contentEquals(screen.tvItemRanking.getText()) && "us5".equals(screen.countryAdapter.items.get(0).id));
        assertEquals(screen.getString(R.string.qi), screen.tvRanking.getText().toString());
        // 46 walkers exist, but only the first page of 30 is loaded.
        assertEquals(30, screen.countryAdapter.getItemCount());

        // invite
        tap(screen.tvInvite);
        Intent invite = shadowOf(app).getNextStartedActivity();
        assertEquals(InviteMemberActivity.class.getName(), invite.getComponent().getClassName());
        ActivityController<InviteMemberActivity> inviteScreen = Robolectric.buildActivity(InviteMemberActivity.class, invite).setup();
        // The link carries ann1, the signed-in walker's id, as its uuid.
        assertEquals("https://link.app-invite.example/invite?uuid=ann1", inviteScreen.get().tvLink.getText().toString());
        inviteScreen.pause().stop().destroy();
    }
}
