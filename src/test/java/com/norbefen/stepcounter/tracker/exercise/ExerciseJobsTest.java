/*
 * Drives the exercise screens and both recorder services end to end under Robolectric, then checks
 * what lands in the workout repository, on the maps and on a local feed server. setUp gives each
 * test fresh state. Rx io and main-thread work run at once on the calling thread, computation
 * timers run only when the shared TestScheduler is advanced, location permissions are granted with
 * GPS on, and the preference and repository singletons are rebuilt. Walks are fed as simulated GPS
 * fixes through walkTo, which moves the test clock and the main looper together. Services are
 * steered with action intents through startWalk and command, and a stop followed by destroy ends a
 * recording before its saved row is read back.
 */
package com.norbefen.stepcounter.tracker.exercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.norbefen.stepcounter.tracker.MainApplication;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.exercise.config.ConfigExerciseActivity;
import com.norbefen.stepcounter.tracker.exercise.history.ExerciseHistoryActivity;
import com.norbefen.stepcounter.tracker.exercise.result.PostExerciseActivity;
import com.norbefen.stepcounter.tracker.exercise.room.entity.ExerciseHistory;
import com.norbefen.stepcounter.tracker.exercise.room.entity.StepPoint;
import com.norbefen.stepcounter.tracker.exercise.room.entity.TotalItem;
import com.norbefen.stepcounter.tracker.newsfeed.UserFeedActivity;
import com.norbefen.stepcounter.tracker.newsfeed.model.NewsFeedInfo;
import com.norbefen.stepcounter.tracker.retrofit.model.UserInfo;
import com.norbefen.stepcounter.tracker.service.ExerciseTrackingService;
import com.norbefen.stepcounter.tracker.service.RecordExerciseService;
import com.norbefen.stepcounter.tracker.service.helper.ExerciseIntentModel;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import butterknife.internal.DebouncingOnClickListener;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import net.idik.lib.cipher.so.CipherClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import server.BackendServer;
import unnamed.ApiServiceFactory;
import unnamed.AppPreferences;
import unnamed.DistanceFormatter;
import unnamed.ExerciseRepository;

/**
 * The exercise jobs through their screens and the recorder: a walk started on the setup screen,
 * pause and resume, the goal screen, the result screen with its post to the feed, the share card
 * and full map, and the history's pages, rows and delete.
 */
@RunWith(RobolectricTestRunner.class)
public class ExerciseJobsTest {
    /**
     * Serves as the Rx computation scheduler for every test, so timers in the code under test fire
     * only on advanceTimeBy or triggerActions.
     */
    private final TestScheduler clock = new TestScheduler();
    private Application app;
    /**
     * Rebuilt in setUp; used both to seed workouts and to read back what the recorders saved.
     */
    private ExerciseRepository repository;

