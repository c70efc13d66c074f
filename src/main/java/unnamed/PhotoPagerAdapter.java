/*
 * Feeds a ViewPager with zoomable full-screen photos from a list of URLs, reusing page holders
 * through the gestures library's recycling adapter. Each page gets the same pan, zoom and
 * double-tap settings when created and again when bound, and PhotoLoader loads its image while a
 * progress view fades in and out. A plain click on the image reports onPhotoDismiss, and a
 * confirmed single tap from the gesture controller reports onPhotoTap. The ready flag and the URL
 * list together set the page count.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.alexvasilkov.gestures.GestureController;
import com.alexvasilkov.gestures.Settings;
import com.alexvasilkov.gestures.commons.RecyclePagerAdapter;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.alexvasilkov.gestures.views.interfaces.GestureView;
import com.bumptech.glide.Glide;
import com.norbefen.stepcounter.tracker.R;

import java.util.List;

public class PhotoPagerAdapter extends RecyclePagerAdapter<PhotoPagerAdapter.PhotoViewHolder> {
    /**
     * onBindViewHolder reads this list by position, so it must hold at least getCount() entries
     * while ready is true.
     */
    public List<String> imageUrls;
    public boolean ready;
    public final ViewPager pager;
    public PhotoTapListener listener;
    public Context context;

    public PhotoPagerAdapter(Context context, ViewPager pager) {
        this.pager = pager;
        this.context = context;
    }

    /**
     * The field is read when the tap happens, so a listener set after the holders were created
     * still receives taps.
     */
    public final void dispatchTap() {
        if (listener != null) {
            listener.onPhotoDismiss();
        }
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent) {
        PhotoViewHolder holder = new PhotoViewHolder(parent);
        holder.photoImage.setOnClickListener(v -> dispatchTap());

        configureZoom(holder.photoImage);
        // Hands the pager to the controller so gestures on the image can still scroll between
        // pages.
        holder.photoImage.getController().enableScrollInViewPager(pager);

        // Progress indicator is only shown while the image is fully expanded
        holder.photoImage.getPositionAnimator().addPositionUpdateListener((position, isLeaving) -> {
            holder.progressView.setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
        });

        return holder;
    }

    public void setPhotoUrls(List<String> urls) {
        // Setting ready here shows the new list at once, even if setReady(false) was called
        // earlier.
        ready = true;
        imageUrls = urls;
        notifyDataSetChanged();
    }

    public void setListener(PhotoTapListener listener) {
        this.listener = listener;
    }

    public void setReady(boolean isReady) {
        if (ready != isReady) {
            ready = isReady;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Returns 0 while not ready or while no list is set, so onBindViewHolder never indexes a
        // null list.
        if (ready && imageUrls != null) {
            return imageUrls.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(final PhotoPagerAdapter.PhotoViewHolder holder, int position) {
        // Settings are applied again on every bind, which also replaces the gesture listener on
        // the reused controller.
        configureZoom(holder.photoImage);

        // The 300 ms start delay keeps the indicator hidden when the image loads quickly, because
        // onSuccess cancels the pending fade-in.
        holder.progressView.animate().setStartDelay(300).alpha(1);

        PhotoLoader.load(imageUrls.get(position), holder.photoImage, new PhotoLoader.Callback() {
            @Override
            public void onSuccess() {
                holder.progressView.animate().cancel();
                holder.progressView.animate().alpha(0);
            }

            @Override
            public void onError() {
                holder.progressView.animate().alpha(0);
            }
        });
    }

    @Override
    public void onRecycleViewHolder(PhotoViewHolder holder) {
        super.onRecycleViewHolder(holder);
        // Clearing the Glide request stops a load started for the old position from landing in the
        // reused view.
        resetImage(holder.photoImage);

        holder.progressView.animate().cancel();
        holder.progressView.setAlpha(0);
        holder.photoImage.setImageDrawable(null);
    }

    public void configureZoom(GestureView image) {
        Settings settings = image.getController().getSettings();

        settings.setPanEnabled(true);
        settings.setZoomEnabled(true);
        settings.setDoubleTapEnabled(true);
        settings.setRotationEnabled(false);
        settings.setRestrictRotation(false);
        settings.setOverscrollDistance(context, 32f, 32f);
        settings.setOverzoomFactor(2f);
        settings.setFillViewport(true);

        settings.setFitMethod(Settings.Fit.INSIDE);
        settings.setBoundsType(Settings.Bounds.NORMAL);

        settings.setGravity(Gravity.CENTER_VERTICAL |
                Gravity.CENTER_HORIZONTAL);

        settings.setAnimationsDuration(300L);

        // Replaces any earlier gesture listener on this controller; only confirmed single taps are
        // acted on, and the other callbacks do nothing.
        image.getController().setOnGesturesListener(new GestureController.OnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (listener != null) {
                    listener.onPhotoTap();
                }
                return false;
            }

            @Override
            public void onDown(MotionEvent e) {
            }

            @Override
            public void onUpOrCancel(MotionEvent e) {
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }
        });
    }

    public void resetImage(ImageView image) {
        Glide.with(image).clear(image);
        image.setImageDrawable(null);
    }

    public static class PhotoViewHolder extends RecyclePagerAdapter.ViewHolder {
        public final GestureImageView photoImage;
        public final View progressView;

        public PhotoViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.dx, parent, false));
            photoImage = (GestureImageView) itemView.findViewById(R.id.photo_full_image);
            progressView = itemView.findViewById(R.id.photo_full_progress);
        }
    }

    /**
     * onPhotoTap comes from the gesture controller's confirmed single tap, and onPhotoDismiss
     * comes from the view's click listener through dispatchTap.
     */
    public interface PhotoTapListener {
        void onPhotoTap();

        void onPhotoDismiss();
    }
}
