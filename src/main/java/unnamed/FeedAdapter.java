package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen viewer of a post's photos, zoomable, paged sideways; a tap or back closes it.
 * setup names the photos and the list they were tapped in, openImage opens the viewer at one of
 * them. mode 0 serves a single post's screens, 1 the feed.
 */
public class FeedAdapter implements PhotoPagerAdapter.PhotoTapListener {

    public final Activity activity;
    public final int mode;
    public List<String> images = new ArrayList<>();
    public RecyclerView sourceList;
    public Dialog dialog;
    public ViewPager pager;
    public PhotoPagerAdapter pagerAdapter;

    public FeedAdapter(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    public void setup(List<String> images, RecyclerView sourceList) {
        this.sourceList = sourceList;
        setItems(images);
    }

    public void setItems(List<String> images) {
        this.images = images == null ? new ArrayList<>() : new ArrayList<>(images);
        if (pagerAdapter != null) pagerAdapter.setPhotoUrls(this.images);
    }

    public void openImage(int position, View source) {
        if (images.isEmpty() || activity.isFinishing()) return;
        if (dialog == null) {
            dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            pager = new ViewPager(activity);
            pager.setBackgroundColor(Color.BLACK);
            pagerAdapter = new PhotoPagerAdapter(activity, pager);
            pagerAdapter.setListener(this);
            pager.setAdapter(pagerAdapter);
            dialog.setContentView(pager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
        pagerAdapter.setPhotoUrls(images);
        pager.setCurrentItem(Math.max(0, Math.min(position, images.size() - 1)), false);
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /** Closes the viewer if it is open; true when it was. */
    public boolean handleBackPressed() {
        if (!isShowing()) return false;
        dialog.dismiss();
        return true;
    }

    @Override
    public void onPhotoTap() {
        handleBackPressed();
    }

    @Override
    public void onPhotoDismiss() {
        handleBackPressed();
    }
}
