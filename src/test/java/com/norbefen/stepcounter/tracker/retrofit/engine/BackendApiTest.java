/*
 * Calls the app's Retrofit services, APIUserService and APINewsFeedService, the way its screens
 * do, against a BackendServer started before and stopped after each test. The server address is
 * stored under key_api_base_url before ApiServiceFactory.init, and the services are taken from the
 * factory afterwards. Every call is awaited with blockingGet on the test thread, so an HTTP error
 * comes back as a thrown HttpException. createUser and post build the request bodies and return
 * what the server hands back: a signature for a new user, an id for a new post.
 */
package com.norbefen.stepcounter.tracker.retrofit.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.norbefen.stepcounter.tracker.newsfeed.model.CommentInfoNew;
import com.norbefen.stepcounter.tracker.newsfeed.model.NewsFeedInfo;
import com.norbefen.stepcounter.tracker.newsfeed.model.ReactionModel;
import com.norbefen.stepcounter.tracker.retrofit.model.FollowUser;
import com.norbefen.stepcounter.tracker.retrofit.model.LoginInfo;
import com.norbefen.stepcounter.tracker.retrofit.model.SyncDailyStepModel;
import com.norbefen.stepcounter.tracker.retrofit.model.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.idik.lib.cipher.so.CipherClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.HttpException;
import server.BackendServer;
import unnamed.ApiServiceFactory;

/** The app's API layer, as its callers use it, against the replacement server started here. */
@RunWith(RobolectricTestRunner.class)
public class BackendApiTest {

    private BackendServer server;
    private APIUserService users;
    private APINewsFeedService feeds;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(0);
        Context context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the URL is in place before init runs.
        context.getSharedPreferences("app_pref", Context.MODE_PRIVATE).edit()
                .putString("key_api_base_url", "http://127.0.0.1:" + server.getPort() + "/").commit();
        ApiServiceFactory.init(context);
        users = ApiServiceFactory.getUserService();
        feeds = ApiServiceFactory.getNewsFeedService();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** As ProfileActivity.createUser builds it; returns the signature the server issued. */
    private String createUser(String id, String name, String country) {
        UserInfo user = new UserInfo();
        user.id = id;
        user.name = name;
        user.country = country;
        user.gender = 1;
        LoginInfo login = new LoginInfo();
        login.loginId = id;
        login.method = "google";
        // The login list, copied into a mutable ArrayList, carries one google login whose id
        // matches the user's; isUserExist looks users up by that id and method.
        user.loginInfo = new ArrayList<>(Collections.singletonList(login));
        return users.createUserInfo(CipherClient.access_key(), user).blockingGet();
    }

    /**
     * Inserts a post with a fixed 1,500 distance and returns the id the server echoes; the feed
     * checks below show privacy 1 posts are public and 0 private.
     */
    private String post(String userId, String signature, String id, long postedTime, int privacy) {
        NewsFeedInfo info = new NewsFeedInfo();
        info.id = id;
        info.userId = userId;
        info.content = "walk " + id;
        info.postedTime = postedTime;
        info.privacy = privacy;
        info.distance = 1500d;
        info.activity = 0;
        return feeds.insertFeed(CipherClient.access_key(), signature, userId, info).blockingGet();
    }

    @Test
    public void createFindAndUpdateUser() {
        try {
            // With no user yet, the lookup is a 404 that blockingGet rethrows as HttpException.
            users.isUserExist(CipherClient.access_key(), "u1", "google").blockingGet();
            fail("an unknown login must be an error: ProfileActivity then creates the user");
        } catch (HttpException e) {
            assertEquals(404, e.code());
        }
        String signature = createUser("u1", "Ann", "VN");
        assertFalse(signature.isEmpty());

        UserInfo found = users.isUserExist(CipherClient.access_key(), "u1", "google").blockingGet();
        assertEquals("Ann", found.name);
        assertEquals(signature, found.signature);

        UserInfo change = new UserInfo();
        change.unitOfMeasure = 1;
        // Only unitOfMeasure is set in the update body; the server answers 1.
        assertEquals(Integer.valueOf(1), users.updateUserInfo(CipherClient.access_key(), signature, "u1", change).blockingGet());
        UserInfo self = users.getUserInfo(CipherClient.access_key(), signature, "u1", "u1").blockingGet();
        assertEquals(Integer.valueOf(1), self.unitOfMeasure);
        // The name survives the update, so fields left null in the body are not overwritten.
        assertEquals("Ann", self.name);
        assertEquals(signature, self.signature);

        createUser("u2", "Bob", "US");
        // u2 reads u1 with an empty signature and gets the record without u1's signature.
        UserInfo other = users.getUserInfo(CipherClient.access_key(), "", "u2", "u1").blockingGet();
        assertNull("another user's signature is never handed out", other.signature);
    }

