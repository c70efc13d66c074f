package com.norbefen.stepcounter.tracker.main.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norbefen.stepcounter.tracker.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.MedalItem;

/**
 * The home tab's week row: each day's medal level picks its icon, and the weekday is its caption.
 */
@RunWith(RobolectricTestRunner.class)
public class MedalHomeAdapterTest {

    @Test
    public void eachLevelShowsItsMedalAndTheDay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<MedalItem> week = Arrays.asList(new MedalItem(0, "Mon"), new MedalItem(1, "Tue"),
                new MedalItem(2, "Wed"), new MedalItem(3, "Thu"));
        MedalHomeAdapter adapter = new MedalHomeAdapter(activity, week);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));

        int[] icons = {R.drawable.lo, R.drawable.i4, R.drawable.mc, R.drawable.jj};
        assertEquals(4, adapter.getItemCount());
        for (int day = 0; day < 4; day++) {
            MedalHomeAdapter.ModelHolderView holder = adapter.onCreateViewHolder(list, 0);
            adapter.onBindViewHolder(holder, day);
            assertEquals(icons[day], shadowOf(holder.ivIcon.getDrawable()).getCreatedFromResId());
            assertEquals(week.get(day).capacity, holder.tvCapacity.getText().toString());
        }
    }
}
