package unnamed;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.norbefen.stepcounter.tracker.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The pictures shown for users and levels: the gender avatar while no photo is set, the medal,
 * frame and name of a level (six medals, repeating from level 7), and the grey look of a level
 * not reached yet.
 */
public class AvatarPlaceholder {

    public static final int[] LEVEL_ICONS = {R.drawable.level_1, R.drawable.level_2, R.drawable.level_3,
            R.drawable.level_4, R.drawable.level_5, R.drawable.level_6};
    public static final int[] LEVEL_FRAMES = {R.drawable.level_frame_1, R.drawable.level_frame_2,
            R.drawable.level_frame_3, R.drawable.level_frame_4, R.drawable.level_frame_5,
            R.drawable.level_frame_6};

    /**
     * Gender 0 (or unknown) is male, 1 female: the same pictures as RequestOptionsFactory.
     */
    public static int getDefaultAvatar(int gender) {
        return gender == 1 ? R.drawable.jc : R.drawable.kn;
    }

    public static void setDefaultAvatar(ImageView imageView, Integer gender) {
        imageView.setImageResource(getDefaultAvatar(gender == null ? 0 : gender));
    }

    /**
     * The photo at the URI, round; the male avatar while it loads or when there is none.
     */
    public static void loadAvatar(Context context, ImageView imageView, Uri uri) {
        if (uri == null || Uri.EMPTY.equals(uri)) {
            setDefaultAvatar(imageView, 0);
            return;
        }
        Glide.with(context).load(uri).apply(RequestOptionsFactory.createOptions(200, 0)).into(imageView);
    }

    /**
     * Level 1 is the first medal; levels below 1 show it too.
     */
    public static int getLevelIcon(int level) {
        return LEVEL_ICONS[(Math.max(level, 1) - 1) % LEVEL_ICONS.length];
    }

    public static int getLevelBackground(int index) {
        return LEVEL_ICONS[Math.max(index, 0) % LEVEL_ICONS.length];
    }

    public static int getFrameResId(int index) {
        return LEVEL_FRAMES[Math.max(index, 0) % LEVEL_FRAMES.length];
    }

    public static String getLevelName(Context context, int level) {
        return context.getString(R.string.level_name, level);
    }

    public static String getLevelDescription(Context context, int level) {
        return context.getString(R.string.level_locked_description, level);
    }

    /**
     * Grey and half transparent; callers clear the filter and restore alpha 1 when unlocked.
     */
    public static void applyLockedStyle(ImageView imageView) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
        imageView.setAlpha(0.5f);
    }

    /**
     * The exercise reward flags 0..5, none earned yet.
     */
    public static Map<Integer, Integer> createDefaultMap() {
        Map<Integer, Integer> flags = new LinkedHashMap<>();
        for (int i = 0; i < 6; i++) {
            flags.put(i, 0);
        }
        return flags;
    }
}
