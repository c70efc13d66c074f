/*
 * Flags EditCupCapacityDialog's input valid or invalid on each text change, with the same range
 * check as the bottle editor.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.norbefen.stepcounter.tracker.drinkwater.dialog.EditCupCapacityDialog;

/**
 * Marks the drink editor's capacity valid by the bottle editor's rule.
 */
public class CupCapacityWatcher implements TextWatcher {
    public final EditCupCapacityDialog dialog;

    public CupCapacityWatcher(EditCupCapacityDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // For example, "250" and " 1000 " are valid, while "0", "1001", an empty field or "abc"
        // are not.
        EditCupCapacityDialog.setInputValid(dialog, BottleCapacityWatcher.isValidCapacity(s));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
