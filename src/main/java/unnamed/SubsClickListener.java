/*
 * Debounced click listener for IapDialog's subscribe button that starts the dialog's subscribe
 * action.
 */
package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.norbefen.stepcounter.tracker.iap.IapDialog;
import com.norbefen.stepcounter.tracker.iap.IapDialog_ViewBinding;

/**
 * IapDialog's subscribe button (debounced): IapDialog.clickSubs.
 */
public class SubsClickListener extends DebouncingOnClickListener {

    public final IapDialog_ViewBinding binding;
    public final IapDialog target;

    public SubsClickListener(IapDialog_ViewBinding binding, IapDialog target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        // No view is passed, since clickSubs takes none, so any view bound to this listener
        // triggers the same action.
        target.clickSubs();
    }
}
