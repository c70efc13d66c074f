/*
 * Shows a completion screen that plays a sound when it opens and offers three buttons: return to
 * the app, rate it in the store, or close. onCreate plays the sound through the single MediaPlayer
 * field. The player is reset, given audio attributes and a raw resource URI, prepared
 * synchronously and started. It releases itself on completion or on a load error, and onDestroy
 * releases it as well.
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

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.OnClick;

import com.norbefen.stepcounter.tracker.MainApplication;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.base.BaseActivity;
import com.norbefen.stepcounter.tracker.main.MainActivity;
import com.norbefen.stepcounter.tracker.other.SplashActivity;

import java.io.IOException;

import unnamed.Analytics;
import unnamed.AppUtils;
import unnamed.DelayUtils;

public class ExerciseCompletion extends BaseActivity {

    /**
     * Created together with the activity; playCompletionSound resets this same instance rather
     * than making a new one.
     */
    public MediaPlayer mediaPlayer = new MediaPlayer();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_exercise_completion;
    }

    @Override
    public Toolbar findToolbar() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playCompletionSound();
    }

    public final void playCompletionSound() {
        mediaPlayer.reset();
        // API 24 and later get AudioAttributes for media playback of music; older versions fall
        // back to the music stream type.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build());
        } else {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }

        try {
            // The raw resource is addressed as an android.resource URI built from the package name
            // and the resource id.
            mediaPlayer.setDataSource(this, Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.exercise_completion));
            // prepare loads the sound synchronously, so start can follow right after it.
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(mp -> mediaPlayer.release());
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer.release();
        }
    }

    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    @OnClick({R.id.bt_ex_open_app, R.id.bt_ex_rate, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_ex_open_app:
                // Goes to MainActivity when MainApplication reports it alive, otherwise through
                // SplashActivity; either way this screen then closes.
                if (MainApplication.isMainActivityAlive) {
                    startActivity(new Intent(ExerciseCompletion.this, MainActivity.class));
                } else {
                    navigateTo(SplashActivity.class);
                }
                finish();
                break;
            case R.id.bt_ex_rate:
                // Logs the rate tap and calls DelayUtils.delay with 1500 ms before opening the
                // store page for this package.
                Analytics.getInstance().logEvent("EX_COMPLETION_RATE");
                DelayUtils.delay(this, 1500L);
                AppUtils.openMarketPage(this, getPackageName());
                break;
            case R.id.iv_close:
                finish();
                break;
        }
    }
}
