/*
 * Image strip adapter. setImages replaces the URL list and rebinds. Each row loads its URL through
 * the shared Glide RequestManager with a placeholder, and a recycled row has its load cleared. A
 * tap reports the image's adapter position and view to SlideCallback.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.norbefen.stepcounter.tracker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo strip of a feed row (the route map first when the post has one). A tap hands the
 * photo's position to the row. Garmin posts (garmin 0) show their map snapshot like the others.
 */
public class NewsFeedAdapter extends RecyclerView.Adapter<NewsFeedAdapter.ImageHolder> {

    public final RequestManager imageLoader;
    public final SlideCallback callback;
    public final List<String> images = new ArrayList<>();
    public int activity;
    public int garmin = -1;

    public NewsFeedAdapter(RequestManager imageLoader, SlideCallback callback) {
        this.imageLoader = imageLoader;
        this.callback = callback;
    }

    /**
     * Passes -1 for garmin.
     */
    public void setImages(List<String> images, int activity) {
        setImages(images, activity, -1);
    }

    public void setImages(List<String> images, int activity, int garmin) {
        this.activity = activity;
        this.garmin = garmin;
        // Copies into the adapter's own list, so later changes to the caller's list don't show
        // until setImages runs again; a null list leaves the strip empty.
        this.images.clear();
        if (images != null) this.images.addAll(images);
        // Rebinds everything, since both the length and the content of the list can change.
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Adds a horizontal layout manager only when none is set, so one given in XML or by the
        // caller is kept.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.HORIZONTAL, false));
        }
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        // The placeholder drawable shows while the image loads.
        imageLoader.load(images.get(position)).placeholder(R.drawable.cw).into(holder.image);
    }

    @Override
    public void onViewRecycled(ImageHolder holder) {
        // Cancels any pending load for this view, so a reused holder does not show a late image
        // from its previous URL.
        imageLoader.clear(holder.image);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public class ImageHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public ImageHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_news_image);
            // The listener is set once per holder, so the position is read at tap time, because a
            // holder gets rebound to other positions.
            itemView.setOnClickListener(v -> {
                int position = getAbsoluteAdapterPosition();
                // NO_POSITION comes up while the item is being removed or the adapter has pending
                // changes; such taps are dropped.
                if (position != RecyclerView.NO_POSITION) callback.onImageClick(position, v);
            });
        }
    }
}
