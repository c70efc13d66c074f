package unnamed;

import android.content.Context;
import android.net.Uri;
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
 * The pictures of a post being written or edited: the post's stored ones (web URLs) and the ones
 * picked now (local URIs). When editable, each has a remove button; removing the last one asks
 * the screen to hide the strip.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoHolder> {

    public interface PhotoAdapterListener {
        void onPhotoClicked(List<String> photos, int position, View view);

        void onHideSlide(boolean hide);
    }

    public final Context context;
    public final boolean editable;
    public final PhotoAdapterListener listener;
    /**
     * The shown order. An index here is the adapter position.
     */
    public final List<String> images = new ArrayList<>();
    /**
     * Stored URLs only. A removed local pick is not recorded.
     */
    public final List<String> removed = new ArrayList<>();

    public PhotoAdapter(Context context, boolean editable, PhotoAdapterListener listener) {
        this.context = context;
        this.editable = editable;
        this.listener = listener;
    }

    /** Adds the pictures after those already shown. */
    public void setImages(List<String> list) {
        // Appends instead of replacing. With 2 shown and 3 added, positions 2–4 are inserted, and
        // the same list passed twice shows each picture twice.
        int start = images.size();
        images.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void addPhoto(Uri uri) {
        images.add(uri.toString());
        notifyItemInserted(images.size() - 1);
    }

    public static boolean isStored(String image) {
        return image.startsWith("http://") || image.startsWith("https://");
    }

    /** Pictures picked on this screen, to upload. */
    public List<String> getNewImages() {
        List<String> result = new ArrayList<>();
        for (String image : images) {
            // Keeps the list order of the new pictures.
            if (!isStored(image)) result.add(image);
        }
        return result;
    }

    /** Stored pictures the user removed. */
    public List<String> getRemovedImages() {
        // A copy, so callers cannot change the record.
        return new ArrayList<>(removed);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_edit, parent, false));
    }

    @Override
    public void onBindViewHolder(PhotoHolder holder, int position) {
        // Glide loads both web URLs and URI strings. The placeholder shows until the picture
        // arrives.
        Glide.with(context).load(images.get(position)).placeholder(R.drawable.cw).into(holder.photo);
        // Set on every bind, because holders are recycled between positions.
        holder.remove.setVisibility(editable ? View.VISIBLE : View.GONE);
    }

    public final void removeAt(int position) {
        String image = images.remove(position);
        // Only stored pictures are recorded, so a local pick that is removed just disappears.
        if (isStored(image)) removed.add(image);
        notifyItemRemoved(position);
        // Only hiding is reported. No code in this class calls onHideSlide(false), even when a
        // photo is added after the list emptied.
        if (images.isEmpty()) listener.onHideSlide(true);
    }

    public class PhotoHolder extends RecyclerView.ViewHolder {
        public final ImageView photo;
        public final View remove;

        public PhotoHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.iv_photo);
            remove = itemView.findViewById(R.id.iv_remove_photo);
            photo.setOnClickListener(v -> {
                // The position is read at click time instead of bind time, because removals shift
                // items. NO_POSITION means the holder is no longer bound, and the click is
                // ignored.
                int position = getAbsoluteAdapterPosition();
                // The listener gets a copy, so later removals do not change the list it holds.
                if (position != RecyclerView.NO_POSITION) listener.onPhotoClicked(new ArrayList<>(images), position, v);
            });
            remove.setOnClickListener(v -> {
                int position = getAbsoluteAdapterPosition();
                if (position != RecyclerView.NO_POSITION) removeAt(position);
            });
        }
    }
}
