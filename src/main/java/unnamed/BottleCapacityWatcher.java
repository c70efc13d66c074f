package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.norbefen.stepcounter.tracker.drinkwater.dialog.EditBottleDialog;

/**
 * Marks the bottle editor's capacity valid while it reads as a number above 0 and up to 1000,
 * the range the intake editor accepts.
 */
public class BottleCapacityWatcher implements TextWatcher {
    public final EditBottleDialog dialog;

    public BottleCapacityWatcher(EditBottleDialog dialog) {
        this.dialog = dialog;
    }

    public static boolean isValidCapacity(CharSequence s) {
        try {
            double capacity = Double.parseDouble(s.toString().trim());
            return capacity > 0 && capacity <= 1000;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        EditBottleDialog.setInputValid(dialog, isValidCapacity(s));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
