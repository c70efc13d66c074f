/*
 * Edits one logged drink. showCup loads a HistoryDrink into the time label, unit label and
 * capacity field, and scrolls the bottle list to its icon. The user can change the time, amount
 * and bottle icon, then choose OK, delete or cancel. Time and icon edits are written straight into
 * selectedCup, the same object later passed to CupActionListener, so they stay on it even after
 * cancel. inputValid is set by the text watcher through the static setter and blocks OK when
 * false.
 */
package com.norbefen.stepcounter.tracker.drinkwater.dialog;

import android.app.TimePickerDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mindorks.placeholderview.PlaceHolderView;
import com.mindorks.placeholderview.PlaceHolderViewBuilder;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.drinkwater.adapter.BottleEditAdapter;
import com.norbefen.stepcounter.tracker.views.CustomTextView;

import java.util.Calendar;

import unnamed.AppPreferences;
import unnamed.BaseDialog;
import unnamed.BottleCatalog;
import unnamed.BottleType;
import unnamed.UnitConverter;
import unnamed.CupCapacityWatcher;
import unnamed.DateTimeUtils;
import unnamed.HistoryDrink;
import unnamed.DrinkValueSeekBarListener;

public class EditCupCapacityDialog extends BaseDialog
    implements TimePickerDialog.OnTimeSetListener, BottleEditAdapter.OnBottleSelectedListener {

  @BindView(R.id.place_holder_bottle) public PlaceHolderView placeHolderBottle;
  @BindView(R.id.tv_time) public CustomTextView tvTime;
  @BindView(R.id.tv_unit) public CustomTextView tvUnit;
  @BindView(R.id.ed_cup_capacity) public EditText edCupCapacity;
  @BindView(R.id.sb_value_drink) public SeekBar sbValueDrink;

  public final View rootView;
  /**
   * Kept so onDismissed can close a picker that is still on screen.
   */
  public TimePickerDialog timePicker;
  /**
   * Created on the first showTimePicker. onTimeSet relies on that, since the picker is only opened
   * from there.
   */
  public Calendar calendar;
  public CupActionListener listener;

  public AppPreferences settings;
  public int unitType = 0;
  /**
   * Null until showCup runs. Every button and callback that reads it needs showCup first.
   */
  public HistoryDrink selectedCup;
  public boolean inputValid = true;

  public EditCupCapacityDialog(Context context, CupActionListener listener) {
    super(context);
    this.listener = listener;
    settings = AppPreferences.getInstance(context);
    rootView = LayoutInflater.from(getDialogContext()).inflate(R.layout.bh, null);
    ButterKnife.bind(this, rootView);
    setupBottleList();
  }

  public static HistoryDrink getSelectedCup(EditCupCapacityDialog dialog) {
    return dialog.selectedCup;
  }

  @Override public View getContentView() {
    return rootView;
  }

  @Override public void onDismissed() {
    // Keeps an open time picker from staying up after this dialog is gone.
    if (timePicker != null && timePicker.isShowing()) {
      timePicker.dismiss();
    }
  }

  public final void setupBottleList() {
    PlaceHolderViewBuilder builder = placeHolderBottle.getBuilder();
    builder.setHasFixedSize(false);
    builder.setItemViewCacheSize(10);
    builder.setLayoutManager(new LinearLayoutManager(getDialogContext(), LinearLayoutManager.HORIZONTAL, false));
    sbValueDrink.setOnSeekBarChangeListener(new DrinkValueSeekBarListener(this));
    edCupCapacity.addTextChangedListener(new CupCapacityWatcher(this));
  }

  public void showBottles() {
    // Adds one row per bottle from BottleCatalog.getBottles(true). The list is not cleared first,
    // so each call appends a full set.
    for (BottleType bottleType : BottleCatalog.getBottles(true)) {
      placeHolderBottle.addView(new BottleEditAdapter(getDialogContext(), bottleType, this));
    }
  }

  public final void saveCapacity() {
    try {
      double val = Double.parseDouble(edCupCapacity.getText().toString().trim());
      if (unitType == 1) {
        val = UnitConverter.convertToDefaultUnit(val);
      }
      // The cast truncates, e.g. 330.7 becomes 330. A parse failure leaves 0, which the OK branch
      // treats as nothing to update.
      selectedCup.waterAmount = (int) val;
    } catch (NumberFormatException e) {
      selectedCup.waterAmount = 0;
      e.printStackTrace();
      Toast.makeText(getDialogContext(), getDialogContext().getString(R.string.kt), Toast.LENGTH_SHORT).show();
    }
  }

  public final void showTimePicker() {
    if (calendar == null) {
      calendar = Calendar.getInstance();
    }
    // The picker starts from the cup's current time, which includes any earlier onTimeSet change.
    calendar.setTime(selectedCup.timeDrink);

    int hours = calendar.get(Calendar.HOUR_OF_DAY);
    int minutes = calendar.get(Calendar.MINUTE);

    // true makes the picker use 24-hour format.
    timePicker = new TimePickerDialog(getDialogContext(), this, hours, minutes, true);
    timePicker.show();
  }

  @Override public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
    // Only hour and minute change; the date, seconds and milliseconds of timeDrink stay as they
    // were.
    calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
    calendar.set(Calendar.MINUTE, minute);

    selectedCup.timeDrink = calendar.getTime();
    tvTime.setText(DateTimeUtils.formatTimeOfDay(selectedCup.timeDrink));
  }

  @OnClick({
      R.id.tv_time, R.id.iv_delete, R.id.tv_ok, R.id.tv_cancel
  }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_time:
        showTimePicker();
        break;
      case R.id.iv_delete:
        // Delete goes to the listener without checking inputValid.
        listener.onDelete(selectedCup);
        close();
        break;
      case R.id.tv_ok:
        if (!inputValid) {
          Toast.makeText(getDialogContext(), getDialogContext().getString(R.string.ev), Toast.LENGTH_SHORT).show();
          return;
        }
        saveCapacity();
        // Zero or negative amounts close the dialog without calling onUpdate.
        if (selectedCup.waterAmount > 0) {
          listener.onUpdate(selectedCup);
        }
        close();
        break;
      case R.id.tv_cancel:
        close();
        break;
    }
  }

  /**
   * Lets code that holds only the dialog reformat the capacity field with the current unitType.
   */
  public static void applyCapacity(EditCupCapacityDialog dialog, double capacity) {
    dialog.showCapacity(capacity);
  }

  // Sets the input validity flag and returns the new value.
  public static boolean setInputValid(EditCupCapacityDialog dialog, boolean inputValid) {
    dialog.inputValid = inputValid;
    return inputValid;
  }

  public void showCup(HistoryDrink drinkHistoryItem) {
    this.selectedCup = drinkHistoryItem;
    unitType = settings.getWaterConfig().unitWater;
    settings.setChooseBottle(drinkHistoryItem.bIcon);
    // The seek bar is set to 4 for every cup, whatever its amount.
    sbValueDrink.setProgress(4);
    tvTime.setText(DateTimeUtils.formatTimeOfDay(drinkHistoryItem.timeDrink));
    tvUnit.setText(UnitConverter.getUnitName(getDialogContext(), unitType));
    showCapacity(drinkHistoryItem.waterAmount);
    placeHolderBottle.refresh();
    // bIcon is used as the list position here, and onBottleSelected stores bottleType.bIcon,
    // so the icon index and the position must match.
    placeHolderBottle.scrollToPosition(drinkHistoryItem.bIcon);
  }

  public final void showCapacity(double capacity) {
    String s = UnitConverter.formatCapacity(unitType, capacity);
    edCupCapacity.setText(s);
    // The cursor goes to the end of the text rather than selecting it all.
    edCupCapacity.setSelection(s.length());
  }

  @Override public void onBottleSelected(BottleType bottleType, int position) {
    placeHolderBottle.refreshView(position);
    // Only the icon index changes; the amount in the field is left as typed.
    selectedCup.bIcon = bottleType.bIcon;
  }

  public interface CupActionListener {
    void onDelete(HistoryDrink drinkHistoryItem);

    void onUpdate(HistoryDrink drinkHistoryItem);
  }
}
