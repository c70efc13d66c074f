/*
 * Drives the real MainActivity under Robolectric, clicks its shortcut views and checks which
 * screen is started next and which ad fields were built. setUp clears the AppPreferences and
 * CappingStore singletons so each test gets stores made on this test's Application, then accepts
 * the policy, grants activity recognition and switches ButterKnife's debounce back on. home()
 * builds the home screen and empties the started-activity queue, so a later read sees only what a
 * click started. opened() polls because a failed ad's fallback runs off the main thread, and
 * tearDown takes the controller down after each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import butterknife.internal.DebouncingOnClickListener;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.drinkwater.DrinkWaterActivity;
import com.norbefen.stepcounter.tracker.exercise.history.ExerciseHistoryActivity;
import com.norbefen.stepcounter.tracker.exercise.room.entity.ExerciseHistory;
import com.norbefen.stepcounter.tracker.main.MainActivity;
import com.norbefen.stepcounter.tracker.main.StepHomeFragment;
import com.norbefen.stepcounter.tracker.other.SplashActivity;
import com.norbefen.stepcounter.tracker.service.helper.ExerciseIntentModel;
import com.norbefen.stepcounter.tracker.statistic.StatisticActivity;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The interstitials in front of the home screen's shortcuts: with no fill the screen behind still
 * opens (the latest-workout card here; the other shortcuts in the screens' own tests), a placement
 * within its cap asks for no ad, and a subscriber gets no ad anywhere.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    public Application app;
    public AppPreferences prefs;
    public ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Both singletons keep the first instance they built; nulling them makes getInstance build
        // new ones for this test.
        AppPreferences.instance = null;
        CappingStore.instance = null;
        app = RuntimeEnvironment.getApplication();
        prefs = AppPreferences.getInstance(app);
        prefs.setAgreePolicy();
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        // ButterKnife's debounce is one static switch; a click turns it off until the looper runs.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The target is null because the field is static; true lets the first click of this test
        // through.
        enabled.set(null, true);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Runs the rest of the lifecycle in order so the activity built by home() is destroyed
            // before the next test.
            controller.pause().stop().destroy();
        }
    }

    private MainActivity home(Intent intent) {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Runs the work start-up posted to the main looper, including the ad loads the assertions
        // inspect.
        shadowOf(Looper.getMainLooper()).idle();
        // the home screen opens the Google sign-in at its start
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        // The loop above has emptied the started-activity queue, so getNextStartedActivity after a
        // click returns only what that click opened.
        return controller.get();
    }

    private void click(MainActivity main, int id) {
        // Fragment 0 is the home fragment, the one the tests read as StepHomeFragment, and the
        // click goes through the view's own listener.
        main.getFragment(0).getView().findViewById(id).performClick();
    }

    /** The screen opened, after the failed ad's fallback has run on its background thread. */
    private String opened(Activity from) throws InterruptedException {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Polls up to 100 times, 20 ms apart (about 2 s), idling the main looper each round so an
        // intent started from background work gets recorded; null means nothing opened in that
        // time.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(from).getNextStartedActivity();
        }
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void withNoFillTheLatestWorkoutCardStillOpensTheHistory() throws InterruptedException {
        ExerciseRepository.instance = null;
        // A workout is stored before the home screen is built, so the latest-workout card has
        // something to open; blockingGet waits until the row is written.
        ExerciseHistory walk = new ExerciseHistory(new ExerciseIntentModel(0, 0L));
        ExerciseRepository.getInstance(app).insertHistory(walk).blockingGet();
        MainActivity main = home(null);
        // The AdManager sits in the field named exerciseManager.
        AdManager ads = main.exerciseManager;
        // every interstitial was asked for and none filled
        assertTrue(ads.statisticFailed && ads.historyFailed && ads.drinkFailed && ads.exerciseFailed);
        StepHomeFragment home = main.getFragment(0);
        // The card's workout loads asynchronously; the loop waits up to about 2 s for
        // latestExercise before clicking.
        for (int i = 0; i < 100 && home.latestExercise == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        click(main, R.id.view_click);

        assertEquals(ExerciseHistoryActivity.class.getName(), opened(main));
    }

    @Test
    public void aPlacementWithinItsCapAsksForNoAdAndOpensItsScreenAtOnce() {
        // Recording a show at the current time puts the drink placement inside its cap before the
        // home screen asks for ads.
        CappingStore.getInstance(app).setLastShown("it_drink_capping", System.currentTimeMillis());
        MainActivity main = home(null);
        AdManager ads = main.exerciseManager;
        // Only the capped placement skips its ad: the drink ad is never built while the statistic
        // ad still is.
        assertNull(ads.drinkAd);
        assertNotNull(ads.statisticAd);

        click(main, R.id.view_drink);

        // Nothing waits on an ad, so the screen is read straight from the queue below without
        // polling.
        assertFalse(ads.drinkPending);
        assertEquals(DrinkWaterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSubscriberSeesNoAdFromTheSplashToTheShortcuts() {
        // The subscription is set before the splash is built, so the splash never creates its
        // interstitial.
        prefs.setSubscribed(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(splash.interstitialAd);
        // Runs 10 s of delayed main-looper work so the splash's timed hand-off to the home screen
        // happens.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // The splash's own intent is handed to home() so the home screen starts as it would after
        // the splash.
        MainActivity main = home(next);
        AdManager ads = main.exerciseManager;
        assertTrue(ads.statisticAd == null && ads.historyAd == null && ads.drinkAd == null && ads.exerciseAd == null);
        // With a subscription, none of the four interstitials and no adsHelper are built.
        assertNull(main.adsHelper);
        click(main, R.id.iv_statistic_top);

        // No ad is pending, so the statistic screen is already in the queue right after the click.
        assertFalse(ads.statisticPending);
        assertEquals(StatisticActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
