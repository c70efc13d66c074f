/*
 * Presenter that plays a notification sound, loads exercise history, saves edits to it and reports
 * a day's total to an ExerciseCallback. onStart builds the SoundPool, and onDestroy releases it
 * along with every subscription gathered in the shared CompositeDisposable. A step event runs
 * syncSteps, which takes one of two paths and ends in callback.onTotalLoaded either way: the Fit
 * path sums activity-segment durations through onBucketsRead and sumActiveDuration, and the other
 * path reads the local step count.
 */
package unnamed;

import io.reactivex.CompletableObserver;
import io.reactivex.MaybeObserver;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.exercise.room.entity.ExerciseHistory;

import java.util.List;

/**
 * exercise presenter
 */

public class ExerciseTracker extends BasePresenter {
    public int soundId;
    public Context context;
    public ExerciseRepository repository;
    public ExerciseCallback callback;
    public SoundPool soundPool;
    /**
     * Every Rx subscription in this class is added here. Once onDestroy disposes the container,
     * any subscription added later is disposed as soon as it is added, so loads started after
     * destruction deliver nothing.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    public ExerciseTracker(Context context, ExerciseCallback callback) {
        super(context);
        this.callback = callback;
        this.context = context;
        this.repository = ExerciseRepository.getInstance(context);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Releasing the pool left by an earlier onStart means a restarted presenter keeps only one
        // SoundPool alive.
        if (soundPool != null) {
            soundPool.release();
        }
        loadSound();
    }

    @Override
    public void onDestroy() {
        if(soundPool != null) {
            soundPool.release();
        }
        if(disposables != null) {
            disposables.dispose();
        }
        super.onDestroy();
    }

    /**
     * load sound
     */
    public final void loadSound() {
        try {
            // SoundPool.Builder and AudioAttributes exist only from Lollipop on, so older devices
            // use the legacy constructor, limited to 5 streams on the system stream.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();

                soundPool = new SoundPool.Builder()
                        .setAudioAttributes(audioAttributes).build();

            } else {
                soundPool = new SoundPool(5, AudioManager.STREAM_SYSTEM, 0);
            }
            // playSound plays this id, so it depends on loadSound having run; soundPool stays null
            // until then.
            soundId = soundPool.load(context, R.raw.am, 1);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * play sound
     */
    public void playSound() {
        try {
            // Plays at full left and right volume, with priority 1, no loop (0) and normal rate
            // (1f).
            soundPool.play(soundId, 1, 1, 1, 0, 1f);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * fetch exercise record history by timestamp
     * @param timestamp database timestamp
     */
    public void fetchExerciseHistory(final long timestamp) {
        // Loaded on the io pool, delivered on the main thread. Errors and empty results produce
        // no callback.
        repository.getHistoryDetail(timestamp)
                .compose(RxSchedulers.applyMaybe())
                .subscribe(new MaybeObserver<ExerciseHistory>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(ExerciseHistory exerciseHistory) {
                        callback.onHistoryLoaded(exerciseHistory);
                    }
                    @Override
                    public void onComplete() {
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * handle step event
     * @param record daily step record
     */
    public void onStepEvent(DailyStepRecord record) {
        syncSteps(record);
    }

    /**
     * sync daily step to client interface
     * @param record daily step record
     */
    public final void syncSteps(DailyStepRecord record) {
        // A preference picks the source: with Fit enabled, the total comes from activity-segment
        // durations for record.date; otherwise it comes from the stored step count for that date.
        if(AppPreferences.getInstance(context).isEnableFit()) {
            StepsReader reader = new StepsReader(context);
            Task<DataReadResponse> response = reader.readActivitySegments(record.date);
            // A null task means no Fit read was started, so no total is reported for this event.
            if(response == null) {
                return;
            }
            // Only success is listened for, so a failed Fit read reports nothing.
            response.addOnSuccessListener(this::onBucketsRead);
        } else {
            StepRepository repository = new StepRepository(context);
            // There is no observeOn here, so onTotalLoaded runs on whatever thread the Single
            // emits on; it is not moved to the main thread.
            repository.getStepCountForDate(record.date)
                    .subscribeOn(RxSchedulers.computation())
                    .subscribe(new SingleObserver<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                        }

                        @Override
                        public void onSuccess(Long aLong) {
                            if (aLong == null) return;
                            callback.onTotalLoaded(aLong);
                        }

                        @Override
                        public void onError(Throwable e) {}
                    });
        }
    }

    /**
     * process read google fit data buckets
     * @param response data read response
     */
    public final void onBucketsRead(DataReadResponse response) {
        // Durations from every data set in every bucket are added together; with no buckets, the
        // callback still receives 0.
        List<Bucket> buckets = response.getBuckets();

        long total = 0;
        if (buckets.size() > 0) {
            for (Bucket bucket : buckets) {
                List<DataSet> dataSets = bucket.getDataSets();
                for (DataSet dataSet : dataSets) {
                    total += sumActiveDuration(dataSet);
                }
            }
        }
        callback.onTotalLoaded(total);
    }

    /**
     * accumulate total duration of data points whose activity type is not 3
     * @param dataSet data set
     * @return duration sum
     */
    public final long sumActiveDuration(DataSet dataSet) {
        // An empty data set adds nothing. Otherwise each point whose activity field is not 3
        // contributes its duration, so the points (activity 7, 600) and (activity 3, 300) give
        // 600.
        if (dataSet.isEmpty()) return 0;
        long duration = 0;
        List<DataPoint> dataPoints = dataSet.getDataPoints();
        for (DataPoint dp : dataPoints) {
            if(dp.getValue(Field.FIELD_ACTIVITY).asInt() != 3) {
                // Each int duration is added into a long, so a large total does not wrap at the
                // int limit.
                duration += dp.getValue(Field.FIELD_DURATION).asInt();
            }
        }
        return duration;
    }


    /**
     * save exercise history record detail
     * @param history exercise history record to update
     */
    public void saveExerciseHistory(ExerciseHistory history) {
        // The update is subscribed on RxSchedulers.mainThread. Only success posts an event; errors
        // are ignored.
        repository.updateHistory(history)
                .subscribeOn(RxSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }
                    @Override
                    public void onComplete() {
                        // The posted record carries only state 3; nothing from history is copied
                        // into it.
                        ExerciseRecord record = new ExerciseRecord();
                        record.setState(3);
                        EventBus.getDefault().post(record);
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }
}
