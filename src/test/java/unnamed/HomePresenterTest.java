package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.norbefen.stepcounter.tracker.exercise.room.entity.ExerciseHistory;
import com.norbefen.stepcounter.tracker.newsfeed.model.StreakModel;
import com.norbefen.stepcounter.tracker.profile.ProfileModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The home tab's figures: today's steps against the goal, the distance from the stride, the
 * calories from the profile, the active time, and the goal notice once a day.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePresenterTest {

    public Activity activity;
    public AppPreferences prefs;
    public final List<String> shown = new ArrayList<>();

    @Before
    public void setUp() {
        AppPreferences.instance = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ApiServiceFactory.init(activity);
        prefs = AppPreferences.getInstance(activity);
        prefs.setGoalStep(10000);
        ProfileModel profile = new ProfileModel();
        profile.height = 180;
        profile.weight = 75;
        prefs.saveProfile(profile);
    }

    @Test
    public void stepsShowPercentDistanceCaloriesAndActiveTime() {
        HomePresenter presenter = new HomePresenter(activity, new RecordingView());
        presenter.strideLength = 0.8;

        presenter.displaySteps(7500, 3_600_000L);

        // 7,500 of 10,000 steps; 7,500 strides of 0.8 m; 5.6 km at the 180 cm profile's 0.747 m
        // stride and 75 kg make 435.3 kcal.
        assertEquals(Arrays.asList("steps 7500 75", "calories 435.3", "distance 6.00 km", "active 01:00"), shown);
    }

    @Test
    public void goalNoticeShowsOnceADayWhenTheGoalIsReached() {
        HomePresenter presenter = new HomePresenter(activity, new RecordingView());

        presenter.displaySteps(9999, 0L);
        presenter.displaySteps(10000, 0L);
        presenter.displaySteps(12000, 0L);

        assertEquals(1, shown.stream().filter(s -> s.startsWith("goal")).count());
        assertTrue(shown.contains("goal 10000"));
        assertTrue(shown.contains("steps 12000 100"));
        assertFalse(presenter.shouldShowStepUpdate(15000));
    }

    @Test
    public void weekMedalsFollowTheDaysPercentOfTheGoal() {
        HomePresenter presenter = new HomePresenter(activity, new RecordingView());

        assertEquals(1, presenter.getLevelForPercent(69));
        assertEquals(2, presenter.getLevelForPercent(70));
        assertEquals(2, presenter.getLevelForPercent(99));
        assertEquals(3, presenter.getLevelForPercent(100));
        assertTrue(presenter.isAllZero(Arrays.asList(new MedalItem(0, "Mon"), new MedalItem(0, "Tue"))));
        assertFalse(presenter.isAllZero(Arrays.asList(new MedalItem(0, "Mon"), new MedalItem(1, "Tue"))));
    }

    public class RecordingView implements StepView {
        @Override
        public void showSteps(long steps, int percent) {
            shown.add("steps " + steps + " " + percent);
        }

        @Override
        public void setDailyGoal(int goal) {
        }

        @Override
        public void setCalories(String calories) {
            shown.add("calories " + calories);
        }

        @Override
        public void setDistance(String value, String unit) {
            shown.add("distance " + value + " " + unit);
        }

        @Override
        public void setTimeActive(String timeActive) {
            shown.add("active " + timeActive);
        }

        @Override
        public void setTrackingEnabled(boolean warning) {
        }

        @Override
        public void showMedals(List<MedalItem> medals) {
        }

        @Override
        public void hidePlaceholder() {
        }

        @Override
        public void showStreak(StreakModel streak) {
        }

        @Override
        public void showLatestExercise(ExerciseHistory exerciseHistory) {
        }

        @Override
        public void showWaterIntake(double intake, double goal, boolean animate) {
        }

        @Override
        public void showWaterDialog(int steps) {
            shown.add("goal " + steps);
        }

        @Override
        public void showYesterdayDialog(int stepYesterday) {
        }

        @Override
        public void showLastExercise(int activity, String time) {
        }

        @Override
        public void setMenuTitle(String title) {
        }

        @Override
        public void setPauseOrRunning(boolean running) {
        }

        @Override
        public void resetExerciseMode() {
        }

        @Override
        public void hideAds() {
        }

        @Override
        public void updateNotifyBadge() {
        }

        @Override
        public void checkAppUpdate() {
        }

        @Override
        public void hideProgress() {
        }

        @Override
        public void onError(int code, String message) {
        }
    }
}
