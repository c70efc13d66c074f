/*
 * Shows the screen that follows a finished exercise and plays a completion sound once, when it is
 * created. The finish, continue and close buttons all close the screen. Only finish also logs an
 * event, posts an ExerciseRecord with state 3 on the default EventBus for subscribed users, and
 * sends the stop action to RecordExerciseService. The single MediaPlayer is shared by playback and
 * onDestroy, and either of them may release it.
 */
package com.norbefen.stepcounter.tracker.exercise;

import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

import com.norbefen.stepcounter.tracker.MainApplication;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.base.BaseActivity;
import com.norbefen.stepcounter.tracker.service.RecordExerciseService;

import java.io.IOException;

import unnamed.Analytics;
import unnamed.ExerciseRecord;

public class ExerciseCompletionActivity extends BaseActivity {

    /**
     * Created with the activity and released when playback ends, when loading fails, or in
     * onDestroy.
     */
    public MediaPlayer mediaPlayer = new MediaPlayer();

    @Override public Toolbar findToolbar() {
        return null;
    }

    @Override public int getLayoutResId() {
        return R.layout.a9;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        playCompletionSound();
    }

    @Override public void onDestroy() {
        if (mediaPlayer != null) mediaPlayer.release();

        super.onDestroy();
    }

    @OnClick({ R.id.bt_ex_finish, R.id.bt_ex_continue, R.id.iv_close})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.bt_ex_finish) {
            Analytics.getInstance().logEvent("EX_COMPLETION_FINISH");
            // Only subscribed or purchased users post an ExerciseRecord with status 3 through
            // EventBus.
            if (isPremiumUser()) {
                EventBus eventBus = EventBus.getDefault();
                ExerciseRecord exerciseRecord = new ExerciseRecord();
                exerciseRecord.setState(3);
                eventBus.post(exerciseRecord);
            }

            // The service is told to stop through the "exercise_action_stop" action string, not by
            // stopService.
            Intent intent = new Intent(this, RecordExerciseService.class);
            intent.setAction("exercise_action_stop");
            startService(intent);
        }
        finish();
    }

    /**
     * Reads the static MainApplication.isSubscribed flag at click time, so a change made during
     * the session is seen.
     */
    public final boolean isPremiumUser() {
        return MainApplication.isSubscribed;
    }

    public final void playCompletionSound() {
        // reset returns the player to its idle state, the only state in which setDataSource is
        // accepted.
        mediaPlayer.reset();

        // From API 24, AudioAttributes mark the sound as media music; older versions use the
        // legacy music stream type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build());
        } else {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }

        try {
            // The android.resource URI names the bundled sound by package and resource id.
            mediaPlayer.setDataSource(ExerciseCompletionActivity.this,
                    Uri.parse("android.resource://" + getPackageName() + "/" + R.drawable.exercise_goal_reached));
            // prepare loads the sound synchronously on the main thread, so start can follow it at
            // once.
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(mp -> mediaPlayer.release());
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer.release();
        }
    }
}
