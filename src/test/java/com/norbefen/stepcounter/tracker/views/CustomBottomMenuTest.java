package com.norbefen.stepcounter.tracker.views;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.norbefen.stepcounter.tracker.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The home shell's bottom bar: the two tabs stay selected when tapped, the other items only ask
 * for their screens, and a recorded exercise shows its time in the centre.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomBottomMenuTest {

    @Test
    public void tabsSelectThemselvesAndTheOtherItemsOpenScreens() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomBottomMenu menu = new CustomBottomMenu(activity);
        List<String> calls = new ArrayList<>();
        menu.setOnBottomMenuListener(new CustomBottomMenu.OnBottomMenuListener() {
            @Override
            public void onClickMain(int page) {
                calls.add("main " + page);
            }

            @Override
            public void onClickPersonal(int page) {
                calls.add("personal " + page);
            }

            @Override
            public void onClickConfigExercise() {
                calls.add("exercise");
            }

            @Override
            public void onClickRanking() {
                calls.add("ranking");
            }

            @Override
            public void onClickNewsFeed() {
                calls.add("feed");
            }
        });

        menu.tvPersonal.performClick();
        assertEquals(CustomBottomMenu.COLOR_SELECTED, menu.tvPersonal.getCurrentTextColor());
        assertEquals(CustomBottomMenu.COLOR_NORMAL, menu.tvHome.getCurrentTextColor());
        menu.tvRanking.performClick();
        menu.tvNewsFeed.performClick();
        menu.tvExercise.performClick();
        assertEquals(CustomBottomMenu.COLOR_SELECTED, menu.tvPersonal.getCurrentTextColor());
        menu.tvHome.performClick();
        assertEquals(CustomBottomMenu.COLOR_SELECTED, menu.tvHome.getCurrentTextColor());
        assertEquals(CustomBottomMenu.COLOR_NORMAL, menu.tvPersonal.getCurrentTextColor());

        assertEquals(List.of("personal 1", "ranking", "feed", "exercise", "main 0"), calls);
    }

    @Test
    public void exerciseModeShowsTheTimeColouredByItsState() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomBottomMenu menu = new CustomBottomMenu(activity);
        String label = activity.getString(R.string.menu_exercise);

        // A time that arrives before exercise mode waits for it.
        menu.setMenuTitle("00:12");
        assertEquals(label, menu.tvExercise.getText().toString());

        menu.setViewExercise(true);
        assertEquals("00:12", menu.tvExercise.getText().toString());
        assertEquals(CustomBottomMenu.COLOR_RUNNING, menu.tvExercise.getCurrentTextColor());
        menu.setSatePauseOrRunning(false);
        assertEquals(CustomBottomMenu.COLOR_PAUSED, menu.tvExercise.getCurrentTextColor());

        menu.setViewExercise(false);
        assertEquals(label, menu.tvExercise.getText().toString());
        assertEquals(CustomBottomMenu.COLOR_NORMAL, menu.tvExercise.getCurrentTextColor());
    }
}
