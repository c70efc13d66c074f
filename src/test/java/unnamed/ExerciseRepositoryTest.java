/*
 * Opens an ExerciseRepository on the test application's database for each test, with the US locale
 * set, and closes the database and restores the locale afterwards. The helpers write workouts and
 * step points through the repository's own calls and block on each Rx result, so every read sees
 * the committed rows. The tests then read back a workout's detail, one week's page, and what a
 * delete leaves behind.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;


import com.norbefen.stepcounter.tracker.exercise.room.entity.ExerciseHistory;
import com.norbefen.stepcounter.tracker.exercise.room.entity.StepPoint;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The exercise database through its repository: a workout with its points, the week page, delete. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseRepositoryTest {
    private Locale locale;
    private ExerciseRepository repository;

    @Before
    public void open() {
        locale = Locale.getDefault();
        Locale.setDefault(Locale.US);
        // A new repository per test, built directly rather than through the shared instance.
        repository = new ExerciseRepository(RuntimeEnvironment.getApplication());
    }

    @After
    public void close() {
        repository.database.close();
        Locale.setDefault(locale);
    }

    private static Date time(int dayOfMonth, int hour, int second) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the milliseconds and other fields, so the built times are exact and
        // comparable.
        calendar.clear();
        // The Calendar accepts second 60 and carries it over, so time(11, 7, 60) is 07:01:00.
        calendar.set(2024, Calendar.MARCH, dayOfMonth, hour, 0, second);
        return calendar.getTime();
    }

    private ExerciseHistory saveWorkout(Date start) {
        ExerciseHistory history = new ExerciseHistory();
        history.activity = 0;
        history.startTime = start;
        history.shortDate = DateTimeUtils.formatIsoDate(start);
        // The generated id is kept on the object, since each StepPoint is tied to its workout by
        // that id.
        history.id = repository.insertHistory(history).blockingGet();
        return history;
    }

    private void savePoint(ExerciseHistory history, Date time, double latitude, double speed, int steps) {
        StepPoint point = new StepPoint(history.id);
        point.logTime = time;
        point.latitude = latitude;
        // Latitude 0 stands for a point with no fix, so its longitude is 0 as well.
        point.longitude = latitude == 0 ? 0 : 105.8;
        point.speed = speed;
        point.stepCount = steps;
        // blockingAwait returns only once the point and the workout have been written.
        repository.saveHistoryWithPoint(history, point).blockingAwait();
    }

    @Test
    public void detailRebuildsRouteSpeedAndCadenceFromTheStepPoints() {
        ExerciseHistory walk = saveWorkout(time(11, 7, 0));
        savePoint(walk, time(11, 7, 0), 21.0, 1.5, 0);
        savePoint(walk, time(11, 7, 30), 21.001, 2.5, 45);
        savePoint(walk, time(11, 7, 60), 0, 1.0, 60);
        // the third point, 30 s after the second, has no fix: 60 steps in 30 s = 120 per minute

        ExerciseHistory detail = repository.getHistoryDetail(walk.id).blockingGet();

        assertEquals(3, detail.stepPointList.size());
        // Only the two points with a fix become route points; the one at latitude 0 is left out of
        // the route.
        assertEquals(2, detail.routePointList.size());
        assertEquals(21.001, detail.routePointList.get(1).latitude, 1e-9);
        // The highest speed among the three points is the second point's 2.5.
        assertEquals(2.5, detail.maxSpeedMS, 1e-9);
        assertEquals(120, detail.maxStepPerMinute, 1e-9);
    }

    @Test
    public void weekPageRunsFromTheFirstDayAtMidnightToTheLastDayAtNight() {
        // US weeks start on Sunday: the week of Wednesday 13 March 2024 is Sunday 10 to Saturday 16
        saveWorkout(time(9, 22, 0));
        // The 9th at 22:00 falls before the week and the 17th after it; only the two stored in
        // between may come back.
        ExerciseHistory sundayMorning = saveWorkout(time(10, 8, 0));
        ExerciseHistory saturdayNight = saveWorkout(time(16, 22, 0));
        saveWorkout(time(17, 9, 0));

        List<ExerciseHistory> page = repository.queryHistoryPage(0, time(13, 14, 0), 0, 20).blockingGet();

        List<Long> ids = new ArrayList<>();
        for (ExerciseHistory history : page) ids.add(history.id);
        // The page lists the newer workout first: Saturday night before Sunday morning.
        assertEquals(List.of(saturdayNight.id, sundayMorning.id), ids);
    }

    @Test
    public void deletingAWorkoutRemovesItsRowAndItsPoints() {
        ExerciseHistory walk = saveWorkout(time(11, 7, 0));
        savePoint(walk, time(11, 7, 0), 21.0, 1.5, 10);
        ExerciseHistory other = saveWorkout(time(12, 7, 0));
        savePoint(other, time(12, 7, 0), 21.0, 1.5, 10);

        repository.deleteHistoryById(walk.id).blockingAwait();

        // The deleted workout's points are gone, while the other workout keeps its single point.
        assertTrue(repository.exerciseDao.getStepPointsByExerciseId(walk.id).isEmpty());
        assertEquals(1, repository.exerciseDao.getStepPointsByExerciseId(other.id).size());
        // Reading the detail of a deleted id throws out of blockingGet, and the test takes that as
        // the expected outcome.
        try {
            repository.getHistoryDetail(walk.id).blockingGet();
            fail("a deleted workout has no detail");
        } catch (RuntimeException expected) {
        }
    }
}
