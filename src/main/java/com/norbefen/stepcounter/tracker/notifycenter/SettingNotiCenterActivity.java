/*
 * Shows three switches for follow, comment and reaction notifications, each starting from the
 * value stored in AppPreferences and writing it back on every toggle, with no separate save step.
 * BaseActivity gets the layout and toolbar through getLayoutResId and findToolbar.
 */
package com.norbefen.stepcounter.tracker.notifycenter;

import android.os.Bundle;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.base.BaseActivity;

import unnamed.AppPreferences;

/**
 * Which social pushes show a system notification: new followers, comments, reactions.
 */
public class SettingNotiCenterActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_setting_noti_center;
    }

    @Override
    public Toolbar findToolbar() {
        return findViewById(R.id.toolbar_setting_noti);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One preferences object serves both the initial reads and the writes made by the
        // listeners.
        AppPreferences preferences = AppPreferences.getInstance(this);
        SwitchCompat follow = findViewById(R.id.sw_notify_follow);
        SwitchCompat comment = findViewById(R.id.sw_notify_comment);
        SwitchCompat reaction = findViewById(R.id.sw_notify_reaction);
        // The switches are set before their listeners are attached, so loading the stored values
        // does not write them back.
        follow.setChecked(preferences.isNotifyFollow());
        comment.setChecked(preferences.isNotifyComment());
        reaction.setChecked(preferences.isNotifyReaction());
        // Each toggle is saved at once; leaving the screen needs no extra step to keep the choice.
        follow.setOnCheckedChangeListener((v, checked) -> preferences.setNotifyFollow(checked));
        comment.setOnCheckedChangeListener((v, checked) -> preferences.setNotifyComment(checked));
        reaction.setOnCheckedChangeListener((v, checked) -> preferences.setNotifyReaction(checked));
    }
}
