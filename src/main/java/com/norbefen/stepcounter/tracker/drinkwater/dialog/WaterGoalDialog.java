/*
 * Collects a daily water goal from the user, validates it while it is typed and returns it as an
 * int in the default unit. The text watcher keeps the valid flag current, and clickOk checks that
 * flag, parses the field, converts the value when unitType is not 0 and passes the result to the
 * listener. setUnitAndGoal sets unitType and fills the field, and that setText also runs the
 * watcher.
 */
package com.norbefen.stepcounter.tracker.drinkwater.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.views.CustomTextView;

import unnamed.BaseDialog;
import unnamed.UnitConverter;

public class WaterGoalDialog extends BaseDialog<Context> {
    @BindView(R.id.tv_unit)
    public CustomTextView tvUnit;

    @BindView(R.id.ed_water_goal)
    public EditText edWaterGoal;

    /**
     * 0 means the entry is already in the default unit; any other value makes clickOk convert it.
     */
    public int unitType;
    public boolean valid = true;
    public OnGoalSetListener listener;

    public WaterGoalDialog(Context context) {
        super(context, R.layout.cp);
        // Relies on the views being bound inside the super call; edWaterGoal would otherwise still
        // be null here.
        addTextWatcher();
    }

    @OnClick(R.id.tv_cancel)
    public void clickCancel() {
        dismiss();
    }

    @OnClick(R.id.tv_ok)
    public void clickOk() {
        // Invalid input shows a toast and keeps the dialog open.
        if (!valid) {
            Toast.makeText(getContext(), getContext().getString(R.string.hf), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            double value = Double.parseDouble(edWaterGoal.getText().toString().trim());
            // The cast truncates, so 250.9 becomes 250; the range check ran on the number as
            // typed, before conversion.
            int goal = unitType != 0 ? (int) UnitConverter.convertToDefaultUnit(value) : (int) value;
            if (listener != null) {
                listener.onGoalSet(goal);
            }
        } catch (NumberFormatException e) {
            // A parse failure is only logged; the dialog still closes without calling the
            // listener.
            e.printStackTrace();
        }
        dismiss();
    }

    public final void addTextWatcher() {
        edWaterGoal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    valid = false;
                    edWaterGoal.setError(getContext().getString(R.string.gk));
                    return;
                }
                try {
                    double goal = Double.parseDouble(s.toString());
                    // The allowed range is above 0 up to 15000 inclusive: 15000 passes, while 0
                    // and 15000.5 fail.
                    if (goal <= 0 || goal > 15000) {
                        valid = false;
                        edWaterGoal.setError(getContext().getString(R.string.hf));
                    } else {
                        edWaterGoal.setError(null);
                        valid = true;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    edWaterGoal.setError(getContext().getString(R.string.hf));
                    valid = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void setUnitAndGoal(int unitType, int goal) {
        this.unitType = unitType;
        String unitName = unitType == 0 ? getContext().getString(R.string.w_) : getContext().getString(R.string.vy);
        tvUnit.setText(unitName);
        String value = UnitConverter.formatCapacity(this.unitType, goal);
        edWaterGoal.setText(value);
        if (!TextUtils.isEmpty(value)) {
            int length = value.length();
            // Puts the cursor at the end of the text but no further than index 5: "2000" gives 4
            // and "1234.56" gives 5.
            if (length > 5) {
                length = 5;
            }
            edWaterGoal.setSelection(length);
        }
    }

    public void setListener(OnGoalSetListener listener) {
        this.listener = listener;
    }

    public interface OnGoalSetListener {
        void onGoalSet(int goal);
    }
}
