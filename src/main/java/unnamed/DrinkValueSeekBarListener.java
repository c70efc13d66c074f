package unnamed;

import android.widget.SeekBar;

import com.norbefen.stepcounter.tracker.drinkwater.dialog.EditCupCapacityDialog;

/**
 * The drink editor's seek bar: steps 1 to 4 pick a third, a half, two thirds or all of the
 * logged amount, as in the intake editor; step 0 is pushed back to 1.
 */
public class DrinkValueSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final EditCupCapacityDialog dialog;

    public DrinkValueSeekBarListener(EditCupCapacityDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        double amount = EditCupCapacityDialog.getSelectedCup(dialog).waterAmount;
        if (progress <= 1) {
            seekBar.setProgress(1);
            amount = amount / 3;
        } else if (progress == 2) {
            amount = amount / 2;
        } else if (progress == 3) {
            amount = amount * 2 / 3;
        }
        EditCupCapacityDialog.applyCapacity(dialog, amount);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
