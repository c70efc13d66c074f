/*
 * Persists exercise settings in the "exercise_pref" store. The last map location and the recent
 * exercise history are kept as Gson JSON strings, while the recent time, last exercise id and
 * traffic-map flag are stored as primitives. One shared instance is created lazily with
 * double-checked locking. Readers fall back to defaults when nothing was saved: a null location, a
 * new empty history, -1 for time and false for the traffic flag.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.norbefen.stepcounter.tracker.exercise.room.entity.ExerciseHistory;

public class ExercisePrefs extends PreferenceStore {


    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * object.
     */
    public static volatile ExercisePrefs instance;
    public Gson gson = new GsonBuilder()
            .create();

    public ExercisePrefs(Context ctx) {
        super(ctx, "exercise_pref");
    }

    /**
     * The context from the first call is the one kept, and later calls ignore their argument.
     */
    public static ExercisePrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (ExercisePrefs.class) {
                if (instance == null) {
                    instance = new ExercisePrefs(context);
                }
            }
        }
        return instance;
    }

    public LatLng getLastLocation() {
        String json = get("last_location", "");
        if (TextUtils.isEmpty(json)) return null;
        return gson.fromJson(json, LatLng.class);
    }

    public void setLastLocation(LatLng latLng) {
        // A null location is ignored, so this setter cannot clear the stored value.
        if (null == latLng) return;
        put("last_location", gson.toJson(latLng));
    }

    public ExerciseHistory getRecentHistory() {
        String json = get("exercise_resent_history", "");
        // An empty string means nothing was saved, so a fresh history is returned instead of
        // parsing.
        if (TextUtils.isEmpty(json)) return new ExerciseHistory();

        try {
            return gson.fromJson(json, ExerciseHistory.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return new ExerciseHistory();
    }

    public void setRecentHistory(ExerciseHistory exerciseHistory) {
        if (null == exerciseHistory) return;
        put("exercise_resent_history", gson.toJson(exerciseHistory));
    }

    public long getRecentExerciseTime() {
        // -1 marks that no recent exercise time has been saved.
        return get("exercise_time_recent", -1L);
    }

    public void setRecentExerciseTime(long time) {
        put("exercise_time_recent", time);
    }

    public void setLastExerciseId(long id) {
        put("id_exercise_last", id);
    }

    public boolean isTrafficMapEnabled() {
        return get("enable_traffic_map", false);
    }

    public void setTrafficMapEnabled(boolean enable){
        put("enable_traffic_map", enable);
    }

}
