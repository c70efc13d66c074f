/*
 * Shows one grid cell per entry of the stored exercise-achievement map. Each cell has an icon and
 * a name for level position+1, drawn normally when its flag is 1 and with the locked style
 * otherwise. load() turns the map into the earned list at construction, and reload() repeats it
 * and redraws every cell. A tap passes the cell's root view, its level and whether it is earned to
 * the listener.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norbefen.stepcounter.tracker.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The Personal tab's achievement grid: one medal per exercise reward (AppPreferences flags 0..5,
 * shown as levels 1..6), grey until earned. A tap reports the level and whether it is earned;
 * reload() reads the flags again.
 */
public class StepLevelAdapter extends RecyclerView.Adapter<StepLevelAdapter.LevelHolder> {

    public interface Listener {
        void onStepLevelClick(ViewGroup viewGroup, int level, boolean done);
    }

    public final Activity activity;
    public final Listener listener;
    /**
     * Index i holds whether flag i equals 1, and the list's size is the item count.
     */
    public final List<Boolean> earned = new ArrayList<>();

    public StepLevelAdapter(Activity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
        load();
    }

    public final void load() {
        earned.clear();
        Map<Integer, Integer> flags = AppPreferences.getInstance(activity).getExerciseAchievements();
        // When the stored map is null or empty, AvatarPlaceholder's default map is read instead,
        // under the same key rule.
        if (flags == null || flags.isEmpty()) {
            flags = AvatarPlaceholder.createDefaultMap();
        }
        // Keys are read as 0 to size-1, so keys {0..5} give six cells. A missing key or a value
        // other than 1 gives false, and keys outside that range are never read.
        for (int i = 0; i < flags.size(); i++) {
            Integer flag = flags.get(i);
            earned.add(flag != null && flag == 1);
        }
    }

    public void reload() {
        load();
        // Everything is redrawn, because any flag may have changed and the count can differ.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return earned.size();
    }

    @Override
    public LevelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LevelHolder(LayoutInflater.from(activity).inflate(R.layout.item_step_level, parent, false));
    }

    @Override
    public void onBindViewHolder(LevelHolder holder, int position) {
        // Levels are 1-based for display: position 0 is level 1.
        holder.bind(position + 1, earned.get(position));
    }

    public class LevelHolder extends RecyclerView.ViewHolder {
        public final ViewGroup viewRoot;
        public final ImageView ivLevel;
        public final TextView tvName;

        public LevelHolder(View view) {
            super(view);
            viewRoot = (ViewGroup) view;
            ivLevel = view.findViewById(R.id.iv_level);
            tvName = view.findViewById(R.id.tv_name_level);
        }

        public void bind(int level, boolean done) {
            ivLevel.setImageResource(AvatarPlaceholder.getLevelIcon(level));
            // Holders are recycled, so an earned cell must clear any filter and alpha that a
            // locked bind left on this ImageView.
            if (done) {
                ivLevel.clearColorFilter();
                ivLevel.setAlpha(1.0f);
            } else {
                AvatarPlaceholder.applyLockedStyle(ivLevel);
            }
            tvName.setText(AvatarPlaceholder.getLevelName(activity, level));
            // The click handler is replaced at every bind, so a recycled holder reports the level
            // and state of its current position rather than an earlier one.
            viewRoot.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onStepLevelClick(viewRoot, level, done);
                }
            });
        }
    }
}
