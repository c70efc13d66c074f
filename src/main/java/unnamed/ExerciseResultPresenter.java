package unnamed;

import com.google.android.gms.maps.MapView;

/**
 * Loads one workout into ExerciseResultView, its route onto the map view.
 */
public interface ExerciseResultPresenter {

    void loadExercise(long exerciseId, MapView mapView);
}
