/*
 * Consent screens look up layouts and views by name through ConsentUtils.getResourceId on the
 * generated R classes, so a wrong name throws the reflection exceptions back to the caller.
 * onCreate first stores the application context in ConsentConfig so the rest of the consent code
 * can reach it.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.norbefen.stepcounter.tracker.R;

/**
 * The base of the consent screens: layouts and views looked up by resource name, and the status
 * bar and back icon from resource ids that may be unset (-1).
 */
public abstract class BaseConsentActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConsentConfig.getInstance().context = getApplicationContext();
    }

    public void setContentLayout(String name) throws IllegalAccessException, NoSuchFieldException {
        setContentView(ConsentUtils.getResourceId(R.layout.class, name));
    }

    public View findViewByName(String name) throws IllegalAccessException, NoSuchFieldException {
        return findViewById(ConsentUtils.getResourceId(R.id.class, name));
    }

    public void setStatusBarColorRes(int colorRes) {
        // An unset id (-1) or an invalid one fails ConsentUtils.isValidResource, and the status
        // bar keeps its color.
        if (ConsentUtils.isValidResource(this, colorRes)) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
        }
    }

    public void setBackIcon(int drawableRes) {
        ActionBar actionBar = getSupportActionBar();
        // Without an action bar there is no back icon to set.
        if (actionBar == null) {
            return;
        }
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The title is hidden, so only the back icon shows.
        actionBar.setDisplayShowTitleEnabled(false);
        // Without a valid drawable, the theme's default up arrow stays.
        if (ConsentUtils.isValidResource(this, drawableRes)) {
            actionBar.setHomeAsUpIndicator(drawableRes);
        }
    }
}
