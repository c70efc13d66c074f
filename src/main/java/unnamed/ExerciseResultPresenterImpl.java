/*
 * Fetches one workout through ExerciseRepository on the schedulers from RxSchedulers. On success
 * it fills the view, builds the kcal and pace charts from the step points, and then starts the map
 * with the route points. The loading flag is set before the fetch and cleared on both success and
 * error.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.maps.MapView;
import com.norbefen.stepcounter.tracker.exercise.room.entity.ExerciseHistory;
import com.norbefen.stepcounter.tracker.exercise.room.entity.StepPoint;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;

/**
 * Loads a workout for ExerciseResultActivity: its figures, the kcal and pace of each step point
 * as charts (a chart without a positive value is hidden), and its route on the map.
 */
public class ExerciseResultPresenterImpl implements ExerciseResultPresenter {

    public final Context context;
    public final ExerciseResultView view;

    public ExerciseResultPresenterImpl(Context context, ExerciseResultView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadExercise(long exerciseId, MapView mapView) {
        view.onLoadingChanged(true);
        ExerciseRepository.getInstance(context).getHistoryDetail(exerciseId)
                .compose(RxSchedulers.<ExerciseHistory>applyMaybe())
                .subscribe(exercise -> {
                    view.onLoadingChanged(false);
                    view.showExercise(exercise);
                    showCharts(exercise.stepPointList);
                    // MapView needs its onCreate forwarded before getMapAsync. The null bundle
                    // means no saved map state is restored.
                    mapView.onCreate(null);
                    // The route is drawn only once the map is ready, by a RouteMapPresenter built
                    // from the ready map and the workout's route points.
                    mapView.getMapAsync(map -> new RouteMapPresenter(context, map, exercise.routePointList, mapView).initMap());
                }, error -> view.onLoadingChanged(false));
    }

    /**
     * Adds one kcal value and one pace value per step point, so both charts have the same point
     * count. A point with no speed gets pace 0, which avoids dividing by zero.
     */
    public final void showCharts(List<StepPoint> points) {
        List<Float> kcal = new ArrayList<>();
        List<Float> paces = new ArrayList<>();
        for (StepPoint point : points) {
            kcal.add((float) point.burnEnergy);
            // m/s to minutes a km: 2.5 m/s gives 6.67
            paces.add(point.speed > 0 ? (float) (1000 / point.speed / 60) : 0f);
        }
        CaloChartData calo = chart(new CaloChartData(), kcal);
        // The chart is shown only when the largest value that chart found is above zero.
        if (calo.maxValue > 0) {
            view.showCaloChart(calo);
        } else {
            view.hideCaloChart();
        }
        PaceChartData pace = chart(new PaceChartData(), paces);
        if (pace.maxValue > 0) {
            view.showPaceChart(pace);
        } else {
            view.hidePaceChart();
        }
    }

    /**
     * The method is generic so that a PaceChartData, which is a subtype of CaloChartData, comes
     * back as its own type. It puts the values at x equal to their index and adds a flat average
     * line. For example, values 2, 4, 6 give points (0,2), (1,4), (2,6), an average line at 4,
     * maxValue 6 and pointCount 3.
     */
    public static <T extends CaloChartData> T chart(T data, List<Float> values) {
        data.lineValues = new ArrayList<>();
        data.averageValues = new ArrayList<>();
        float sum = 0;
        for (int i = 0; i < values.size(); i++) {
            data.lineValues.add(new PointValue(i, values.get(i)));
            data.maxValue = Math.max(data.maxValue, values.get(i));
            sum += values.get(i);
        }
        // With an empty list this loop never runs, so the division by a size of zero is never
        // reached.
        for (int i = 0; i < values.size(); i++) {
            data.averageValues.add(new PointValue(i, sum / values.size()));
        }
        data.pointCount = values.size();
        data.chartData = new LineChartData();
        return data;
    }
}
