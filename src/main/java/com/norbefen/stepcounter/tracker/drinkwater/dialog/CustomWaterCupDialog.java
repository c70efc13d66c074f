/*
 * Dialog for entering a custom cup capacity in the user's display unit. The constructor reads the
 * unit from AppPreferences and keeps 0 when no water config is stored. setupView fills in a
 * default of 150 and attaches a watcher that keeps valid in step with the text. Save checks valid;
 * submit then parses the text, converts it when unit is 1, truncates it to int and reports it
 * through OnCustomCupListener. The dialog does not dismiss itself on save.
 */
package com.norbefen.stepcounter.tracker.drinkwater.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.norbefen.stepcounter.tracker.R;

import unnamed.AppPreferences;
import unnamed.BaseDialog;
import unnamed.UnitConverter;

public class CustomWaterCupDialog extends BaseDialog<Context> {

    public OnCustomCupListener listener;

    @BindView(R.id.ed_capacity)
    public EditText edCapacity;
    @BindView(R.id.tv_unit)
    public TextView tvUnit;
    /**
     * Starts true because the default text is set before the watcher is attached, so that text is
     * never checked by the watcher.
     */
    public boolean valid = true;
    public int unit = 0;

    public CustomWaterCupDialog(Context context, OnCustomCupListener listener) {
        super(context, R.layout.ck);
        this.listener = listener;
        AppPreferences store = AppPreferences.getInstance(getContext());
        if (store.getWaterConfig() != null) {
            unit = store.getWaterConfig().unitWater;
        }
    }

    @OnClick(R.id.tv_save)
    public void clickSave() {
        if (!valid) {
            Toast.makeText(getContext(), getContext().getString(R.string.hf), Toast.LENGTH_SHORT).show();
            return;
        }
        submit();
    }

    @OnClick(R.id.tv_cancel)
    public void clickCancel() {
        this.dismiss();
    }

    @Override
    public void setupView() {
        initViews();
    }

    public final void submit() {
        try {
            // The comma becomes a dot, so "1,5" parses as 1.5; trim drops surrounding spaces.
            double customCapacity = Double.parseDouble(edCapacity.getText().toString().trim().replace(",", "."));
            if (unit == 1) {
                customCapacity = UnitConverter.convertToDefaultUnit(customCapacity);
            }
            if (listener != null) {
                // The cast truncates toward zero, so 150.9 gives 150.
                listener.onCustomCupSaved((int) customCapacity);
            }
        } catch (NumberFormatException e) {
            // A parse failure shows the same message as an invalid entry, and the listener is not
            // called.
            e.printStackTrace();
            Toast.makeText(getContext(), getContext().getString(R.string.hf), Toast.LENGTH_SHORT).show();
        }
    }

    public final void initViews() {
        boolean isMetric = unit == 0;
        String unitText = getContext().getString(isMetric ? R.string.w_ : R.string.vy);
        tvUnit.setText(unitText);

        // For unit 0 the text is "150"; for any other unit UnitConverter formats 150.0 for that
        // unit.
        String capacity = isMetric ? "150" : UnitConverter.formatCapacity(unit, 150.0);
        edCapacity.setText(capacity);
        int len = capacity.length();
        // Moves the cursor to the end of the default text.
        if (len > 0) edCapacity.setSelection(len);

        edCapacity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    valid = false;
                    return;
                }
                String cleanInput = s.toString().replace(",", ".");
                try {
                    double capacity = Double.parseDouble(cleanInput.toString());
                    // The range, above 0 and up to 1000, applies to the number as typed, before
                    // the unit conversion in submit: "0" and "1001" fail and "1000" passes.
                    if (capacity <= 0 || capacity > 1e3d) {
                        valid = false;
                        edCapacity.setError(getContext().getString(R.string.hf));
                        return;
                    }
                    edCapacity.setError(null);
                    valid = true;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    edCapacity.setError(getContext().getString(R.string.hf));
                    valid = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public interface OnCustomCupListener {
        void onCustomCupSaved(int capacityMl);
    }
}