    @Before
    public void setUp() throws Exception {
        // ButterKnife's debounce is one static switch; a click turns it off until the looper runs
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // Set back to true before each test, so a click left pending by an earlier test cannot
        // swallow the first click here.
        enabled.set(null, true);
        // Trampoline runs io work inline on the calling thread, so a database write or read has
        // finished before the next line asserts on it.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // Main-thread observers also run inline; the feed test resets this hook to get delivery
        // through the real main looper.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        app = RuntimeEnvironment.getApplication();
        // Fine, coarse and background location are granted and the GPS provider is enabled, so the
        // recorders can register for fixes.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Clearing the singleton fields makes getInstance build new ones against this test's
        // application, so no preference or database state carries over between tests.
        AppPreferences.instance = null;
        AppPreferences.getInstance(app).setAgreePolicy();
        ExerciseRepository.instance = null;
        repository = ExerciseRepository.getInstance(app);
        // The app counts as in the foreground; reopenedTrackingScreenDrawsTheWholeRouteOnce turns
        // this off for part of a walk, and tearDown resets it.
        MainApplication.activityVisible = true;
        // FileProvider keeps the folders it resolved for the data folder of an earlier test.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    @After
    public void tearDown() {
        // Removes the scheduler hooks so they do not leak into other test classes.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        MainApplication.activityVisible = false;
    }

    /**
     * Starts the newer recorder the way the setup screen does: the start action with type 0 and a
     * zero goal, under start id 1.
     */
    private ServiceController<RecordExerciseService> startWalk() {
        Intent start = new Intent(app, RecordExerciseService.class).setAction("exercise_action_start")
                .putExtra("exercise_extra_data", new ExerciseIntentModel(0, 0L));
        return Robolectric.buildService(RecordExerciseService.class, start).create().startCommand(0, 1);
    }

    private void command(ServiceController<RecordExerciseService> service, String action) {
        // Sends a bare action intent to the already created service; every later command reuses
        // start id 2.
        service.withIntent(new Intent(app, RecordExerciseService.class).setAction(action)).startCommand(0, 2);
    }

    private void walkTo(double latitude) throws InterruptedException {
        // 1.4 is the fix's speed in metres per second, a walking pace.
        walkTo(latitude, 1.4f);
    }

    /** A fix at the latitude, then two seconds of walking on the recorder's and the system's clocks. */
    private void walkTo(double latitude, float speed) throws InterruptedException {
        // Every fix keeps longitude 105.8, so only latitude moves and the route runs straight
        // along one meridian.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(105.8);
        fix.setSpeed(speed);
        // Both timestamps are taken now, so each fix is as recent as the recorder's clocks.
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // The fix goes to the location listeners, and the idle that follows runs anything they
        // post to the main looper.
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).simulateLocation(fix);
        ShadowLooper.idleMainLooper();
        // A real two-second sleep lets code that reads wall-clock time see the step. Three calls
        // add up to the six seconds the first test expects.
        Thread.sleep(2000);
        // Rx timers see the same two seconds.
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        // the system clock too: the location manager drops fixes less than a second apart
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    /**
     * Distance along the meridian at longitude 105.8, worked out by the same
     * Location.distanceBetween; a 0.001 degree step of latitude is about 111 metres.
     */
    private static double metres(double fromLatitude, double toLatitude) {
        float[] result = new float[1];
        Location.distanceBetween(fromLatitude, 105.8, toLatitude, 105.8, result);
        return result[0];
    }

    private List<ExerciseHistory> allWorkouts() {
        // Mode 2 is the value the history's third switch segment sets; up to 100 rows from offset
        // 0 are enough for every test here.
        return repository.queryHistoryPage(2, new Date(), 0, 100).blockingGet();
    }

    @Test
    public void aWalkStartedOnTheSetupScreenEndsInOneHistoryRowWithItsDistanceTimeAndRouteOnTheMap() throws InterruptedException {
        // The home tab's walking button opens the setup screen; Start hands over to the recorder
        // and the tracking screen.
        ConfigExerciseActivity setup = Robolectric.buildActivity(ConfigExerciseActivity.class,
                new Intent(app, ConfigExerciseActivity.class).setAction("com.norbefen.stepcounter.tracker.WALKINGNOW")).setup().get();
        // The goal list shows both its rows; the second sets a distance goal of one unit.
        tap(setup.findViewById(R.id.layout_choose_exercise));
        // Until it is laid out the recycler has no view holders, and
        // findViewHolderForAdapterPosition would return null.
        layOut(setup.holderListExercise);
        tap(setup.holderListExercise.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.view_root_item));
        assertNoIdTexts(setup.getWindow().getDecorView());
        setup.findViewById(R.id.btn_start_exercise).performClick();
        // The recorder's start intent must carry type 0 and the goal of 1.0 set by the row tapped
        // above.
        Intent record = shadowOf(app).getNextStartedService();
        assertEquals("exercise_action_start", record.getAction());
        assertEquals(0, ((ExerciseIntentModel) record.getParcelableExtra("exercise_extra_data")).exerciseType);
        assertEquals(1.0, ((ExerciseIntentModel) record.getParcelableExtra("exercise_extra_data")).doubleValue, 0);
        Intent tracking = shadowOf(setup).getNextStartedActivity();
        assertEquals(ExerciseTrackingActivity.class.getName(), tracking.getComponent().getClassName());
        assertTrue(setup.isFinishing());
        // The tracking screen and the service are both built from the intents the setup screen
        // actually started, so they receive exactly what it sent.
        ExerciseTrackingActivity screen = Robolectric.buildActivity(ExerciseTrackingActivity.class, tracking).setup().get();
        ServiceController<RecordExerciseService> service = Robolectric.buildService(RecordExerciseService.class, record).create().startCommand(0, 1);

        // Three fixes 0.001 degrees apart, with two seconds each.
        walkTo(21.000);
        walkTo(21.001);
        walkTo(21.002);
        // The data the screen asks for once its map is ready titles it with the goal.
        command(service, "exercise_get_data_config");
        // The goal of 1.0 is shown as "1 km" inside the R.string.i6 title.
        assertEquals(app.getString(R.string.i6, "1 km"), screen.toolbarTitle.getText().toString());
        // The stop and destroy come before the repository read, so the recorder saves the row
        // first.
        command(service, "exercise_action_stop");
        service.destroy();

        List<ExerciseHistory> rows = allWorkouts();
        assertEquals(1, rows.size());
        ExerciseHistory walk = rows.get(0);
        assertEquals(0, walk.activity);
        // The fixes lie on one line, so the recorded distance must match the straight 21.000 to
        // 21.002 stretch, about 221 metres, within a metre.
        assertEquals(metres(21.000, 21.002), walk.distanceComplete, 1.0);
        // Three walkTo calls of two seconds make six; the 5 to 9 second window leaves room for
        // when the first fix and the stop land.
        assertTrue("about six seconds walked: " + walk.timeComplete, walk.timeComplete >= 5000 && walk.timeComplete < 9000);
        List<Polyline> route = screen.mapView.map.getPolylines();
        assertEquals(1, route.size());
        assertEquals(21.002, route.get(0).getPoints().get(route.get(0).getPoints().size() - 1).latitude, 1e-9);
        assertNoIdTexts(screen.getWindow().getDecorView());
    }

