/*
 * Contract for a popup list that can be shown, dismissed and queried.
 */
package unnamed;

import android.widget.ListView;

public interface DropdownPopup {

    void show();

    void dismiss();

    ListView getListView();

    boolean isShowing();
}
