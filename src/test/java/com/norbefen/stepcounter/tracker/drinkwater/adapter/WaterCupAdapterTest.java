/*
 * Builds the cup adapter over two cups, creates a single row and rebinds that same row to
 * positions 1, 0, 1 and 2 in turn, long-pressing it after some of the binds. The listener only
 * collects the cups a long press hands on, so the size of its list counts the presses that reached
 * it.
 */
package com.norbefen.stepcounter.tracker.drinkwater.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.BufferConfig;

/** Only a custom cup's row offers delete on a long press, also after the row is recycled. */
@RunWith(RobolectricTestRunner.class)
public class WaterCupAdapterTest {

    @Test
    public void aRecycledRowOfADefaultCupDoesNotDeleteTheCustomCup() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<BufferConfig> longPressed = new ArrayList<>();
        WaterCupAdapter adapter = new WaterCupAdapter(activity,
                Arrays.asList(new BufferConfig(200, true), new BufferConfig(350, false)),
                new WaterCupAdapter.OnCupActionListener() {
                    @Override public void onAddRequested() { }
                    @Override public void onCupLongClick(BufferConfig cup) { longPressed.add(cup); }
                    @Override public void onCupClick(BufferConfig cup) { }
                });
        FrameLayout list = new FrameLayout(activity);
        // The row gets a plain frame layout as its parent and is attached to it, as a list's rows
        // are.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, 0);
        list.addView(row.itemView);

        // Position 1 is the row whose long press reaches the listener, so one cup is recorded.
        adapter.onBindViewHolder(row, 1);
        row.itemView.performLongClick();
        assertEquals(1, longPressed.size());

        // The same holder is rebound to 0 and long-pressed, then bound to 1 and straight on to 2
        // and long-pressed again. The count must stay at 1, so a long-press handler set while at
        // position 1 must not survive a bind to another position.
        adapter.onBindViewHolder(row, 0);
        row.itemView.performLongClick();
        adapter.onBindViewHolder(row, 1);
        adapter.onBindViewHolder(row, 2);
        row.itemView.performLongClick();
        assertEquals(1, longPressed.size());
    }
}
