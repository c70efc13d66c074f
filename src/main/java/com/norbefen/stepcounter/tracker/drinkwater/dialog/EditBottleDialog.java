/*
 * Edits a bottle's capacity. showBottles fills a horizontal list and preselects one bottle.
 * Tapping a bottle selects it and puts its capacity in the edit field. The update button parses
 * the field into the selected bottle and passes it to BottleSaveListener only if the result is
 * positive. The text watcher added in setupBottleList holds this dialog and can change inputValid
 * through the static setter, which gates the update button.
 */
package com.norbefen.stepcounter.tracker.drinkwater.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mindorks.placeholderview.PlaceHolderView;
import com.mindorks.placeholderview.PlaceHolderViewBuilder;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.drinkwater.adapter.BottleEditAdapter;

import java.util.List;

import unnamed.AppPreferences;
import unnamed.BaseDialog;
import unnamed.BottleCapacityWatcher;
import unnamed.BottleType;
import unnamed.UnitConverter;

public class EditBottleDialog extends BaseDialog implements BottleEditAdapter.OnBottleSelectedListener {

  @BindView(R.id.place_holder_bottle) public PlaceHolderView placeHolderBottle;
  @BindView(R.id.ed_change_capacity) public EditText edChangeCapacity;
  @BindView(R.id.tv_water_unit) public TextView tvWaterUnit;

  public final View rootView;
  public final BottleSaveListener listener;

  /**
   * Starts true, so update works until the watcher reports bad input.
   */
  public boolean inputValid = true;
  public AppPreferences settings;
  /**
   * Set from the stored water config in showBottles. A value of 1 sends parsed input through
   * convertToDefaultUnit before storing; any other value stores the number as parsed.
   */
  public int unitType = 0;
  /**
   * Null until showBottles runs. saveCapacity and onViewUpdate dereference it, so showBottles must
   * come first.
   */
  public BottleType selectedBottle;
  public boolean editable = true;

  public EditBottleDialog(Context context, BottleSaveListener listener) {
    super(context);
    this.listener = listener;
    settings = AppPreferences.getInstance(context);
    rootView = View.inflate(getDialogContext(), R.layout.bg, null);
    ButterKnife.bind(this, rootView);
    setupBottleList();
  }

  // Sets the input validity flag and returns the new value.
  public static boolean setInputValid(EditBottleDialog dialog, boolean inputValid) {
    dialog.inputValid = inputValid;
    return inputValid;
  }

  @Override public View getContentView() {
    return rootView;
  }

  @OnClick(R.id.tv_cancel) public void clickCancel() {
    close();
  }

  public final void setupBottleList() {
    PlaceHolderViewBuilder builder = placeHolderBottle.getBuilder();
    builder.setHasFixedSize(false);
    builder.setItemViewCacheSize(10);
    builder.setLayoutManager(new LinearLayoutManager(getDialogContext(), LinearLayoutManager.HORIZONTAL, false));
    edChangeCapacity.addTextChangedListener(new BottleCapacityWatcher(this));
  }

  public final void saveCapacity() {
    try {
      // Text is trimmed first. An empty or non-numeric field throws NumberFormatException and
      // falls to the catch.
      double val = Double.parseDouble(edChangeCapacity.getText().toString().trim());
      if (unitType == 1) {
        val = UnitConverter.convertToDefaultUnit(val);
      }
      // The cast truncates, e.g. 250.9 is stored as 250.
      selectedBottle.capacity = (int) val;
    } catch (NumberFormatException e) {
      // Zero makes onViewUpdate skip the save, so bad input closes the dialog with no listener
      // call.
      selectedBottle.capacity = 0;
      e.printStackTrace();
      Toast.makeText(getDialogContext(), getDialogContext().getString(R.string.kt), Toast.LENGTH_SHORT).show();
    }
  }

  @OnClick(R.id.tv_update_bottle) public void onViewUpdate() {
    if (!inputValid) {
      Toast.makeText(getDialogContext(), getDialogContext().getString(R.string.ev), Toast.LENGTH_SHORT).show();
      return;
    }
    saveCapacity();
    // Zero or negative capacities never reach the listener; the dialog closes either way.
    if (selectedBottle.capacity > 0) {
      listener.save(selectedBottle);
    }
    close();
  }

  public void showBottles(List<BottleType> list, int defaultIndex, boolean editable) {
    this.editable = editable;
    unitType = settings.getWaterConfig().unitWater;
    settings.setChooseBottle(defaultIndex);
    tvWaterUnit.setText(UnitConverter.getUnitName(getDialogContext(), unitType));
    // Cleared first so a repeated call does not append a second copy of the bottles.
    placeHolderBottle.removeAllViews();

    // defaultIndex must be a valid index into list, or list.get throws.
    selectedBottle = list.get(defaultIndex);
    showCapacity(selectedBottle.capacity);
    for (BottleType bottleType : list) {
      placeHolderBottle.addView(new BottleEditAdapter(getDialogContext(), bottleType, this));
    }
  }

  public final void showCapacity(double capacity) {
    String s = UnitConverter.formatCapacity(unitType, capacity);
    edChangeCapacity.setText(s);
    edChangeCapacity.requestFocus();
    edChangeCapacity.selectAll();
  }

  @Override public void onBottleSelected(BottleType bottleType, int position) {
    // Redraws the tapped row. The tapped bottle's capacity then replaces whatever was typed, and
    // the cursor moves to the end of the text.
    placeHolderBottle.refreshView(position);
    selectedBottle = bottleType;
    String s = UnitConverter.formatCapacity(unitType, bottleType.capacity);
    edChangeCapacity.setText(s);
    edChangeCapacity.setSelection(s.length());
  }

  public interface BottleSaveListener {
    void save(BottleType bottleType);
  }
}
