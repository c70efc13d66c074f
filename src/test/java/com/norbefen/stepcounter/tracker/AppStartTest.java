package com.norbefen.stepcounter.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import com.norbefen.stepcounter.tracker.main.MainActivity;
import com.norbefen.stepcounter.tracker.main.PermissionRequiredActivity;
import com.norbefen.stepcounter.tracker.main.StepHomeFragment;
import com.norbefen.stepcounter.tracker.notifycenter.wrapper.DataLoader;
import com.norbefen.stepcounter.tracker.other.PolicyActivity;
import com.norbefen.stepcounter.tracker.other.SplashActivity;
import com.norbefen.stepcounter.tracker.profile.ProfileActivity;
import com.norbefen.stepcounter.tracker.profile.ProfileModel;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import butterknife.internal.DebouncingOnClickListener;
import unnamed.AppPreferences;
import unnamed.DailyStepRepository;
import unnamed.ExercisePrefs;
import unnamed.ExerciseRepository;
import unnamed.HomePresenter;
import unnamed.NotifyDbManager;

/**
 * The start (README): boots the app as Android does, the Application, then the launcher intent,
 * follows each activity it starts and writes a PNG of each screen to target/screens/.
 * Run alone: mvn -B -ntp test -Dtest=AppStartTest
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStartTest {

    public Application app;
    public AppPreferences prefs;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        forgetEarlierApp();
        prefs = AppPreferences.getInstance(app);
        java.lang.reflect.Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** C1: the intro offers the policy and Start; Start leads through the profile and the setup checklist home. */
    @Test
    public void firstRun() throws Exception {
        assertTrue(app instanceof MainApplication);
        SplashActivity splash = (SplashActivity) launch(null, "first-1-splash");
        // The intro plays before Start shows.
        for (int i = 0; i < 100 && splash.tvStart.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(View.VISIBLE, splash.tvPolicy.getVisibility());
        shot(splash, "first-1-splash");
        Spanned links = (Spanned) splash.tvPolicy.getText();
        links.getSpans(0, links.length(), ClickableSpan.class)[0].onClick(splash.tvPolicy);
        PolicyActivity policy = follow(splash, PolicyActivity.class, "first-2-policy");
        assertEquals(app.getString(R.string.py), policy.tvToolbarTitle.getText().toString());
        policy.finish();

        splash.tvStart.performClick();
        idle();
        assertTrue(prefs.isAgreePolicy());
        ProfileActivity profile = follow(splash, ProfileActivity.class, "first-3-profile");
        profile.edUserName.setText("Alex");
        profile.findViewById(R.id.tv_profile_start).performClick();
        idle();
        assertEquals("Alex", prefs.getProfile().name);

        PermissionRequiredActivity setup = follow(profile, PermissionRequiredActivity.class, "first-4-permission");
        assertFalse(setup.tvPsmDone.isEnabled());
        // The sensor row asks Android and the person allows it; battery optimisation opens
        // Android's settings and the person comes back.
        setup.tvPmsSensorCta.performClick();
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        setup.onRequestPermissionsResult(shadowOf(setup).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.ACTIVITY_RECOGNITION}, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        setup.tvPsmProtectedCta.performClick();
        idle();
        shot(setup, "first-4-permission");
        assertTrue(setup.tvPsmDone.isEnabled());
        setup.tvPsmDone.performClick();
        idle();

        MainActivity main = follow(setup, MainActivity.class, "first-5-main");
        StepHomeFragment home = main.getFragment(0);
        assertTrue(home.isVisible());
        assertEquals("6,000", home.tvGoalsDaily.getText().toString());
    }

    /** C2: with the policy agreed and a profile saved, the splash goes home by itself; no ad shows. */
    @Test
    public void returningUser() {
        prefs.setAgreePolicy();
        ProfileModel profile = prefs.getProfile();
        profile.name = "Alex";
        prefs.saveProfile(profile);
        prefs.setGoalStep(8000);
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        SplashActivity splash = (SplashActivity) launch(null, "returning-1-splash");
        assertEquals(View.GONE, splash.tvStart.getVisibility());
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);

        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).peekNextStartedActivity().getComponent().getClassName());
        MainActivity main = follow(splash, MainActivity.class, "returning-2-main");
        StepHomeFragment home = main.getFragment(0);
        assertEquals(0, main.currentTab);
        assertEquals("8,000", home.tvGoalsDaily.getText().toString());
    }

    /**
     * Singletons holding an earlier test's context or database, and the counts and the recording
     * flag earlier tests leave behind (ScreensTest shares this class's sandbox).
     */
    public static void forgetEarlierApp() {
        AppPreferences.instance = null;
        ExercisePrefs.instance = null;
        ExerciseRepository.instance = null;
        DailyStepRepository.instance = null;
        NotifyDbManager.instance = null;
        DataLoader.instance = null;
        HomePresenter.stepCount = 0;
        MainApplication.isRecordingExercise = false;
    }

    /** Starts the activity the intent names (the launcher intent when null), as Android would. */
    public static Activity launch(Intent intent, String name) {
        Application app = RuntimeEnvironment.getApplication();
        if (intent == null) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else if (intent.getComponent() == null) {
            ActivityInfo target = app.getPackageManager().resolveActivity(intent, 0).activityInfo;
            intent.setClassName(target.packageName, target.name);
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            // The services it started run, as Android would run them.
            for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
                Class<? extends Service> cls = Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
                Robolectric.buildService(cls, service).create().startCommand(0, 1);
                idle();
            }
            shot(activity, name);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the TYPE activity FROM started (others it started, e.g. Android's own screens, are passed over). */
    public static <T extends Activity> T follow(Activity from, Class<T> type, String name) {
        for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                return type.cast(launch(next, name));
            }
        }
        throw new AssertionError(name + ": " + type.getSimpleName() + " was not started");
    }

    /** Draws the window's decor view to target/screens/NAME.png. */
    public static void shot(Activity activity, String name) {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the work handed to other threads has come back. */
    public static void idle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
