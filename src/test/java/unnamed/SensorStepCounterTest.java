/*
 * Feeds fake step-counter events into SensorStepCounter and FetchStepCounter. It checks what they
 * report to this test, which acts as their listener, and what they write to step_db through
 * StepRepository. Each event carries the sensor's count since boot: the first one after
 * registering only sets a baseline, and later ones are reported as differences. Every callback
 * appends a short string to reports, so the order of callbacks is asserted by index.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.norbefen.stepcounter.tracker.processor.exception.FetchStepException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

/** The step sensor counter: counter values become today's steps in step_db; midnight starts a new row. */
@RunWith(RobolectricTestRunner.class)
public class SensorStepCounterTest implements StepCounterListener {
    private Context context;
    private SensorManager sensorManager;
    private Sensor stepCounter;
    private final List<String> reports = new ArrayList<>();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Declares the step counter feature and adds a shadow TYPE_STEP_COUNTER sensor, so the
        // counters find a sensor to register with.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER, true);
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        stepCounter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensorManager).addSensor(stepCounter);
    }

    private void walk(float sinceBoot) {
        // Delivers a cumulative count to every registered listener, as the hardware step counter
        // does.
        shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(stepCounter).setValues(new float[]{sinceBoot}).build());
    }

    @Test
    public void counterValuesAddUpInTodaysRow() {
        SensorStepCounter counter = new SensorStepCounter(context, this);
        counter.register();
        walk(5000);  // the first value is the count since boot: a baseline
        walk(5012);
        walk(5020);

        assertEquals("registered", reports.get(0));
        // 5012 minus the 5000 baseline is +12, then 5020 minus 5012 is +8; the stored row holds
        // 12+8 = 20.
        assertEquals("+12", reports.get(1));
        assertEquals("+8", reports.get(2));
        assertEquals(20, new StepRepository(context).getTodayStats().blockingGet().steps);
    }

    @Test
    public void afterMidnightStepsGoToANewRow() {
        StepRepository repository = new StepRepository(context);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -1);
        Date yesterday = calendar.getTime();
        DailyStepRecord lastNight = new DailyStepRecord(DateTimeUtils.formatIsoDate(yesterday), yesterday, 7000, 0);
        repository.insertStat(lastNight).blockingAwait();
        SensorStepCounter counter = new SensorStepCounter(context, this);
        counter.register();
        counter.start();
        // it was counting yesterday until now; the minute tick finds the day changed
        counter.lastDate = lastNight.shortDate;
        counter.today = lastNight;
        context.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // Runs the broadcast on the main looper; the day change reports a total of 0 for the new
        // day.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("total 0", reports.get(1));
        walk(100);
        // After the day change, 100 is a fresh baseline, so only the 10 from 110 reach today's
        // row; yesterday's 7000 stays as it was.
        walk(110);

        assertEquals("+10", reports.get(2));
        assertEquals(10, repository.getTodayStats().blockingGet().steps);
        assertEquals(7000, repository.getStatForDate(yesterday).blockingGet().steps);
    }

    @Test
    public void theInAppCounterStartsFromTodaysStoredSteps() {
        Date now = new Date();
        DailyStepRecord today = new DailyStepRecord(DateTimeUtils.formatIsoDate(now), now, 300, 0);
        new StepRepository(context).insertStat(today).blockingAwait();
        FetchStepCounter counter = new FetchStepCounter(context, this);
        // Stopped before start, then the looper is idled so the stored total is read before any
        // events arrive.
        counter.stop();
        counter.start();
        shadowOf(Looper.getMainLooper()).idle();
        walk(40);
        walk(45);

        assertEquals("registered", reports.get(0));
        assertEquals("total 300", reports.get(1));
        assertEquals("+5", reports.get(2));
        counter.fetchCurrentStep(false);
        // The 300 stored plus the +5 seen since start gives 305.
        assertEquals("total 305", reports.get(3));
    }

    @Override public void onRegisterSuccess() { reports.add("registered"); }
    @Override public void onFetchCurrentStepSuccess(int steps, long activeMs) { reports.add("total " + steps); }
    @Override public void onStepChanged(int delta, long activeMs) { reports.add("+" + delta); }
    @Override public void onRegisterFailed(Throwable e) { reports.add("register failed"); }
    @Override public void onFetchStepException(FetchStepException e) { reports.add("fetch exception"); }
    @Override public void onFetchCurrentStepError(Throwable e) { reports.add("fetch error"); }
}
