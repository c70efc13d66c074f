/*
 * Robolectric end-to-end tests of the social features, each against a BackendServer started on a
 * free local port. setUp writes that server's URL into app_pref before ApiServiceFactory.init. The
 * app's screens and the test's own api client therefore talk to the same server. Each test first
 * seeds users, posts and step days through api. It signs in by setting the signin.account system
 * property and running SignInActivity, then stores the signature. Screens opened through open()
 * are driven with tap and waited on with await. Their controllers are kept so tearDown can destroy
 * them before the property is cleared and the server stopped. Results are then read back from the
 * server through api.
 */
package com.norbefen.stepcounter.tracker.newsfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.SignInActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.alarm.AlarmReceiver;
import com.norbefen.stepcounter.tracker.findfriend.FindFriendActivity;
import com.norbefen.stepcounter.tracker.findfriend.fragment.SuggestFriendFragment;
import com.norbefen.stepcounter.tracker.follow.FollowActivity;
import com.norbefen.stepcounter.tracker.follow.fragment.FollowingFragment;
import com.norbefen.stepcounter.tracker.garmin.GarminOAuthenActivity;
import com.norbefen.stepcounter.tracker.main.MainActivity;
import com.norbefen.stepcounter.tracker.newsfeed.fragment.FragmentPagerFeed;
import com.norbefen.stepcounter.tracker.newsfeed.detail.ExerciseDetailActivity;
import com.norbefen.stepcounter.tracker.newsfeed.model.CommentInfoNew;
import com.norbefen.stepcounter.tracker.newsfeed.model.NewsFeedInfo;
import com.norbefen.stepcounter.tracker.newsfeed.report.ReportActivity;
import com.norbefen.stepcounter.tracker.notifycenter.NotifyCenterActivity;
import com.norbefen.stepcounter.tracker.notifycenter.wrapper.DataLoader;
import com.norbefen.stepcounter.tracker.profile.ProfileActivity;
import com.norbefen.stepcounter.tracker.restoredata.SyncDataStepActivity;
import com.norbefen.stepcounter.tracker.setting.SettingActivity;
import com.norbefen.stepcounter.tracker.retrofit.model.RankingUser;
import com.norbefen.stepcounter.tracker.retrofit.model.SyncDailyStepModel;
import com.norbefen.stepcounter.tracker.service.MyMessagingService;
import com.norbefen.stepcounter.tracker.service.PedometerService;
import com.norbefen.stepcounter.tracker.retrofit.model.UserInfo;

import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import net.idik.lib.cipher.so.CipherClient;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import server.BackendServer;
import unnamed.ApiServiceFactory;
import unnamed.AppPreferences;
import unnamed.DailyStepRecord;
import unnamed.DateTimeUtils;
import unnamed.ExerciseRepository;
import unnamed.GarminActivityData;
import unnamed.StepRepository;
import unnamed.NotifyDbManager;
import unnamed.SearchInputWatcher;