    @Test
    public void followAndList() {
        String a = createUser("a", "Ann", "VN");
        String b = createUser("b", "Bob", "VN");
        createUser("c", "Cid", "VN");
        // followUser answers 1 on success.
        assertEquals(Integer.valueOf(1), users.followUser(CipherClient.access_key(), a, "a", "b").blockingGet());
        users.followUser(CipherClient.access_key(), a, "a", "c").blockingGet();
        users.followUser(CipherClient.access_key(), b, "b", "a").blockingGet();

        List<FollowUser> following = users.getListFollowing(CipherClient.access_key(), a, "a", "a", 0, 20).blockingGet();
        // a's following list comes back in the order followed: b, then c.
        assertEquals(Arrays.asList("b", "c"), Arrays.asList(following.get(0).id, following.get(1).id));
        assertEquals("Bob", following.get(0).name);
        // isFollowing is the caller's view: b looks at a's list and follows neither b nor c
        List<FollowUser> seenByB = users.getListFollowing(CipherClient.access_key(), b, "b", "a", 0, 20).blockingGet();
        assertFalse(seenByB.get(1).isFollowing);
        // a's follower list holds b, whom a follows, so isFollowing is true from a's view.
        assertTrue(users.getListFollower(CipherClient.access_key(), a, "a", "a", 0, 20).blockingGet().get(0).isFollowing);
        assertTrue(users.checkFollowing(CipherClient.access_key(), a, "a", "b").blockingGet());
        // a follows two users, b and c.
        assertEquals(Integer.valueOf(2), users.getUserInfo(CipherClient.access_key(), a, "a", "a").blockingGet().totalFollowing);

        users.unFollowUser(CipherClient.access_key(), a, "a", "b").blockingGet();
        assertFalse(users.checkFollowing(CipherClient.access_key(), a, "a", "b").blockingGet());
        // Only c is left after unfollowing b.
        assertEquals(1, users.getListFollowing(CipherClient.access_key(), a, "a", "a", 0, 20).blockingGet().size());
    }

