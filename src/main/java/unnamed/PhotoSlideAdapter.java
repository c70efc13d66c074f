/*
 * Shows a list of image URLs as swipeable slides, each loaded through Glide with a placeholder
 * until it arrives. setItems replaces the whole list. When hasRoute() holds, position 0 is handled
 * apart twice over: binding picks its scale type from isGarmin, and a tap on it calls onMapClick.
 * A tap on any other slide calls onImageClick with its position and view.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norbefen.stepcounter.tracker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture slider of the post detail. For a workout with a route the first picture is its map
 * snapshot, and a tap on it opens the map; a tap on another picture opens it full screen.
 * Garmin map snapshots are shown whole rather than cropped.
 */
public class PhotoSlideAdapter extends RecyclerView.Adapter<PhotoSlideAdapter.SlideHolder> {

    public final Context context;
    public final Integer activity;
    public final int isGarmin;
    public final SlideCallback callback;
    /**
     * The adapter's own copy of the URLs; it is filled only through setItems, so the caller's list
     * can change without touching what is shown.
     */
    public final List<String> items = new ArrayList<>();

    public PhotoSlideAdapter(Context context, Integer activity, int isGarmin, SlideCallback callback) {
        this.context = context;
        this.activity = activity;
        this.isGarmin = isGarmin;
        this.callback = callback;
    }

    /**
     * True for any non-null activity other than 4 and 100; with a null activity no slide is
     * treated as the map.
     */
    public boolean hasRoute() {
        return activity != null && activity != 4 && activity != 100;
    }

    /**
     * A null list just empties the slider. notifyDataSetChanged rebinds every visible row, since
     * the old and new lists are not compared.
     */
    public void setItems(List<String> images) {
        items.clear();
        if (images != null) items.addAll(images);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public SlideHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SlideHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_slide, parent, false));
    }

    @Override
    public void onBindViewHolder(SlideHolder holder, int position) {
        // The scale type is set on every bind because holders are recycled. A crop set for a photo
        // would otherwise stay on the map slide, and the reverse. Example: isGarmin 1, activity 1,
        // position 0 gives FIT_CENTER; the same slide with isGarmin 0 gives CENTER_CROP.
        holder.photo.setScaleType(isGarmin == 1 && position == 0 && hasRoute()
                ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(items.get(position)).placeholder(R.drawable.cw).into(holder.photo);
    }

    public class SlideHolder extends RecyclerView.ViewHolder {
        public final ImageView photo;

        public SlideHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.iv_slide_photo);
            itemView.setOnClickListener(v -> {
                // The position is read at tap time, not bind time, so it stays right after the
                // list changes. NO_POSITION means the row is being removed, and the tap is
                // dropped.
                int position = getAbsoluteAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                if (position == 0 && hasRoute()) {
                    callback.onMapClick();
                } else {
                    callback.onImageClick(position, v);
                }
            });
        }
    }
}