/**
 * The social jobs (F1-F8) through their screens, against the replacement server started here and
 * signed in through the sign-in stand-in's setting. What a screen sent is read back through the
 * app's own API client.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest {

    private BackendServer server;
    private Application app;
    private AppPreferences prefs;
    private ApiServiceFactory.ApiService api;
    /**
     * Every controller built by open(), so tearDown can close each screen; services and
     * SignInActivity built directly are not in it.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Re-arms ButterKnife's static debounce switch so this test's first tap is not ignored.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        // Port 0 lets the system pick a free port; getPort() reports the one chosen.
        server = BackendServer.start(0);
        app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the base URL is stored before init reads the
        // preferences.
        app.getSharedPreferences("app_pref", Context.MODE_PRIVATE).edit()
                .putString("key_api_base_url", "http://127.0.0.1:" + server.getPort() + "/").commit();
        AppPreferences.instance = null;
        ExerciseRepository.instance = null;
        prefs = AppPreferences.getInstance(app);
        // init must follow the URL write and precede getService, or the client would not point at
        // this test's server.
        ApiServiceFactory.init(app);
        api = ApiServiceFactory.getService();
    }

    @After
    public void tearDown() {
        // The screens leave the EventBus as they close.
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        // Cleared so a later test cannot inherit this test's signed-in account.
        System.clearProperty("signin.account");
        server.stop();
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Runs the main looper until the condition holds: the server answers on OkHttp's threads. */
    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms sleep plus 10 ms of looper time. Unlike the home tests'
        // helper, it then asserts, and the failure message names what never arrived.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        assertTrue(what, done.getAsBoolean());
    }

    private static void tap(View view) {
        view.performClick();
        // Idling runs the click's posted work and the runnable that re-enables the debounce, so
        // the next tap is accepted.
        ShadowLooper.idleMainLooper();
    }

    /** The sign-in stand-in's setting, then its sign-in screen, as the app's sign-in button opens it. */
    private void signIn(String account) {
        // Semicolon-separated; the tests read back the first field as the user id, the second as
        // the email and the third as the display name.
        System.setProperty("signin.account", account);
        // The result is not delivered to any screen; the tests rely on what completing sign-in
        // leaves behind.
        Robolectric.buildActivity(SignInActivity.class).setup();
    }

    /** A user the server knows, as ProfileActivity creates one; returns the signature. */
    private String user(String id, String name) {
        UserInfo user = new UserInfo();
        user.id = id;
        user.name = name;
        user.gender = 1;
        user.country = "VN";
        // Every api call carries CipherClient.access_key(); createUserInfo answers with the
        // signature that later calls pass for this user.
        return api.createUserInfo(CipherClient.access_key(), user).blockingGet();
    }

    private NewsFeedInfo post(String userId, String signature, String id, long postedTime) {
        NewsFeedInfo info = new NewsFeedInfo();
        info.id = id;
        info.userId = userId;
        info.content = "walk " + id;
        info.postedTime = postedTime;
        // Privacy 1 keeps the post visible to others; the tests set 0 to make a post private.
        info.privacy = 1;
        info.activity = 0;
        // 1,500 m is shown as "1.5" and 2,000 steps as "2,000" on the detail screen.
        info.distance = 1500d;
        info.timeActive = 900_000L;
        info.steps = 2000;
        info.country = "VN";
        api.insertFeed(CipherClient.access_key(), signature, userId, info).blockingGet();
        return info;
    }

    private static Date daysAgo(int days) {
        Calendar day = Calendar.getInstance();
        // Days are moved back by day of year and then fixed at noon, well inside that calendar
        // day.
        day.add(Calendar.DAY_OF_YEAR, -days);
        day.set(Calendar.HOUR_OF_DAY, 12);
        return day.getTime();
    }

    private static SyncDailyStepModel day(Date date, int steps) {
        SyncDailyStepModel model = new SyncDailyStepModel();
        // The integer day key; the restore test matches server rows against it.
        model.date = DateTimeUtils.getShortDateInt(date);
        model.dailyStep = steps;
        return model;
    }

    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Null until the row is laid out and bound, so awaits can poll until a row exists before
        // tapping inside it.
        return holder == null ? null : holder.itemView;
    }

    /** F1: sign-in finds no server record; Start uploads the picked avatar and creates it; an edit updates it. */
    @Test
    public void signInCreatesTheServerRecordWithTheAvatarAndAnEditUpdatesIt() throws Exception {
        // Set before the profile screen opens, because its sign-in button starts the sign-in
        // screen from inside it.
        System.setProperty("signin.account", "ann;ann@example.com;Ann Lee;");
        ProfileActivity first = open(ProfileActivity.class, new Intent(app, ProfileActivity.class));
        tap(first.viewSignIn);
        // The profile screen asked for a result; the test runs that intent through SignInActivity
        // and hands its result code and intent back through receiveResult.
        Intent request = shadowOf(first).getNextStartedActivityForResult().intent;
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, request).setup().get();
        shadowOf(first).receiveResult(request, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
        // The name comes from the signed-in account because the server has no record for this id
        // yet.
        await("the Google name, as the server has no record", () -> "Ann Lee".equals(first.edUserName.getText().toString()));

        File picked = new File(app.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A 4×4 PNG in the cache directory serves as the cropped image file.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Calls onActivityResult directly with the crop request code and UCrop's output URI extra,
        // without opening the crop screen.
        first.onActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK,
                new Intent().putExtra("com.yalantis.ucrop.OutputUri", Uri.fromFile(picked)));
        await("the cropped avatar", () -> first.avatarUri != null);
        tap(first.tvSave);
        await("created", first::isFinishing);

        // The record is found by account id and the "google" provider.
        UserInfo created = api.isUserExist(CipherClient.access_key(), "ann", "google").blockingGet();
        assertEquals("Ann Lee", created.name);
        assertEquals("ann@example.com", created.email);
        assertEquals(created.signature, prefs.getSignatureApi());
        // An avatar URL on the local server's base URL shows the picked file was uploaded before
        // the record was created.
        assertTrue(created.avatar, created.avatar.startsWith(ApiServiceFactory.getBaseUrl()));

        // is_update_profile makes the screen load the existing server record, awaited below,
        // before any edit.
        ProfileActivity edit = open(ProfileActivity.class, new Intent(app, ProfileActivity.class).putExtra("is_update_profile", true));
        await("the server record", () -> edit.userInfo != null);
        edit.edUserName.setText("Ann Bell");
        tap(edit.tvSave);
        await("updated", edit::isFinishing);
        assertEquals("Ann Bell", api.isUserExist(CipherClient.access_key(), "ann", "google").blockingGet().name);
    }

    /** F3: another user's profile shows their record; follow reaches the server; their feed hides their private post. */
    @Test
    public void profileFollowsTheUserAndOpensTheirFeed() throws Exception {
        String ann = user("ann", "Ann");
        String bob = user("bob", "Bob");
        post("bob", bob, "b1", 1000L);
        NewsFeedInfo hidden = post("bob", bob, "b2", 2000L);
        hidden.privacy = 0;
        // b2 is switched to private after creation, so the user feed below must leave it out.
        api.updateFeed(CipherClient.access_key(), bob, "bob", "b2", hidden).blockingGet();
        signIn("ann;ann@example.com;Ann;");
        // Set after sign-in, so the screen's calls go out signed as the first user.
        prefs.setSignatureApi(ann);
        // Robolectric's default activity context has no display, which gesture-views' avatar view
        // asks for; a device's activity context has one.

        UserProfileInfoActivity profile = open(UserProfileInfoActivity.class,
                new Intent(app, UserProfileInfoActivity.class).putExtra("open_user_id", "bob"));
        // Until checkFollowing answers, the screen takes a tap on the button as an unfollow.
        await("Bob's record and follow state", () -> profile.userInfo != null && !profile.following
                && profile.tvFollow.getVisibility() == View.VISIBLE);
        assertEquals("Bob", profile.tvNameAccount.getText().toString());
        // The follower count starts at "0"; a successful follow makes it "1".
        assertEquals("0", profile.tvNumberFollower.getText().toString());
        tap(profile.tvFollow);
        await("followed", () -> "1".equals(profile.tvNumberFollower.getText().toString()));
        assertTrue(api.checkFollowing(CipherClient.access_key(), ann, "ann", "bob").blockingGet());

        tap(profile.findViewById(R.id.view_click_last_post));
        // The tap only starts an intent; the test opens the screen from that intent itself.
        Intent next = shadowOf(profile).getNextStartedActivity();
        UserFeedActivity feed = open(UserFeedActivity.class, next);
        await("Bob's posts", () -> feed.adapter.getItemCount() == 1);
        // Of the two posts, only the public b1 is listed.
        assertEquals("b1", feed.adapter.items.get(0).id);
    }

    /** F4: a reader sees the post's figures, likes and comments it, sees who reacted, and reports it. */
    @Test
    public void postDetailShowsFiguresTakesALikeACommentAndAReport() throws Exception {
        String ann = user("ann", "Ann");
        String bob = user("bob", "Bob");
        post("bob", bob, "p1", 1000L);
        signIn("ann;ann@example.com;Ann;");
        prefs.setSignatureApi(ann);
        // Fetched as the reader, so the object handed to the screen carries the reader's view of
        // the post.
        NewsFeedInfo shown = api.getFeedByFeedId(CipherClient.access_key(), ann, "ann", "p1").blockingGet();

        ExerciseDetailActivity detail = open(ExerciseDetailActivity.class,
                new Intent(app, ExerciseDetailActivity.class).putExtra("data_newsfeed", shown));
        await("the figures", () -> "1.5".equals(detail.tvDistance.getText().toString()));
        assertEquals("2,000", detail.tvStep.getText().toString());
        assertEquals("Bob", detail.tvUserName.getText().toString());

        tap(detail.findViewById(R.id.iv_news_feed_like));
        tap(detail.findViewById(R.id.view_news_comment));
        // The sheet's own load replaces the list, so a comment is sent once it has loaded.
        await("the comment sheet", () -> !detail.autoLoadEnabled);
        detail.edComment.setText("well done");
        tap(detail.findViewById(R.id.iv_comment_send));
        await("the comment", () -> detail.commentAdapter.getItemCount() == 1);
        NewsFeedInfo seen = api.getFeedByFeedId(CipherClient.access_key(), ann, "ann", "p1").blockingGet();
        // The like stores reaction 0 as this reader's reaction, and commentInfo holds the comment
        // just sent.
        assertEquals(Integer.valueOf(0), seen.myReaction);
        assertEquals("well done", seen.commentInfo.content);

        tap(detail.findViewById(R.id.view_reaction));
        // The intent started by the reactions view is passed on to open the list of who reacted.
        ReactionDetailActivity reactions = open(ReactionDetailActivity.class, shadowOf(detail).getNextStartedActivity());
        await("who reacted", () -> reactions.adapter != null && reactions.adapter.getItemCount() == 1);

        tap(detail.findViewById(R.id.iv_news_menu));
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Menu item 3 is invoked through the popup's listener directly; it starts the report
        // screen whose intent is opened next.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(3));
        ReportActivity report = open(ReportActivity.class, shadowOf(detail).getNextStartedActivity());
        tap(report.findViewById(R.id.tv_action_report));
        // Sending the report finishes the report screen.
        await("the report is taken", report::isFinishing);
    }

    /** F4: the owner makes the post private from its detail, then edits its text. */
    @Test
    public void ownerChangesThePrivacyAndEditsThePost() throws Exception {
        String ann = user("ann", "Ann");
        post("ann", ann, "p1", 1000L);
        signIn("ann;ann@example.com;Ann;");
        prefs.setSignatureApi(ann);

        ExerciseDetailActivity detail = open(ExerciseDetailActivity.class,
                new Intent(app, ExerciseDetailActivity.class).putExtra("data_post_id", "p1"));
        await("the post", () -> detail.newsFeed != null && detail.newsFeed.id != null);
        tap(detail.findViewById(R.id.iv_news_menu));
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Item 2 opens the privacy dialog; choosing private and Done must write privacy 0 to the
        // server.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(2));
        tap(detail.privacyDialog.rootView.findViewById(R.id.view_private));
        tap(detail.privacyDialog.tvDone);
        await("private", () -> api.getFeedByFeedId(CipherClient.access_key(), ann, "ann", "p1").blockingGet().privacy == 0);

        tap(detail.findViewById(R.id.iv_news_menu));
        menu = ShadowPopupMenu.getLatestPopupMenu();
        // Item 1 starts the edit screen, opened from the intent it started.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(1));
        NewsFeedEditActivity edit = open(NewsFeedEditActivity.class, shadowOf(detail).getNextStartedActivity());
        edit.editText.setText("evening walk");
        tap(edit.findViewById(R.id.tv_update_newsfeed));
        // Updating opens the privacy dialog again; Done with the current choice keeps the post
        // private, checked below.
        tap(edit.privacyDialog.tvDone);
        await("edited", edit::isFinishing);
        NewsFeedInfo stored = api.getFeedByFeedId(CipherClient.access_key(), ann, "ann", "p1").blockingGet();
        assertEquals("evening walk", stored.content);
        assertEquals(Integer.valueOf(0), stored.privacy);
    }

    /** F5: a name search finds a user to follow; the following list unfollows another after the confirmation. */
    @Test
    public void findFriendsFollowsASearchedUserAndTheFollowListUnfollows() throws Exception {
        String ann = user("ann", "Ann");
        user("bob", "Bob");
        user("cid", "Cid");
        // Before the screens open, the first user already follows cid, so the following list later
        // holds two rows.
        api.followUser(CipherClient.access_key(), ann, "ann", "cid").blockingGet();
        signIn("ann;ann@example.com;Ann;");
        prefs.setSignatureApi(ann);

        FindFriendActivity find = open(FindFriendActivity.class, new Intent(app, FindFriendActivity.class));
        SuggestFriendFragment suggest = find.getSuggestFriendFragment();
        await("recommended", () -> suggest.recommendAdapter.getItemCount() == 1);
        find.editSearchOnline.setText("bo");
        // Advances the looper by the search watcher's delay so the typed "bo" is sent as a search.
        ShadowLooper.idleMainLooper(SearchInputWatcher.DELAY, TimeUnit.MILLISECONDS);
        // Only the user named Bob matches "bo"; the row must also be bound before its follow
        // button can be tapped.
        await("found", () -> suggest.searchAdapter.getItemCount() == 1 && row(suggest.recyclerView, 0) != null);
        tap(row(suggest.recyclerView, 0).findViewById(R.id.tv_follow));
        await("followed", () -> api.checkFollowing(CipherClient.access_key(), ann, "ann", "bob").blockingGet());

        FollowActivity follow = open(FollowActivity.class, new Intent(app, FollowActivity.class)
                .putExtra("open_user_id", "ann").putExtra("total_following", 2));
        FollowingFragment following = (FollowingFragment) follow.getSupportFragmentManager().getFragments().get(0);
        await("following", () -> following.adapter.getItemCount() == 2 && row(following.recyclerView, 1) != null);
        // Row 1 is the user the assertion below expects to be unfollowed; the tap only opens the
        // confirmation dialog.
        tap(row(following.recyclerView, 1).findViewById(R.id.tv_follow));
        // tv_logout is the dialog's confirm button here; only after it does the unfollow reach the
        // server.
        tap(following.unfollowDialog.rootView.findViewById(R.id.tv_logout));
        await("unfollowed", () -> !api.checkFollowing(CipherClient.access_key(), ann, "ann", "cid").blockingGet());
    }

    /** F5: a follow that the server never gets leaves the row's button at "follow". */
    @Test
    public void aFailedFollowLeavesTheRowUnfollowed() throws Exception {
        String ann = user("ann", "Ann");
        user("bob", "Bob");
        signIn("ann;ann@example.com;Ann;");
        prefs.setSignatureApi(ann);

        FindFriendActivity find = open(FindFriendActivity.class, new Intent(app, FindFriendActivity.class));
        SuggestFriendFragment suggest = find.getSuggestFriendFragment();
        await("recommended", () -> suggest.recommendAdapter.getItemCount() == 1 && row(suggest.recyclerView, 0) != null);
        // The server is stopped after the list has loaded, so the follow call below cannot reach
        // it.
        server.stop();
        tap(row(suggest.recyclerView, 0).findViewById(R.id.tv_follow));
        // The button must return to string b4 once the call fails.
        await("put back", () -> app.getString(R.string.b4).equals(
                ((TextView) row(suggest.recyclerView, 0).findViewById(R.id.tv_follow)).getText().toString()));
    }

    /** F6: follow pushes to the messaging service raise the feed's badge and notify; the center lists them by name. */
    @Test
    public void aPushFillsTheNotificationCenterAndRaisesTheBadge() throws Exception {
        String ann = user("ann", "Ann");
        user("bob", "Bob");
        signIn("ann;ann@example.com;Ann;");
        prefs.setSignatureApi(ann);
        // Cleared so the notification store and its loader are built fresh for this test.
        NotifyDbManager.instance = null;
        DataLoader.instance = null;
        NewsFeedActivity feed = open(NewsFeedActivity.class, new Intent(app, NewsFeedActivity.class));

        // Only create() runs; messages are delivered by calling onMessageReceived directly.
        MyMessagingService service = Robolectric.buildService(MyMessagingService.class).create().get();
        for (String id : new String[]{"1", "2", "3"}) {
            service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("id", id)
                    .addData("action", "1").addData("type", "1").addData("obj1", "user_bob")
                    .addData("title", "Bob follows you").build());
        }
        ShadowLooper.idleMainLooper();

        assertEquals(View.VISIBLE, feed.viewNewNotify.getVisibility());
        // Three follow pushes raise the badge to 3.
        assertEquals("3", feed.tvNumberNotify.getText().toString());
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // the three pushes of one second show apart, under the group's summary
        assertEquals(4, shadowOf(notifications).getAllNotifications().size());
        // Entry 0 carries the push's title as its text.
        assertEquals("Bob follows you", shadowOf(notifications).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT));

        tap(feed.findViewById(R.id.view_notify_center));
        NotifyCenterActivity center = open(NotifyCenterActivity.class, shadowOf(feed).getNextStartedActivity());
        await("the follow rows", () -> center.notifyItems.size() == 3 && center.notifyItems.get(0).content.contains("Bob"));
        // Opening the notification center hides the feed's badge.
        assertEquals(View.GONE, feed.viewNewNotify.getVisibility());
    }

    /** F7: a restore keeps the higher count of each day: the phone gets the day it lacked, the server the phone's. */
    @Test
    public void restoreMergesTheServersDaysWithThePhonesAndUploadsTheMerge() throws Exception {
        String ann = user("ann", "Ann");
        Date twoDaysAgo = daysAgo(2);
        Date yesterday = daysAgo(1);
        // The server holds 4,000 steps for two days ago and 6,000 for yesterday.
        api.updateListDailyStep(CipherClient.access_key(), ann, "ann",
                Arrays.asList(day(twoDaysAgo, 4000), day(yesterday, 6000)), "VN").blockingGet();
        StepRepository steps = new StepRepository(app);
        // The phone holds 7,000 for yesterday and nothing for two days ago.
        steps.insertStat(new DailyStepRecord(7000, 0L, yesterday)).blockingAwait();
        signIn("ann;ann@example.com;Ann;");
        prefs.setSignatureApi(ann);

        SettingActivity settings = open(SettingActivity.class, new Intent(app, SettingActivity.class));
        settings.viewRestoreData.performClick();
        // The click only starts the restore screen; it is opened from the intent it started.
        SyncDataStepActivity restore = open(SyncDataStepActivity.class, shadowOf(settings).getNextStartedActivity());
        await("restored", () -> restore.ivBannerSyncDataSuccess.getVisibility() == View.VISIBLE);

        assertEquals(4000, steps.getStatByShortDate(DateTimeUtils.formatIsoDate(twoDaysAgo)).blockingGet().steps);
        // Two days ago gains the server's 4,000; yesterday keeps the phone's 7,000, the higher of
        // 6,000 and 7,000.
        assertEquals(7000, steps.getStatByShortDate(DateTimeUtils.formatIsoDate(yesterday)).blockingGet().steps);
        int yesterdayKey = DateTimeUtils.getShortDateInt(yesterday);
        SyncDailyStepModel uploaded = api.getDailyStep(CipherClient.access_key(), ann, "ann").blockingGet().stream()
                .filter(m -> m.date == yesterdayKey).findFirst().get();
        // The merged 7,000 replaces the server's 6,000 for yesterday.
        assertEquals(Integer.valueOf(7000), uploaded.dailyStep);
    }

    /** F7: the evening alarm has the step service send today's count to the server's daily ranking. */
    @Test
    public void theEveningAlarmSendsTodaysStepsToTheServer() throws Exception {
        String ann = user("ann", "Ann");
        signIn("ann;ann@example.com;Ann;");
        prefs.setSignatureApi(ann);
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor stepCounter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        // A step counter sensor is registered so the service can listen to it.
        shadowOf(sensors).addSensor(stepCounter);
        ServiceController<PedometerService> service = Robolectric.buildService(PedometerService.class,
                new Intent(app, PedometerService.class).setAction("action_use_sensor")).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        // Step counter values count from boot; 5,000 then 5,400 are 400 steps after the first
        // reading.
        for (float sinceBoot : new float[]{5000, 5400}) {
            shadowOf(sensors).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder().setSensor(stepCounter).setValues(new float[]{sinceBoot}).build());
        }
        ShadowLooper.idleMainLooper();

        // An explicit broadcast with the alarm's action, delivered to AlarmReceiver, which starts
        // the service with action_sync_data.
        app.sendBroadcast(new Intent("com.step.intent.action.ALARM_NEW_POST").setClass(app, AlarmReceiver.class));
        ShadowLooper.idleMainLooper();
        Intent sync = shadowOf(app).getNextStartedService();
        assertEquals("action_sync_data", sync.getAction());
        // The sync intent is delivered to the same running service with start id 2, so it sends
        // the 400 steps it already counted.
        service.withIntent(sync).startCommand(0, 2);

        int today = DateTimeUtils.getShortDateInt(new Date());
        await("today's steps on the server", () -> {
            RankingUser rank = api.getUserRankingByDate(CipherClient.access_key(), ann, "ann", "ann", today, "").blockingGet();
            return rank.dailyStep != null && rank.dailyStep == 400;
        });
        // Destroyed here because services are not in the list tearDown closes.
        service.destroy();
    }

    /** F8: connecting Garmin through its OAuth pages stores the tokens; home then posts the watch's new run to the feed. */
    @Test
    public void garminConnectsAndItsNewRunIsPostedToTheFeed() throws Exception {
        String ann = user("ann", "Ann");
        signIn("ann;ann@example.com;Ann;");
        prefs.setSignatureApi(ann);
        prefs.setAgreePolicy();
        // Garmin times are in seconds; the run started an hour ago.
        long started = System.currentTimeMillis() / 1000 - 3600;
        GarminActivityData run = new GarminActivityData();
        run.activityId = "g-run-1";
        run.summary = new GarminActivityData.Summary();
        run.summary.activityType = "RUNNING";
        run.summary.startTimeInSeconds = started;
        run.summary.durationInSeconds = 1200;
        run.summary.distanceInMeters = 3000;
        run.samples = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            GarminActivityData.Sample sample = new GarminActivityData.Sample();
            // Three samples 400 s apart, moving 0.005° north each, give the run a route for its
            // map.
            sample.startTimeInSeconds = started + 400L * i;
            sample.latitudeInDegree = 21.0 + 0.005 * i;
            sample.longitudeInDegree = 105.8;
            run.samples.add(sample);
        }
        // what the watch uploaded to Garmin
        OkHttpClient http = new OkHttpClient.Builder().followRedirects(false).build();
        // Uploads the run to the local server's activity endpoint before the account is connected.
        http.newCall(new Request.Builder().url(ApiServiceFactory.getBaseUrl() + "garmin/activityDetails")
                .post(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(Arrays.asList(run)))).build()).execute().close();
        // MainActivity is opened ahead of the connection so the home screen can post the new run
        // once the account is connected.
        open(MainActivity.class, new Intent(app, MainActivity.class));

        GarminOAuthenActivity garmin = open(GarminOAuthenActivity.class,
                new Intent(app, GarminOAuthenActivity.class).putExtra("open_from_dialog", true));
        await("Garmin's sign-in page", () -> shadowOf(garmin.webView).getLastLoadedUrl() != null);
        String redirect;
        // The page the WebView was given is fetched directly; the server answers with a redirect
        // to the callback URL.
        try (Response page = http.newCall(new Request.Builder().url(shadowOf(garmin.webView).getLastLoadedUrl()).build()).execute()) {
            redirect = page.header("Location");
        }
        // The redirect is handed to the WebView's client as if the WebView had navigated to it, so
        // the screen handles the OAuth callback.
        shadowOf(garmin.webView).getWebViewClient().shouldOverrideUrlLoading(garmin.webView, redirect);
        await("connected", () -> garmin.isFinishing() && prefs.isGarminConnected());

        await("the run in the feed", () -> !api.getFeedByUser(CipherClient.access_key(), ann, "ann", "ann", 0, 10).blockingGet().isEmpty());
        NewsFeedInfo posted = api.getFeedByUser(CipherClient.access_key(), ann, "ann", "ann", 0, 10).blockingGet().get(0);
        assertEquals("g-run-1", posted.summaryId);
        // A RUNNING activity is posted as activity 1 with the run's 3,000 m.
        assertEquals(Integer.valueOf(1), posted.activity);
        assertEquals(3000d, posted.distance, 0.1);
        // The map image URL lies on the local server's base URL.
        assertTrue(posted.viewMap, posted.viewMap.startsWith(ApiServiceFactory.getBaseUrl()));
    }

    /** F8: a certificate that fails on Garmin's pages stops the load, whatever the warning's answer. */
    @Test
    public void aFailedCertificateStopsGarminsPage() {
        GarminOAuthenActivity garmin = open(GarminOAuthenActivity.class, new Intent(app, GarminOAuthenActivity.class));
        // A one-element array lets the anonymous handler record the call.
        boolean[] proceeded = new boolean[1];
        shadowOf(garmin.webView).getWebViewClient().onReceivedSslError(garmin.webView, new SslErrorHandler() {
            @Override
            public void proceed() {
                proceeded[0] = true;
            }

            @Override
            public void cancel() {
            }
        }, new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // Even after the warning's positive button is tapped, proceed() is never called.
        assertFalse(proceeded[0]);
    }

    /** F2: the feed pages posts from the server; a like and a comment on a row reach the server. */
    @Test
    public void newsFeedPagesPostsAndSendsALikeAndAComment() throws Exception {
        String ann = user("ann", "Ann");
        String bob = user("bob", "Bob");
        // Posted times 1,000 to 12,000 make p12 the newest and p1 the oldest.
        for (int i = 1; i <= 12; i++) {
            post("bob", bob, "p" + i, 1000L * i);
        }
        signIn("ann;ann@example.com;Ann;");

        NewsFeedActivity feed = open(NewsFeedActivity.class, new Intent(app, NewsFeedActivity.class));
        FragmentPagerFeed world = feed.feedFragments.get(0);
        // The first page holds ten of the twelve posts.
        await("first page", () -> world.adapter.getItemCount() == 10);
        // The signature was never set by the test here; sign-in stored it.
        assertEquals(ann, prefs.getSignatureApi());
        View first = row(world.rvNewsFeed, 0);
        assertEquals("walk p12", ((TextView) first.findViewById(R.id.tv_title_news)).getText().toString());
        assertEquals("Bob", ((TextView) first.findViewById(R.id.tv_user_name)).getText().toString());

        // Scrolling to the tenth row asks for the next page.
        world.rvNewsFeed.smoothScrollToPosition(9);
        await("second page", () -> {
            // Each poll also advances the looper a second so the smooth scroll and the paging it
            // triggers can run.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return world.adapter.items.size() == 12 && world.adapter.items.get(11) != null;
        });
        // The second page adds the two oldest posts, with p1 last.
        assertEquals("p1", world.adapter.items.get(11).id);

        // Back to the top so row 0, the p12 post, is bound for the taps below.
        world.rvNewsFeed.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        tap(row(world.rvNewsFeed, 0).findViewById(R.id.view_news_like));
        tap(row(world.rvNewsFeed, 0).findViewById(R.id.view_news_comment));
        // The comment is sent only after the sheet's own load has finished.
        await("comment sheet", () -> !feed.loadingComments);
        feed.edComment.setText("nice walk");
        tap(feed.findViewById(R.id.iv_comment_send));
        await("comment shown", () -> feed.commentAdapter.getItemCount() == 1);

        NewsFeedInfo seen = api.getFeedByFeedId(CipherClient.access_key(), ann, "ann", "p12").blockingGet();
        assertEquals(Integer.valueOf(0), seen.myReaction);
        // One reaction, this reader's reaction 0 from the like.
        assertEquals(Integer.valueOf(1), seen.reactions);
        // The first page of at most 30 comments; the sent comment carries the reader's server
        // name.
        List<CommentInfoNew> comments = api.getListComments(CipherClient.access_key(), ann, "ann", "p12", 0, 30).blockingGet();
        assertEquals("nice walk", comments.get(0).content);
        assertEquals("Ann", comments.get(0).userName);
    }
}
