package zz;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.norbefen.stepcounter.tracker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TmpSocialInflateTest {
    static String root(Throwable t) { while (t.getCause() != null) t = t.getCause(); StringBuilder b = new StringBuilder(t.toString()); for (StackTraceElement e : t.getStackTrace()) { b.append(" at ").append(e); if (b.length() > 1500) break; } return b.toString(); }
    @Test
    public void inflateAll() {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        a.setTheme(R.style.AppTheme);
        int[] ids = {R.layout.ae, R.layout.dc, R.layout.dd, R.layout.hz, R.layout.d3, R.layout.ad, R.layout.da, R.layout.aq, R.layout.hk,
                R.layout.activity_setting_noti_center, R.layout.in, R.layout.df, R.layout.item_news_image, R.layout.item_news_feed,
                R.layout.item_comment, R.layout.item_loading, R.layout.i5, R.layout.aw, R.layout.ax, R.layout.cf, R.layout.dx, R.layout.i3,
                R.layout.ap, R.layout.an, R.layout.activity_user_feed, R.layout.aa, R.layout.item_photo_edit, R.layout.item_photo_slide};
        StringBuilder failures = new StringBuilder();
        for (int id : ids) {
            try {
                a.setContentView(id);
            } catch (Throwable t) {
                failures.append(a.getResources().getResourceEntryName(id)).append(": ").append(t).append(" / ").append(root(t)).append('\n');
            }
        }
        if (failures.length() > 0) throw new AssertionError(failures.toString());
    }
}
