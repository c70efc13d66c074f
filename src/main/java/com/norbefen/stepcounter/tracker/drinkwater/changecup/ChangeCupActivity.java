/*
 * Screen for choosing, adding and deleting water cups. It passes itself to a ChangeCupPresenter
 * and also listens to the cup adapter and to both dialogs. onCreate sets up the list and a
 * reusable delete dialog, then creates the presenter and asks it to load cups. User actions flow
 * from the adapter and dialog callbacks into presenter calls. showCups, refreshCurrentCup and the
 * two success methods update the screen.
 */
package com.norbefen.stepcounter.tracker.drinkwater.changecup;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.base.BaseActivity;
import com.norbefen.stepcounter.tracker.drinkwater.adapter.WaterCupAdapter;
import com.norbefen.stepcounter.tracker.drinkwater.dialog.ConfirmDeleteWaterCupDialog;
import com.norbefen.stepcounter.tracker.drinkwater.dialog.CustomWaterCupDialog;

import java.util.List;

import unnamed.BufferConfig;
import unnamed.ChangeCupPresenter;
import unnamed.ChangeCupView;

public class ChangeCupActivity extends BaseActivity
        implements ChangeCupView,
        WaterCupAdapter.OnCupActionListener,
        CustomWaterCupDialog.OnCustomCupListener,
        ConfirmDeleteWaterCupDialog.OnDeleteConfirmListener {

    @BindView(R.id.list_cup)
    public RecyclerView listWaterCup;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    public WaterCupAdapter cupAdapter;
    public ChangeCupPresenter presenter;
    public CustomWaterCupDialog customDialog;
    public ConfirmDeleteWaterCupDialog deleteDialog;

    @Override
    public int getLayoutResId() {
        return R.layout.a3;
    }

    public final void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        listWaterCup.setLayoutManager(layoutManager);
        // Created once and reused for every long press; onCupLongClick sets the cup before each
        // show.
        deleteDialog = new ConfirmDeleteWaterCupDialog(this);
        deleteDialog.setListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // Created after initViews, so the list already has its layout manager when a cup list
        // arrives through showCups.
        presenter = new ChangeCupPresenter(this, this);
        presenter.loadCups();
    }

    @Override
    public void onDestroy() {
        // The presenter is detached before the dialogs are dismissed and before the base class
        // tears down.
        presenter.detach();
        if (customDialog != null) customDialog.dismiss();
        if (deleteDialog != null) deleteDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void showCups(List<BufferConfig> cups) {
        // Each call replaces the adapter, and the new adapter reads the unit and the current cup
        // again in its constructor.
        cupAdapter = new WaterCupAdapter(this, cups, this);
        listWaterCup.setAdapter(cupAdapter);
    }

    @Override
    public void onAddRequested() {
        // Any earlier custom dialog is dismissed and dropped first, so only one is open and
        // referenced at a time.
        if (customDialog != null) {
            customDialog.dismiss();
            customDialog = null;
        }
        customDialog = new CustomWaterCupDialog(this, this);
        customDialog.show();
    }

    @Override
    public void onCupLongClick(BufferConfig cup) {
        deleteDialog.setCup(cup);
        deleteDialog.show();
    }

    @Override
    public void showSuccessAndFinish() {
        // Shows the same toast as showSuccessMessage, then closes the screen.
        Toast.makeText(this, getString(R.string.av), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void showSuccessMessage() {
        Toast.makeText(this, getString(R.string.av), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void refreshCurrentCup() {
        // Skipped until showCups has created an adapter.
        if (cupAdapter != null) cupAdapter.reloadSelection();
    }

    @Override
    public void onCupClick(BufferConfig cup) {
        presenter.selectCup(cup);
    }

    @Override
    public void onCustomCupSaved(int capacityMl) {
        presenter.addCustomCup(capacityMl);
        // The only CustomWaterCupDialog created here with this activity as listener comes from
        // onAddRequested, which stores it in customDialog.
        customDialog.dismiss();
    }

    @Override
    public void onDeleteConfirmed(BufferConfig cup) {
        presenter.deleteCup(cup);
    }

    /**
     * Nothing to do; the dialog dismisses itself after reporting.
     */
    @Override
    public void onDeleteCancelled() {

    }

    @Override
    public Toolbar findToolbar() {
        return toolbar;
    }
}
