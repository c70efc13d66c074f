/*
 * Checks that ContentWrapper turns stored notifications into display rows once DataLoader has
 * fetched the users and the post they point to from a local BackendServer. Setup points the app's
 * API base URL at that server and rebuilds the services and the loader singleton. The test seeds
 * users and a post through those same services, then waits for loadData to report success. Only
 * then does it wrap the notifications, so the rows are built from a loader that has already
 * loaded. One of the three notifications yields no row, and the assertions pin the order and
 * fields of the other two.
 */
package com.norbefen.stepcounter.tracker.notifycenter.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.norbefen.stepcounter.tracker.newsfeed.model.NewsFeedInfo;
import com.norbefen.stepcounter.tracker.retrofit.model.UserInfo;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import net.idik.lib.cipher.so.CipherClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;
import unnamed.ApiServiceFactory;
import unnamed.Notification2;
import unnamed.NotifyItem;

/**
 * The notification center's rows: stored notifications get the acting user's name and the post's
 * text from the backend (the replacement server started here) through DataLoader.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentWrapperTest {

    private BackendServer server;
    private Context context;

    @Before
    public void startServer() throws Exception {
        // The base URL below is built from getPort, so it follows whatever port the server
        // reports.
        server = BackendServer.start(0);
        context = RuntimeEnvironment.getApplication();
        // The URL is written before ApiServiceFactory.init. commit writes it synchronously, unlike
        // apply.
        context.getSharedPreferences("app_pref", Context.MODE_PRIVATE).edit()
                .putString("key_api_base_url", "http://127.0.0.1:" + server.getPort() + "/").commit();
        ApiServiceFactory.init(context);
        // Clearing the static instance makes getInstance build a loader for this test's context
        // instead of reusing one from an earlier test.
        DataLoader.instance = null;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private String createUser(String id, String name) {
        UserInfo user = new UserInfo();
        user.id = id;
        user.name = name;
        user.gender = 1;
        // blockingGet waits for the server's reply. The returned string for "me" is passed to
        // insertFeed next to the access key.
        return ApiServiceFactory.getUserService().createUserInfo(CipherClient.access_key(), user).blockingGet();
    }

    @Test
    public void rowsNameTheUserAndThePost() throws Exception {
        String mine = createUser("me", "Ann");
        createUser("bob", "Bob");
        NewsFeedInfo post = new NewsFeedInfo();
        post.id = "p1";
        post.userId = "me";
        post.content = "Morning run";
        post.postedTime = 1000L;
        post.privacy = 1;
        ApiServiceFactory.getNewsFeedService().insertFeed(CipherClient.access_key(), mine, "me", post).blockingGet();
        // Marks "me" as the signed-in account, the same uuid the notifications carry.
        context.getSharedPreferences("google_sign_in", Context.MODE_PRIVATE).edit().putString("account", "me").commit();

        // Ids run 3, 2, 1 with actions follow, comment and reaction; only the last is marked read.
        List<Notification2> stored = Arrays.asList(
                new Notification2.NotificationBuilder().setId(3).setUuid("me").setType(1).setActionNoti(1)
                        .setObj1("user_bob").build(),
                new Notification2.NotificationBuilder().setId(2).setUuid("me").setType(3).setActionNoti(3)
                        .setObj1("user_bob").setObj2("post_p1").build(),
                new Notification2.NotificationBuilder().setId(1).setUuid("me").setType(2).setActionNoti(2)
                        .setObj1("user_bob").setObj2("post_p1").setIsRead(1).build());

        DataLoader loader = DataLoader.getInstance(context);
        AtomicBoolean loaded = new AtomicBoolean();
        loader.loadData(stored, new DataLoader.DataLoaderListener() {
            @Override
            public void onLoadSuccess() {
                loaded.set(true);
            }

            @Override
            public void onError() {
            }
        });
        // Polls up to 500 times, 10 ms apart, about five seconds in all. Each round drains the
        // main looper so callbacks posted there can run.
        for (int i = 0; i < 500 && !loaded.get(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(loaded.get());

        List<NotifyItem> rows = new ContentWrapper(context, loader).wrapData(stored);
        // a comment (action 3) has no wrapper and makes no row
        assertEquals(2, rows.size());
        assertEquals("<b>Bob</b> started following you", rows.get(0).content);
        assertEquals("user_bob", rows.get(0).userObjectId);
        assertEquals("ic_noti_center_follow", rows.get(0).iconName);
        assertEquals("<b>Bob</b> reacted to your post: Morning run", rows.get(1).content);
        assertEquals("post_p1", rows.get(1).objectId);
        assertEquals(2, rows.get(1).type);
        assertEquals(1, rows.get(1).readStatus);
        assertEquals(1, rows.get(1).placeholder);
    }
}
