/*
 * Turns recent activities from the data store into exercise histories and, for each one with a
 * usable route, builds a static map image that is handed with its history to the feed callback.
 * Both entry points, syncSince and sync, first ask the backend service which summary ids it
 * already holds for the signed-in account over the past day, and skip activities whose activityId
 * is in that list. Data then flows through fetchData, StepPointCodec.convert, drawRouteMap,
 * fetchMapView and saveMapFile to callback.postMapImage. Nothing runs unless an account with a
 * non-empty id is found; it is looked up lazily and cached in account.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.PolyUtil;
import com.norbefen.stepcounter.tracker.exercise.room.entity.ExerciseHistory;
import com.norbefen.stepcounter.tracker.exercise.room.entity.RoutePoint;
import com.norbefen.stepcounter.tracker.exercise.room.entity.StepPoint;
import com.norbefen.stepcounter.tracker.retrofit.engine.APINewsFeedService;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;

import net.idik.lib.cipher.so.CipherClient;

import okhttp3.ResponseBody;

public class GarminSyncManager {
    /**
     * Last signed-in Google account, or null when none was found; sync and syncSince retry the
     * lookup while it is null, so a sign-in after construction is picked up on the next call.
     */
    public GoogleSignInAccount account;
    public final APINewsFeedService newsFeedService;
    public GarminAuthManager<Context> dataStore;
    public Context context;
    public ExerciseFeedManager callback;
    public AppPreferences preferences;

    public GarminSyncManager(Context context, ExerciseFeedManager callback) {
        this.context = context;
        account = GoogleSignIn.getLastSignedInAccount(context);
        this.callback = callback;
        this.preferences = AppPreferences.getInstance(context);
        dataStore = new GarminAuthManager<>(context);
        newsFeedService = ApiServiceFactory.getNewsFeedService();
    }



    /**
     * Handles only the first activity returned by fetchData(time), after fetching the
     * already-known ids for the last day; if no account with an id is available the call does
     * nothing.
     */
    public void syncSince(String time) {
        Calendar calendar = Calendar.getInstance();
        long newTimeInMillis = System.currentTimeMillis();
        // The id window runs from the same clock time one calendar day ago up to now, in
        // milliseconds; across a daylight-saving change that day is 23 or 25 hours long.
        calendar.add(Calendar.DATE, -1);
        final long prevTimeInMillis = calendar.getTimeInMillis();
        if (account == null) {
            account = GoogleSignIn.getLastSignedInAccount(context);
        }
        if (account != null && !TextUtils.isEmpty(account.getId())) {
            newsFeedService.getListSummaryId(CipherClient.access_key(), preferences.getSignatureApi(), account.getId(), "Garmin", prevTimeInMillis, newTimeInMillis)
                    .observeOn(RxSchedulers.mainThread()).subscribe(new SingleObserver<List<String>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onSuccess(List<String> summaryIds) {
                    checkLatestActivity(time, summaryIds);
                }

                @Override
                public void onError(Throwable e) {
                    Logger2.log("===summaryId onError " + e.getMessage());
                    // Falling back to an empty list lets the check go on with no activity skipped
                    // as already known.
                    checkLatestActivity(time, new ArrayList<>());
                }
            });
        }
    }

    /**
     * Looks only at the first element of the fetched list; an empty list, or a first activity
     * whose id is already in summaryIds, ends the chain without saving anything.
     */
    public final void checkLatestActivity(String time, List<String> summaryIds) {
        dataStore.fetchData(time).observeOn(RxSchedulers.mainThread())
                .subscribe(new SingleObserver<List<GarminActivityData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<GarminActivityData> ls) {
                        if (ls.isEmpty()) {
                            return;
                        }
                        GarminActivityData data = ls.get(0);
                        if (!summaryIds.isEmpty()) {
                            String activityId = data.activityId;
                            if (summaryIds.contains(activityId)) {
                                return;
                            }
                        }
                        convertAndSave(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.log("====> onError " + e.getMessage());
                    }
                });
    }

    /**
     * Converts one activity into an ExerciseHistory and draws its map only when the history's
     * activity value is not negative; conversion errors are only logged.
     */
    public final void convertAndSave(GarminActivityData data) {
        if (data == null) {
            return;
        }
        StepPointCodec.convert(context, data)
                .observeOn(RxSchedulers.mainThread()).subscribe(new SingleObserver<ExerciseHistory>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(ExerciseHistory history) {
                if (history.activity < 0) {
                    return;
                }
                drawRouteMap(history);
            }

            @Override
            public void onError(Throwable e) {
                Logger2.log("=== convert data error " + e.getMessage());
            }
        });

    }

    /**
     * Builds a static-map URL from the history's step points and route bounds, downloads the image
     * and passes the decoded bitmap to saveMapFile; fewer than three usable points means no
     * request is made.
     */
    public final void drawRouteMap(ExerciseHistory history) {
        if (history == null) {
            return;
        }
        if (history.stepPointList == null || history.stepPointList.size() < 3) {
            return;
        }
        List<LatLng> listStepPoint = new ArrayList<>();
        List<StepPoint> stepPointList = history.stepPointList;
        for (StepPoint stepPoint : stepPointList) {
            // A point is dropped when either coordinate is exactly 0.0; e.g. from (0.0, 0.0),
            // (10.1, 106.7), (10.3, 0.0), (10.2, 106.8), (10.4, 106.9) three points remain, so the
            // map is still drawn with start "10.1,106.7" and end "10.4,106.9".
            if (stepPoint.latitude != 0.0 && stepPoint.longitude != 0.0) {
                LatLng latLng = new LatLng(stepPoint.latitude, stepPoint.longitude);
                listStepPoint.add(latLng);
            }
        }
        if (listStepPoint.size() < 3) {
            return;
        }
        // Bounds come from routePointList rather than the filtered step points; when that list is
        // empty, the first kept step point and zoom 14 are used instead.
        LatLngBounds latLngBounds = computeBounds(history);
        float zoom = 14;
        LatLng center = new LatLng(listStepPoint.get(0).latitude, listStepPoint.get(0).longitude);
        if (latLngBounds != null) {
            center = latLngBounds.getCenter();
            zoom = MapUtils.calculateZoom(latLngBounds, 640.0, 340.0);
        }
        // PolyUtil.encode packs the kept points, in list order, into one polyline string for
        // {pr_polyline}; the zoom is written with String.valueOf, so 14 becomes "14.0" in the URL.
        String mEncodePoly = PolyUtil.encode(listStepPoint);
        String strCoorCenter = center.latitude + "," + center.longitude;
        String start = listStepPoint.get(0).latitude + "," + listStepPoint.get(0).longitude;
        String end = start;
        if (listStepPoint.size() > 1) {
            end = listStepPoint.get(listStepPoint.size() - 1).latitude + "," + listStepPoint.get(listStepPoint.size() - 1).longitude;
        }
        // The encoded polyline may hold characters a URL must escape (^, |, \, `...).
        String mapUrl = CipherClient.map_stastic_api().replace("{pr_center}", strCoorCenter)
                .replace("{pr_zoom}", String.valueOf(zoom)).replace("{pr_polyline}", Uri.encode(mEncodePoly))
                .replace("{mk_start}", start).replace("{mk_end}", end);

        dataStore.fetchMapView(mapUrl).observeOn(RxSchedulers.mainThread())
                .subscribe(new SingleObserver<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        Bitmap bitmap;
                        try {
                            InputStream inputStream = responseBody.byteStream();
                            bitmap = BitmapFactory.decodeStream(inputStream);
                            saveMapFile(history, bitmap);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        } finally {
                            // Closing in finally releases the response even when decoding or
                            // saving throws.
                            responseBody.close();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.log("== draw map new onError: " + e.getMessage());
                    }
                });
    }

    /**
     * Compresses the bitmap to a file, converts that into a shared file through
     * FileProviderHelper, and on the main thread hands the result with its history to the
     * callback.
     */
    public final void saveMapFile(final ExerciseHistory history, final Bitmap bitmap) {
        ImageCompressor.compress(context, bitmap).flatMap((Function<File, SingleSource<File>>) file -> {
            // Single.create turns an exception from toSharedFile into an error signal, so it ends
            // in the log call in onError below rather than escaping the chain.
            return Single.create((SingleOnSubscribe<File>) emitter -> {
                try {
                    emitter.onSuccess(FileProviderHelper.INSTANCE.toSharedFile(context, file.getPath()));
                } catch (Exception e) {
                    emitter.onError(e);
                }
            });
        }).observeOn(RxSchedulers.mainThread()).subscribe(new SingleObserver<File>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(File value) {
                callback.postMapImage(history, value);
            }

            @Override
            public void onError(Throwable e) {
                Logger2.log("create file map error " + e.getMessage());
            }
        });
    }

    /**
     * Fetches every activity between one day ago and now from a detail URL and processes each one
     * not yet known to the backend, not just the first.
     */
    public void sync() {
        Calendar calendar = Calendar.getInstance();
        long newTimeInMillis = calendar.getTimeInMillis();
        calendar.add(Calendar.DATE, -1);
        long prevTimeInMillis = calendar.getTimeInMillis();
        // The URL takes the window in seconds while the id request takes milliseconds; e.g. now at
        // 1,700,000,000,000 ms gives end 1700000000 and, on a 24-hour day, start 1699913600.
        long startTime = prevTimeInMillis / 1000;
        long endTime = newTimeInMillis / 1000;
        String url = CipherClient.gm_activity_detail_api();
        url = url.replace("{start}", String.valueOf(startTime));
        url = url.replace("{end}", String.valueOf(endTime));
        // A copy is needed because url is reassigned and the anonymous observer can capture only
        // effectively final locals.
        String finalUrl = url;
        if (account == null) {
            account = GoogleSignIn.getLastSignedInAccount(context);
        }
        if (account != null && !TextUtils.isEmpty(account.getId())) {
            newsFeedService.getListSummaryId(CipherClient.access_key(), preferences.getSignatureApi(), account.getId(), "Garmin", prevTimeInMillis, newTimeInMillis)
                    .observeOn(RxSchedulers.mainThread()).subscribe(new SingleObserver<List<String>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onSuccess(List<String> summaryIds) {
                    fetchDetails(finalUrl, summaryIds);
                }

                // Unlike syncSince, a failed id request ends the sync here: no activity list is
                // fetched.
                @Override
                public void onError(Throwable e) {

                }
            });
        }
    }

    /**
     * An empty activity list stops here; anything else goes to syncNewActivities with the known
     * ids.
     */
    public final void fetchDetails(String finalUrl, List<String> summaryIds) {
        dataStore.fetchData(finalUrl).observeOn(RxSchedulers.mainThread())
                .subscribe(new SingleObserver<List<GarminActivityData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<GarminActivityData> garminActivityData) {
                        if (garminActivityData.isEmpty()) {
                            return;
                        }
                        syncNewActivities(garminActivityData, summaryIds);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.log("====>getDataGarmin error: " + e.getMessage());
                    }
                });
    }

    /**
     * Converts every non-null activity not listed in summaryIds and draws a map for each resulting
     * history whose activity value is not negative.
     */
    public final void syncNewActivities(List<GarminActivityData> garminActivityData, List<String> summaryIds) {
        Logger2.log("===size: " + garminActivityData.size());
        // The conversions are gathered first and merged afterwards; each one's error is logged and
        // replaced by an empty stream, so one failed conversion does not stop the others, and
        // flatMap may emit histories in the order they finish rather than list order. If every
        // activity is skipped, the merged stream just completes.
        List<Single<ExerciseHistory>> singleList = new ArrayList<>();
        for (GarminActivityData data : garminActivityData) {
            if (data == null || summaryIds.contains(data.activityId)) {
                continue;
            }
            Single<ExerciseHistory> singleConvert = StepPointCodec.convert(context, data);
            singleList.add(singleConvert);

        }
        // There is no observeOn here, so onNext and drawRouteMap run on RxSchedulers.io().
        // Only the map request's own callbacks return to the main thread.
        Observable.fromIterable(singleList).flatMap(single -> single.toObservable()
                .doOnError(e -> Logger2.log("=== convert data error " + e.getMessage()))
                .onErrorResumeNext(Observable.<ExerciseHistory>empty()))
                .subscribeOn(RxSchedulers.io()).subscribe(new DisposableObserver<ExerciseHistory>() {
            @Override
            public void onNext(ExerciseHistory value) {
                if (value.activity < 0) {
                    return;
                }
                drawRouteMap(value);
            }

            @Override
            public void onError(Throwable e) {
                Logger2.log("=== sync activities error " + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public final LatLngBounds computeBounds(ExerciseHistory history) {
        // The empty check matters because LatLngBounds.Builder.build throws IllegalStateException
        // when no point was included.
        if (history == null || history.routePointList.isEmpty()) {
            return null;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        List<RoutePoint> shoeMapLocations = history.routePointList;
        for (RoutePoint shoeMapLocation : shoeMapLocations) {
            builder.include(new LatLng(shoeMapLocation.latitude, shoeMapLocation.longitude));
        }
        return builder.build();
    }
}
