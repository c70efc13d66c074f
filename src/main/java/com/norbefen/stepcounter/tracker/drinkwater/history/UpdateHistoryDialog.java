/*
 * Edits the amount of one water intake record, either by typing it or by picking a fraction of the
 * recorded amount with a seek bar. onInit attaches the listeners before bindData fills the views,
 * so the text watcher validates the value that bindData writes. On save, the typed text is parsed,
 * converted to the default unit when unitType is 1, truncated and written into the passed record,
 * which goes to the listener only if it is above 0.
 */
package com.norbefen.stepcounter.tracker.drinkwater.history;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.drinkwater.setting.WaterConfigModel;

import unnamed.AppPreferences;
import unnamed.BaseDialog;
import unnamed.UnitConverter;
import unnamed.WaterIntakeHistory;

public class UpdateHistoryDialog extends BaseDialog<Context> {

    @BindView(R.id.tv_unit)
    public TextView tvUnit;

    @BindView(R.id.ed_cup_capacity)
    public EditText edCupCapacity;

    @BindView(R.id.sb_value_drink)
    public SeekBar sbValueDrink;

    /**
     * Stays 0 until bindData copies the unit from the stored water config; it selects both the
     * formatting and whether saving converts.
     */
    public int unitType = 0;

    /**
     * Set by the text watcher; clickSave does nothing while it is false.
     */
    public boolean valid = true;

    public WaterIntakeHistory record;
    public OnRecordSaveListener listener;
    public AppPreferences dataStore;

    public UpdateHistoryDialog(Context context, WaterIntakeHistory record, OnRecordSaveListener listener) {
        super(context, R.layout.d5);
        this.dataStore = AppPreferences.getInstance(context);
        this.record = record;
        this.listener = listener;
    }

    @Override
    public void onInit() {
        initListeners();
        bindData();
    }

    public final void initListeners() {
        sbValueDrink.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Steps 1 to 4 pick a third, a half, two thirds or all of the recorded amount
                double defaultValue = record.waterIntakeCapacity;
                double capacityValue = 0;
                if (progress <= 1) {
                    // Progress 0 snaps back to 1, and the call re-enters this listener with 1, so
                    // the third is written twice. Example for a 300 record: steps 1 to 4 give 100,
                    // 150, 200 and 300.
                    seekBar.setProgress(1);
                    capacityValue = defaultValue / 3;
                } else if (progress == 2) {
                    capacityValue = defaultValue / 2;
                } else if (progress == 3) {
                    capacityValue = defaultValue * 2 / (double) 3;
                } else if (progress == 4) {
                    capacityValue = defaultValue;
                }
                setCapacityValue(capacityValue);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        edCupCapacity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    valid = false;
                    return;
                }
                // Accepts a comma as decimal separator, so "0,5" is read as 0.5.
                String text = s.toString().replace(",", ".");
                try {
                    double goal = Double.parseDouble(text);
                    // The valid range is above 0 up to 1000 in the unit shown. Invalid input only
                    // clears valid and shows no error, while valid input clears any earlier error.
                    if (goal <= 0 || goal > 1000) {
                        valid = false;
                    } else {
                        edCupCapacity.setError(null);
                        valid = true;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    valid = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public final void bindData() {
        if (record == null) {
            return;
        }
        WaterConfigModel waterConfig = dataStore.getWaterConfig();
        unitType = waterConfig.unitWater;
        // Starts on the full amount. If progress was already 4, no change callback fires, so the
        // text is also set directly below.
        sbValueDrink.setProgress(4);
        tvUnit.setText(UnitConverter.getUnitName(getContext(), unitType));
        setCapacityText(record.waterIntakeCapacity);
    }

    @OnClick(R.id.tv_cancel)
    public void clickCancel() {
        dismiss();
    }

    @OnClick(R.id.tv_save)
    public void clickSave() {
        // Invalid input leaves the dialog open without feedback.
        if (!valid) {
            return;
        }
        saveCapacity();
        // A failed parse stores 0, so the listener is skipped but the dialog still closes.
        if (record.waterIntakeCapacity > 0) {
            listener.onRecordSaved(record);
        }
        dismiss();
    }

    public final void saveCapacity() {
        try {
            String waterVolume = edCupCapacity.getText().toString().trim().replace(",", ".");
            double volume = Double.parseDouble(waterVolume);
            if (unitType == 1) {
                volume = UnitConverter.convertToDefaultUnit(volume);
            }
            // Overwrites the passed record in place; the cast truncates, so 99.9 becomes 99.
            record.waterIntakeCapacity = (int) volume;
        } catch (NumberFormatException e) {
            record.waterIntakeCapacity = 0;
            e.printStackTrace();
        }
    }

    /**
     * Both overloads only forward to setCapacityText.
     */
    public static void setCapacityValue(UpdateHistoryDialog dialog, double volumeValue) {
        dialog.setCapacityText(volumeValue);
    }

    private void setCapacityValue(double volumeValue) {
        setCapacityText(volumeValue);
    }

    public final void setCapacityText(double value) {
        String text = UnitConverter.formatCapacity(unitType, value);
        // setText fires the text watcher, so valid follows every value written here.
        edCupCapacity.setText(text);
        edCupCapacity.setSelection(text.length());
    }


    public interface OnRecordSaveListener {
        void onRecordSaved(WaterIntakeHistory record);
    }
}
