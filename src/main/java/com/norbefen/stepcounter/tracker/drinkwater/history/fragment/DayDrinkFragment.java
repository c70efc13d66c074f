/*
 * Shows one day of water-intake history as a list driven by DayDrinkPresenter. The presenter is
 * created and attached in onCreate and asked for data in onViewCreated, once the RecyclerView has
 * its layout manager. It answers through the overridden callbacks, which fill the list, show or
 * hide the empty view, and forward range and loading state to the HistoryActivity host. A tap on a
 * row opens a popup. Its edit id leads through UpdateHistoryDialog and onRecordSaved to
 * presenter.updateHistory, and its delete id leads through a confirmation dialog to
 * presenter.deleteHistory. onDestroy detaches the presenter and closes any open popup or dialog.
 */
package com.norbefen.stepcounter.tracker.drinkwater.history.fragment;

import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.drinkwater.dialog.ConfirmDeleteWaterCupDialog;
import com.norbefen.stepcounter.tracker.drinkwater.history.HistoryActivity;
import com.norbefen.stepcounter.tracker.drinkwater.history.UpdateHistoryDialog;

import java.util.List;

import unnamed.BaseFragment;
import unnamed.BufferConfig;
import unnamed.ChartListener;
import unnamed.DayDrinkPresenter;
import unnamed.WaterIntakeHistory;

public class DayDrinkFragment extends BaseFragment implements ChartListener,
        DayDrinkAdapter.OnItemMenuListener, UpdateHistoryDialog.OnRecordSaveListener {
    @BindView(R.id.recycler_history_drink)
    public RecyclerView holderViewHistory;
    @BindView(R.id.layout_water_empty)
    public ConstraintLayout layoutEmpty;
    /**
     * Created and attached in onCreate and detached in onDestroy. Loading, editing and deleting
     * records all go through it.
     */
    public DayDrinkPresenter presenter;
    public HistoryActivity historyActivity;
    public ConfirmDeleteWaterCupDialog deleteDialog;
    public PopupMenu popupMenu;
    public UpdateHistoryDialog updateDialog;

    public final void showDeleteDialog(WaterIntakeHistory item) {
        deleteDialog = new ConfirmDeleteWaterCupDialog(getContext());
        deleteDialog.setListener(new ConfirmDeleteWaterCupDialog.OnDeleteConfirmListener() {

            @Override
            public void onDeleteConfirmed(BufferConfig buffer) {
                // The dialog's buffer argument is not used. The record to delete is the item
                // captured when the dialog was shown.
                presenter.deleteHistory(item);
            }

            @Override
            public void onDeleteCancelled() {
                // Do nothing
            }
        });
        deleteDialog.show(true, false);
    }

    public final void showUpdateDialog(WaterIntakeHistory item) {
        if (item == null) return;

        updateDialog = new UpdateHistoryDialog(getContext(), item, this);
        updateDialog.show(true, false);
    }

    @Override
    public void onLoadCompleted() {
        if (historyActivity != null) {
            historyActivity.hideLoading();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.d_;
    }

    @Override
    public void hideHistoryList() {
        holderViewHistory.setVisibility(View.GONE);
    }

    @Override
    public void onReset() {
        this.layoutEmpty.setVisibility(View.GONE);
    }

    public final void setupRecycler() {
        holderViewHistory.setHasFixedSize(false);
        // Keeps up to 20 off-screen row views tied to their data, so scrolling back to them skips
        // onBindViewHolder.
        holderViewHistory.setItemViewCacheSize(20);
        holderViewHistory.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new DayDrinkPresenter(getContext(), this, this);
        presenter.attach();
        // Null outside the history screen (the older drink tab pages its days with this too):
        // the later null checks then leave out the history screen's header.
        historyActivity = getLifecycleActivity() instanceof HistoryActivity ? (HistoryActivity) getLifecycleActivity() : null;
    }

    @Override
    public void onDestroy() {
        presenter.detach();
        // Open dialogs and the popup are dismissed here so that their windows are not left
        // attached after the fragment goes away.
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
        if (popupMenu != null) {
            popupMenu.dismiss();
        }
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout manager must be set before loadData, because onDataLoaded may attach the
        // adapter straight away.
        setupRecycler();
        presenter.loadData();
    }

    @Override
    public void onItemMenuClick(WaterIntakeHistory item, ImageView ivMenu) {
        // PopupMenu needs an anchor view, so a click that arrives without the icon is ignored.
        if (ivMenu == null) return;
        showPopupMenu(item, ivMenu);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Shows the empty-state layout whatever the flag says; onReset is the call that hides it
        // again.
        this.layoutEmpty.setVisibility(View.VISIBLE);
    }

    public final void showPopupMenu(WaterIntakeHistory item, View view) {
        ContextThemeWrapper wrapper = new ContextThemeWrapper(getLifecycleActivity(), R.style.h5);
        popupMenu = new PopupMenu(wrapper, view);
        MenuInflater menuInflater = popupMenu.getMenuInflater();
        menuInflater.inflate(R.menu.a, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(item1 -> {
            if (item1.getItemId() == R.id.action_delete) {
                showDeleteDialog(item);
            }

            if (item1.getItemId() == R.id.action_edit) {
                showUpdateDialog(item);
            }
            return false;
        });
        popupMenu.show();
    }

    @Override
    public void onRecordSaved(WaterIntakeHistory item) {
        if (item == null) return;
        presenter.updateHistory(item);
    }

    @Override
    public void onDataLoaded(List<WaterIntakeHistory> histories, int maxCapacity) {
        // Each load builds a fresh adapter, which also reads the current unit setting from
        // AppPreferences.
        this.holderViewHistory.setAdapter(new DayDrinkAdapter(getContext(), histories, this));
        this.holderViewHistory.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRangeChanged(double min, double max, int valueSelectBt) {
        if (historyActivity != null) {
            // HistoryActivity.updateProgress takes the maximum before the minimum, the reverse of
            // this callback's order.
            historyActivity.updateProgress(max, min, valueSelectBt);
        }
    }
}