    /** No text view shows its id as its text ("total step" for tv_total_step). */
    private static void assertNoIdTexts(View view) {
        // An id whose top byte is 0x7f belongs to the app's own resources, so framework views are
        // skipped, and so are empty texts.
        if (view instanceof TextView && view.getId() >>> 24 == 0x7f && ((TextView) view).length() > 0) {
            // For example tv_total_step becomes "tv total step", and a shown text of "total step"
            // then fails the check.
            String id = view.getResources().getResourceEntryName(view.getId()).replace('_', ' ');
            assertFalse(id, id.endsWith(((TextView) view).getText().toString()));
        }
        // For a view that is not a group the loop condition is false at once, so the recursion
        // stops at leaves.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            assertNoIdTexts(((ViewGroup) view).getChildAt(i));
        }
    }

    @Test
    public void theOlderRecorderSavesItsWalkWithItsRouteAndTheDistanceOfItsSteps() {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // A step-counter sensor is registered so the older recorder has a sensor to listen to.
        Sensor stepCounter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).addSensor(stepCounter);
        Intent start = new Intent(app, ExerciseTrackingService.class).setAction("exercise_action_start")
                .putExtra("exercise_extra_data", new ExerciseIntentModel(0, 0L));
        ServiceController<ExerciseTrackingService> service = Robolectric.buildService(ExerciseTrackingService.class, start).create().startCommand(0, 1);
        // With a goal of 0 the notification shows the "Walking" title and "No goal".
        assertEquals("Walking", notified(service.get(), R.id.tv_title_notify_ex));
        assertEquals("No goal", notified(service.get(), R.id.tv_tracking_paused));

        // One fix and 50 steps after the first reading (the first steps since the base only set
        // the recorder's base), then its first 10-second segment.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(21.0);
        fix.setLongitude(105.8);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).simulateLocation(fix);
        // The 100 steps from 1000 to 1100 only set the base, so 1150 minus 1100 gives the 50 steps
        // counted.
        for (float sinceBoot : new float[]{1000, 1100, 1150}) {
            shadowOf(sensors).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder().setSensor(stepCounter).setValues(new float[]{sinceBoot}).build());
        }
        ShadowLooper.idleMainLooper();
        // Twelve seconds passes the first 10-second mark but not the second, so the timer shows
        // exactly "00:10".
        clock.advanceTimeBy(12, TimeUnit.SECONDS);
        assertEquals("00:10", service.get().timeData.text);
        service.withIntent(new Intent(app, ExerciseTrackingService.class).setAction("exercise_action_pause")).startCommand(0, 2);
        assertEquals("Paused", notified(service.get(), R.id.tv_tracking_paused));
        service.withIntent(new Intent(app, ExerciseTrackingService.class).setAction("exercise_action_stop")).startCommand(0, 3);
        service.destroy();

        // The row is reread through getHistoryDetail, which is what the route points are read
        // from.
        ExerciseHistory walk = repository.getHistoryDetail(allWorkouts().get(0).id).blockingGet();
        assertEquals(50, walk.totalStep);
        // distanceComplete is kept in metres, as the first test's comparison with metres() shows,
        // hence the factor of 1000 applied to stepsToDistance.
        assertEquals(DistanceFormatter.stepsToDistance(app, 50) * 1000, walk.distanceComplete, 0.01);
        assertEquals(DistanceFormatter.calculateCalories(app, 50), walk.burnEnergy, 0.01);
        // The single fix gives a single route point.
        assertEquals(1, walk.routePointList.size());
        assertEquals(21.0, walk.routePointList.get(0).latitude, 1e-9);
    }

    /** The text of one view of the older recorder's notification. */
    private String notified(ExerciseTrackingService service, int id) {
        // apply inflates the notification's RemoteViews into real views under a throwaway parent,
        // so their TextViews can be read.
        View shown = service.notificationView.apply(app, new FrameLayout(app));
        return ((TextView) shown.findViewById(id)).getText().toString();
    }

    /** A finished 2.5 km walk of 25 minutes with three located step points, as the recorder saves it. */
    private ExerciseHistory savedWalk() {
        ExerciseHistory walk = new ExerciseHistory(new ExerciseIntentModel(0, 0L));
        // 2500 metres over 1,500,000 ms, that is 2.5 km in 25 minutes, the figures the result and
        // share screens are checked against.
        walk.distanceComplete = 2500;
        walk.timeComplete = 1_500_000;
        walk.burnEnergy = 150;
        walk.id = repository.insertHistory(walk).blockingGet();
        for (double latitude : new double[]{21.000, 21.001, 21.002}) {
            StepPoint point = new StepPoint(walk.id);
            point.latitude = latitude;
            point.longitude = 105.8;
            point.stepCount = 100;
            // Each of the three points is saved together with the walk, which gives the
            // three-point route the maps must draw.
            repository.saveHistoryWithPoint(walk, point).blockingAwait();
        }
        return walk;
    }

    /** The result screen as the tracking screen opens it when a workout stops. */
    private PostExerciseActivity openResult(long id) {
        Intent result = new Intent(app, PostExerciseActivity.class).putExtra("key_id_exercise", id).putExtra("open_post_ex_from", 1);
        PostExerciseActivity screen = Robolectric.buildActivity(PostExerciseActivity.class, result).setup().get();
        // The idle lets the workout load and map drawing that the screen posts to the main looper
        // finish before the test reads them.
        ShadowLooper.idleMainLooper();
        return screen;
    }

    private static void tap(View view) {
        view.performClick();
        // Idling after the click runs the posted work and turns ButterKnife's debounce back on, so
        // the next tap is not ignored.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theResultScreenShowsTheWorkoutAndPostsItToTheFeed() throws Exception {
        // The server's answers come back on the main looper, as on a phone.
        RxAndroidPlugins.reset();
        // Port 0 lets the server take any free port, which is then written into the API base URL.
        BackendServer server = BackendServer.start(0);
        try {
            // commit writes synchronously, so ApiServiceFactory.init reads the local server's URL.
            app.getSharedPreferences("app_pref", Context.MODE_PRIVATE).edit()
                    .putString("key_api_base_url", "http://127.0.0.1:" + server.getPort() + "/").commit();
            ApiServiceFactory.init(app);
            UserInfo user = new UserInfo();
            user.id = "1001";
            user.name = "Walker";
            // Registering user 1001 on the server returns the signature that later calls are
            // signed with.
            String signature = ApiServiceFactory.getUserService().createUserInfo(CipherClient.access_key(), user).blockingGet();
            AppPreferences.getInstance(app).setSignatureApi(signature);
            // The stored sign-in record carries the same id, 1001, as the registered user.
            app.getSharedPreferences("google_sign_in", Context.MODE_PRIVATE).edit().putString("account", "1001;walker@mail.example;Walker").commit();
            ExerciseHistory walk = savedWalk();

            PostExerciseActivity result = openResult(walk.id);
            assertEquals(app.getString(R.string.ed), result.tvNameAction.getText().toString());
            // 2500 metres is shown as "2.5" and 1,500,000 ms as "25:00".
            assertEquals("2.5", result.tvDistance.getText().toString());
            assertEquals("25:00", result.tvTime.getText().toString());
            assertEquals("150", result.tvCalo.getText().toString());
            // 25 minutes over 2.5 km: 10 minutes a km.
            assertEquals("10", result.tvPace.getText().toString());
            assertEquals(3, result.mapRenderer.getMap().getPolylines().get(0).getPoints().size());
            assertNoIdTexts(result.getWindow().getDecorView());

            tap(result.findViewById(R.id.tv_post_on_discovery));
            // Tapping the post button, then the public choice, then done sends the post.
            tap(result.privacyDialog.rootView.findViewById(R.id.view_public));
            tap(result.privacyDialog.tvDone);
            // Polls for up to 250 × 20 ms, five seconds, for the real network reply, idling the
            // looper each round because replies are delivered there.
            for (int i = 0; i < 250 && !result.posted; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }

            // The post's id is stored on the workout row, and is used to fetch the post back from
            // the server.
            String postId = repository.getHistoryDetail(walk.id).blockingGet().postId;
            NewsFeedInfo post = ApiServiceFactory.getNewsFeedService().getFeedByFeedId(CipherClient.access_key(), signature, "1001", postId).blockingGet();
            assertEquals(2500, post.distance, 0.01);
            // The public choice arrives at the server as privacy 1.
            assertEquals(Integer.valueOf(1), post.privacy);
            // The map image was uploaded to the same server, so its link points at the server's
            // files path.
            assertTrue(post.viewMap, post.viewMap.startsWith("http://127.0.0.1:" + server.getPort() + "/files/"));
            // Then the walker's own feed opens.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            assertEquals(UserFeedActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.stop();
        }
    }

    @Test
    public void theResultOpensTheShareCardAndTheFullRouteMap() {
        PostExerciseActivity result = openResult(savedWalk().id);

        tap(result.findViewById(R.id.layout_share));
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, shadowOf(result).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("2.5", share.tvDistanceValue.getText().toString());
        assertEquals("25:00", share.tvTimeValue.getText().toString());
        // The share card shows the same ten-minute pace as "10:00", while the result screen shows
        // "10".
        assertEquals("10:00", share.tvPaceValue.getText().toString());
        assertEquals(3, share.routeRenderer.getMap().getPolylines().get(0).getPoints().size());
        assertNoIdTexts(share.getWindow().getDecorView());
        tap(share.findViewById(R.id.iv_share_more));
        // The share action opens a chooser; the intent wrapped in it sends a PNG through the app's
        // FileProvider authority.
        Intent sent = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", sent.getType());
        assertEquals("com.norbefen.stepcounter.tracker.provider", ((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());

        tap(result.findViewById(R.id.view_full_map));
        // The full map is built from the intent the result screen started and must draw the same
        // three points.
        FullMapActivity map = Robolectric.buildActivity(FullMapActivity.class, shadowOf(result).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(3, map.mapView.map.getPolylines().get(0).getPoints().size());
        assertNoIdTexts(map.getWindow().getDecorView());
    }

    @Test
    public void reopenedTrackingScreenDrawsTheWholeRouteOnce() throws InterruptedException {
        ServiceController<RecordExerciseService> service = startWalk();
        // the first two points are walked while no screen shows
        MainApplication.activityVisible = false;
        walkTo(21.000);
        walkTo(21.001);
        MainApplication.activityVisible = true;
        ExerciseTrackingActivity screen = Robolectric.buildActivity(ExerciseTrackingActivity.class,
                new Intent(app, ExerciseTrackingActivity.class)).setup().get();
        walkTo(21.002);
        walkTo(21.003);
        // the recorded route arrives once the screen asks for it, after live points
        command(service, "exercise_get_data_config");

        List<LatLng> route = screen.mapView.map.getPolylines().get(0).getPoints();
        // Two points recorded while no screen showed plus two live ones give four, so each point
        // is drawn exactly once, from 21.000 to 21.003.
        assertEquals(4, route.size());
        assertEquals(21.000, route.get(0).latitude, 1e-9);
        assertEquals(21.003, route.get(3).latitude, 1e-9);
        command(service, "exercise_action_stop");
        service.destroy();
    }

    @Test
    public void aWalkFromAStandstillIsRecorded() throws InterruptedException {
        ServiceController<RecordExerciseService> service = startWalk();
        // standing at the start: the fix's speed prints as "1.0E-4"
        walkTo(21.000, 1.0E-4f);
        walkTo(21.001);
        command(service, "exercise_action_stop");
        service.destroy();

        // The walk is recorded from its first fix, so the distance is the full 21.000 to 21.001
        // stretch.
        assertEquals(metres(21.000, 21.001), allWorkouts().get(0).distanceComplete, 1.0);
    }

    @Test
    public void aPausedWalkCountsNoDistanceUntilItResumes() throws InterruptedException {
        ServiceController<RecordExerciseService> service = startWalk();
        walkTo(21.000);
        walkTo(21.001);

        command(service, "exercise_action_pause");
        // This fix arrives while paused.
        walkTo(21.003);
        command(service, "exercise_action_resume");
        walkTo(21.004);
        command(service, "exercise_action_stop");
        service.destroy();

        // The expectation takes the resumed leg from 21.001, the last point before the pause, to
        // 21.004, about 111 plus 332 metres; the paused fix at 21.003 adds no leg of its own.
        assertEquals(metres(21.000, 21.001) + metres(21.001, 21.004), allWorkouts().get(0).distanceComplete, 1.0);
    }

    @Test
    public void finishingOnTheGoalScreenStopsTheRecording() {
        // the goal sound the screen plays: a clip Robolectric's media player knows
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("android.resource://" + app.getPackageName() + "/2131820596")),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The media info registered above gives the clip a duration of 1000 ms and no preparation
        // delay, so the screen's player can prepare it.
        ExerciseCompletionActivity goal = Robolectric.buildActivity(ExerciseCompletionActivity.class).setup().get();

        goal.findViewById(R.id.bt_ex_finish).performClick();

        // Finishing sends the stop action to the recorder and closes the goal screen.
        Intent stop = shadowOf(app).getNextStartedService();
        assertEquals("exercise_action_stop", stop.getAction());
        assertTrue(goal.isFinishing());
        assertNoIdTexts(goal.getWindow().getDecorView());
    }

    /** The list laid out on a phone-sized screen. */
    private static void layOut(RecyclerView list) {
        list.requestLayout();
        // An exact 1080 × 1920 measure and layout make the recycler bind the rows a phone screen
        // would show.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void theHistoryPagesThroughTheMonthOpensAWorkoutAndDeletesOne() {
        // 25 workouts this month, a second apart: a page holds 20.
        long now = System.currentTimeMillis();
        // Start times step back one second each from now, so all 25 rows fall in the current
        // period.
        for (int i = 0; i < 25; i++) {
            ExerciseHistory walk = new ExerciseHistory(new ExerciseIntentModel(0, 0L));
            walk.startTime = new Date(now - i * 1000L);
            walk.distanceComplete = 1000;
            repository.insertHistory(walk).blockingGet();
        }
        ExerciseHistoryActivity history = Robolectric.buildActivity(ExerciseHistoryActivity.class).setup().get();
        // triggerActions runs the computation tasks that are already due without moving the clock.
        clock.triggerActions();
        ShadowLooper.idleMainLooper();
        RecyclerView list = history.holderHistory;
        // The month's total row, then the first page.
        assertEquals(21, history.adapter.getItemCount());

        // Flung to the end, the list appends the next page under the same month.
        list.scrollToPosition(20);
        layOut(list);
        list.fling(0, 8000);
        clock.triggerActions();
        ShadowLooper.idleMainLooper();
        // The total row plus all 25 workouts make 26, and the total row now counts all 25.
        assertEquals(26, history.adapter.getItemCount());
        assertEquals(25, ((TotalItem) history.adapter.getItems().get(0)).getTotalActivity());

        // A row opens its result screen.
        list.stopScroll();
        list.scrollToPosition(0);
        layOut(list);
        ExerciseHistory first = (ExerciseHistory) history.adapter.getItems().get(1);
        tap(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.root_item));
        Intent opened = shadowOf(history).getNextStartedActivity();
        assertEquals(PostExerciseActivity.class.getName(), opened.getComponent().getClassName());
        // The result screen is opened with the id of the row that was tapped.
        assertEquals(first.id, opened.getLongExtra("key_id_exercise", -1));

        // Its menu deletes that workout once confirmed; the month's header stays over the rest.
        layOut(list);
        assertNoIdTexts(list);
        tap(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_item_menu));
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The first entry of the row's popup menu is run, and the confirmation dialog's positive
        // button does the delete.
        menu.getMenu().performIdentifierAction(menu.getMenu().getItem(0).getItemId(), 0);
        tap(history.confirmDialog.tvPositive);
        // 26 items minus the deleted workout leaves 25, with the total row still first.
        assertEquals(25, history.adapter.getItemCount());
        assertTrue(history.adapter.getItems().get(0) instanceof TotalItem);
        assertTrue(history.adapter.getItems().stream().noneMatch(item -> item instanceof ExerciseHistory && ((ExerciseHistory) item).id == first.id));
        // The deletion reaches the database too, leaving 24 workouts.
        assertEquals(24, allWorkouts().size());
        assertTrue(allWorkouts().stream().noneMatch(w -> w.id == first.id));

        // The switch's third segment turns the history to the year.
        tap(history.btSwitchReport.getChildAt(2));
        assertEquals(2, history.reportMode);
    }
}