    @Test
    public void postPageCommentAndReact() {
        String a = createUser("a", "Ann", "VN");
        String b = createUser("b", "Bob", "US");
        for (int i = 1; i <= 12; i++) {
            // p1 to p12 are public, posted at 1,000 to 12,000 ms, so p12 is newest.
            assertEquals("p" + i, post("a", a, "p" + i, 1000L * i, 1));
        }
        // The private post is newer than all the others, yet it must stay out of the world feed.
        post("a", a, "secret", 99_000L, 0);

        // what an anonymous reader of the world feed gets, ten a page, newest first
        List<NewsFeedInfo> first = feeds.getFeedWorldWide(CipherClient.access_key(), "", "", 0, 10, true, 1).blockingGet();
        // Pages count from 0: page 0 holds p12 down to p3, page 1 the remaining p2 and p1.
        List<NewsFeedInfo> second = feeds.getFeedWorldWide(CipherClient.access_key(), "", "", 1, 10, true, 1).blockingGet();
        assertEquals(10, first.size());
        assertEquals("p12", first.get(0).id);
        assertEquals("Ann", first.get(0).userName);
        assertEquals(Arrays.asList("p2", "p1"), Arrays.asList(second.get(0).id, second.get(1).id));
        assertTrue("images is always a list", first.get(0).images.isEmpty());
        // a user's own feed holds their private post too; another reader's view of it does not
        assertEquals(3, feeds.getFeedByUser(CipherClient.access_key(), a, "a", "a", 1, 10).blockingGet().size());
        assertEquals(2, feeds.getFeedByUser(CipherClient.access_key(), b, "b", "a", 1, 10).blockingGet().size());

        CommentInfoNew comment = new CommentInfoNew();
        comment.postId = "p12";
        comment.userId = "b";
        comment.content = "nice";
        comment.time = 5L;
        // The first comment's id is kept for the delete below; the same object is then reused for
        // a second, older comment.
        String commentId = feeds.insertComment(CipherClient.access_key(), b, "b", comment).blockingGet();
        comment.content = "first";
        comment.time = 1L;
        feeds.insertComment(CipherClient.access_key(), b, "b", comment).blockingGet();
        List<CommentInfoNew> listed = feeds.getListComments(CipherClient.access_key(), b, "b", "p12", 0, 30).blockingGet();
        // Comments come back by time, oldest first, so "first" at time 1 leads although it was
        // inserted second.
        assertEquals(Arrays.asList("first", "nice"), Arrays.asList(listed.get(0).content, listed.get(1).content));
        // The server fills in the commenter's name from b's record.
        assertEquals("Bob", listed.get(0).userName);

        ReactionModel reaction = new ReactionModel();
        reaction.postId = "p12";
        reaction.userId = "b";
        reaction.type = 2;
        feeds.insertReaction(CipherClient.access_key(), b, "b", reaction).blockingGet();
        reaction.type = 4;
        // Updating b's reaction from type 2 to 4 replaces it rather than adding one.
        feeds.updateReaction(CipherClient.access_key(), b, "b", "p12", reaction).blockingGet();
        NewsFeedInfo seenByB = feeds.getFeedByFeedId(CipherClient.access_key(), b, "b", "p12").blockingGet();
        // One reaction, b's own 4, and two comments; commentInfo carries "nice", the one with the
        // later time.
        assertEquals(Integer.valueOf(1), seenByB.reactions);
        assertEquals(Integer.valueOf(4), seenByB.myReaction);
        assertEquals(Integer.valueOf(2), seenByB.comments);
        assertEquals("nice", seenByB.commentInfo.content);
        // a has not reacted, so myReaction is null from a's view.
        assertNull(feeds.getFeedByFeedId(CipherClient.access_key(), a, "a", "p12").blockingGet().myReaction);
        assertEquals("Bob", feeds.getListReaction(CipherClient.access_key(), a, "a", "p12", 0, 30).blockingGet().get(0).userName);

        feeds.deleteComment(CipherClient.access_key(), b, "b", commentId).blockingGet();
        feeds.deleteReaction(CipherClient.access_key(), b, "b", "p12").blockingGet();
        // With b's reaction and the "nice" comment gone, 0 reactions and the "first" comment
        // remain.
        NewsFeedInfo after = feeds.getFeedByFeedId(CipherClient.access_key(), b, "b", "p12").blockingGet();
        assertEquals(Integer.valueOf(0), after.reactions);
        assertEquals(Integer.valueOf(1), after.comments);
    }

    @Test
    public void stepSyncRoundTrip() {
        String a = createUser("a", "Ann", "VN");
        SyncDailyStepModel monday = new SyncDailyStepModel();
        monday.date = 240311;
        monday.dailyStep = 4000;
        SyncDailyStepModel sunday = new SyncDailyStepModel();
        sunday.date = 240310;
        sunday.dailyStep = 9000;
        // Two days are synced at once: 4,000 on the monday date and 9,000 on the sunday one.
        users.updateListDailyStep(CipherClient.access_key(), a, "a", Arrays.asList(monday, sunday), "VN").blockingGet();
        monday.dailyStep = 3000;
        // The monday date is sent again with 3,000, a lower count.
        users.updateListDailyStep(CipherClient.access_key(), a, "a", Collections.singletonList(monday), "VN").blockingGet();

        List<SyncDailyStepModel> back = users.getDailyStep(CipherClient.access_key(), a, "a").blockingGet();
        assertEquals(2, back.size());
        // Days come back in ascending date order, so the sunday date is first.
        assertEquals(Integer.valueOf(240310), back.get(0).date);
        assertEquals("a lower count of a day already kept does not replace it", Integer.valueOf(4000), back.get(1).dailyStep);
        // The total is 9,000 + 4,000 = 13,000; had the 3,000 replaced the monday count, it would
        // be 12,000.
        assertEquals(Long.valueOf(13000), users.getUserInfo(CipherClient.access_key(), a, "a", "a").blockingGet().totalStep);
    }
}
