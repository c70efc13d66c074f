package com.norbefen.stepcounter.tracker.exercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.SystemClock;

import com.google.android.gms.maps.model.Polyline;
import com.norbefen.stepcounter.tracker.MainApplication;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.exercise.history.ExerciseHistoryActivity;
import com.norbefen.stepcounter.tracker.exercise.room.entity.ExerciseHistory;
import com.norbefen.stepcounter.tracker.service.RecordExerciseService;
import com.norbefen.stepcounter.tracker.service.helper.ExerciseIntentModel;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import butterknife.internal.DebouncingOnClickListener;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import unnamed.ExerciseRepository;

/**
 * The exercise jobs through their screens and the recorder: a walk, pause and resume, the goal
 * screen, and deleting a workout from the history.
 */
@RunWith(RobolectricTestRunner.class)
public class ExerciseJobsTest {
    private final TestScheduler clock = new TestScheduler();
    private Application app;
    private ExerciseRepository repository;

    @Before
    public void setUp() throws Exception {
        // ButterKnife's debounce is one static switch; a click turns it off until the looper runs
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ExerciseRepository.instance = null;
        repository = ExerciseRepository.getInstance(app);
        MainApplication.activityVisible = true;
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        MainApplication.activityVisible = false;
    }

    private ServiceController<RecordExerciseService> startWalk() {
        Intent start = new Intent(app, RecordExerciseService.class).setAction("exercise_action_start")
                .putExtra("exercise_extra_data", new ExerciseIntentModel(0, 0L));
        return Robolectric.buildService(RecordExerciseService.class, start).create().startCommand(0, 1);
    }

    private void command(ServiceController<RecordExerciseService> service, String action) {
        service.withIntent(new Intent(app, RecordExerciseService.class).setAction(action)).startCommand(0, 2);
    }

    /** A fix at the latitude, then two seconds of walking on the recorder's and the system's clocks. */
    private void walkTo(double latitude) throws InterruptedException {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(105.8);
        fix.setSpeed(1.4f);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).simulateLocation(fix);
        ShadowLooper.idleMainLooper();
        Thread.sleep(2000);
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        // the system clock too: the location manager drops fixes less than a second apart
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    private static double metres(double fromLatitude, double toLatitude) {
        float[] result = new float[1];
        Location.distanceBetween(fromLatitude, 105.8, toLatitude, 105.8, result);
        return result[0];
    }

    private List<ExerciseHistory> allWorkouts() {
        return repository.queryHistoryPage(2, new Date(), 0, 20).blockingGet();
    }

    @Test
    public void aWalkEndsInOneHistoryRowWithItsDistanceTimeAndRouteOnTheMap() throws InterruptedException {
        ExerciseTrackingActivity screen = Robolectric.buildActivity(ExerciseTrackingActivity.class).setup().get();
        ServiceController<RecordExerciseService> service = startWalk();

        walkTo(21.000);
        walkTo(21.001);
        walkTo(21.002);
        command(service, "exercise_action_stop");
        service.destroy();

        List<ExerciseHistory> rows = allWorkouts();
        assertEquals(1, rows.size());
        ExerciseHistory walk = rows.get(0);
        assertEquals(metres(21.000, 21.002), walk.distanceComplete, 1.0);
        assertTrue("about six seconds walked: " + walk.timeComplete, walk.timeComplete >= 5000 && walk.timeComplete < 9000);
        List<Polyline> route = screen.mapView.map.getPolylines();
        assertEquals(1, route.size());
        assertEquals(21.002, route.get(0).getPoints().get(route.get(0).getPoints().size() - 1).latitude, 1e-9);
    }

    @Test
    public void aPausedWalkCountsNoDistanceUntilItResumes() throws InterruptedException {
        ServiceController<RecordExerciseService> service = startWalk();
        walkTo(21.000);
        walkTo(21.001);

        command(service, "exercise_action_pause");
        walkTo(21.003);
        command(service, "exercise_action_resume");
        walkTo(21.004);
        command(service, "exercise_action_stop");
        service.destroy();

        assertEquals(metres(21.000, 21.001) + metres(21.001, 21.004), allWorkouts().get(0).distanceComplete, 1.0);
    }

    @Test
    public void finishingOnTheGoalScreenStopsTheRecording() {
        // the goal sound the screen plays: a clip Robolectric's media player knows
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("android.resource://" + app.getPackageName() + "/2131820596")),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        ExerciseCompletionActivity goal = Robolectric.buildActivity(ExerciseCompletionActivity.class).setup().get();

        goal.findViewById(R.id.bt_ex_finish).performClick();

        Intent stop = shadowOf(app).getNextStartedService();
        assertEquals("exercise_action_stop", stop.getAction());
        assertTrue(goal.isFinishing());
    }

    @Test
    public void deletingAWorkoutInTheHistoryRemovesItsRow() {
        ExerciseHistory kept = new ExerciseHistory(new ExerciseIntentModel(0, 0L));
        kept.id = repository.insertHistory(kept).blockingGet();
        ExerciseHistory deleted = new ExerciseHistory(new ExerciseIntentModel(0, 0L));
        deleted.startTime = new Date(kept.startTime.getTime() - 60_000);
        deleted.id = repository.insertHistory(deleted).blockingGet();
        ExerciseHistoryActivity history = Robolectric.buildActivity(ExerciseHistoryActivity.class).setup().get();
        clock.triggerActions();
        ShadowLooper.idleMainLooper();
        int shown = history.adapter.getItemCount();

        history.onDelete(shown - 1, deleted.id);
        history.confirmDialog.tvPositive.performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(shown - 1, history.adapter.getItemCount());
        assertEquals(1, allWorkouts().size());
        assertEquals(kept.id, allWorkouts().get(0).id);
    }
}
