/*
 * Sets the subclass's layout and makes its toolbar view the action bar, with the subclass's title
 * and an up arrow. A tap on that arrow is treated as a back press.
 */
package unnamed;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.norbefen.stepcounter.tracker.R;

/**
 * The base of the message center's screens: the layout, and its toolbar with the screen's title
 * and a back arrow.
 */
public abstract class BaseActivity2 extends AppCompatActivity {

    public abstract int getLayoutId();

    public abstract String getToolbarTitle();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // The layout must contain a Toolbar with the id toolbar, looked up right after
        // setContentView.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getToolbarTitle());
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow; returning true marks the tap as handled so it is not
        // passed further.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
