/*
 * Shows an invite screen that builds a deep link from the launching intent and lets the user copy
 * it or share it. launch packs a user id, a post id and a link type into the intent. onCreate logs
 * an open event and calls loadInviteLink, which asks DeepLinkLoader for a link and gets the answer
 * later through a callback. Either callback ends in setLinkText, which fills tvLink and the
 * shareMessage field that every share handler sends.
 */
package com.norbefen.stepcounter.tracker.ranking.invite;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Telephony;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppUtils;
import unnamed.Analytics;
import unnamed.DeepLinkType;
import unnamed.DeepLinkLoader;
import unnamed.Logger2;

public class InviteMemberActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_link)
    public TextView tvLink;

    @BindView(R.id.tv_toolbar_title)
    public TextView tvTitle;

    /**
     * Empty until a DeepLinkLoader callback reaches setLinkText, so a share tapped before then
     * sends empty text.
     */
    public String shareMessage = "";

    @Override
    public Toolbar findToolbar() {
        return this.toolbar;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.ai;
    }

    /**
     * Reads the extras written by launch, and a missing link type falls back to INVITE. If either
     * id is present, the toolbar title switches to another string. Both ids go into the map under
     * post_id and uuid even when null, since HashMap accepts null values.
     */
    public final void loadInviteLink() {
        Intent intent = getIntent();
        String openUserId = intent.getStringExtra("open_user_id");
        String postId = intent.getStringExtra("data_post_id");
        DeepLinkType deepLinkType = (DeepLinkType) intent.getSerializableExtra("data_deeplink_type");
        if (deepLinkType == null) {
            deepLinkType = DeepLinkType.INVITE;
        }
        if (openUserId != null || postId != null) {
            tvTitle.setText(getString(R.string.bl));
        }

        Map<String, Object> deeplinkMap = new HashMap<>();
        deeplinkMap.put("post_id", postId);
        deeplinkMap.put("uuid", openUserId);

        DeepLinkLoader.createLink(this, deepLinkType, deeplinkMap, new DeepLinkLoader.LinkCallback() {
            @Override
            public void onFailure(String error) {
                // On failure a fixed fallback link is shown and shared instead, and the error is
                // only logged, so the screen still has a link to copy.
                setLinkText("https://link.app-invite.example/a/invite");
                Logger2.log(error);
            }

            @Override
            public void onSuccess(String deepLink) {
                setLinkText(deepLink);
            }
        });
    }

    public final void logShareClick() {
        Analytics.getInstance().logEvent("INVITE_CLICK_SHARE_LINK");
    }

    /**
     * Sends plain text to one named app through ACTION_SEND. Any failure, such as no activity
     * handling the intent, is printed and swallowed, so the tap does nothing.
     */
    public final void shareToPackage(String packageName, String shareMessage) {
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            sharingIntent.setType("text/plain");
            sharingIntent.setPackage(packageName);
            sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(sharingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If the target package is not installed, its store page opens and no share event is logged.
     * The event is logged only when the share is actually attempted. clickIcon3 follows the same
     * flow with another package.
     */
    @OnClick(R.id.icon_share_1)
    public void clickIcon1() {
        try {
            String facebookPackage = "com.facebook.katana";
            if (!AppUtils.isPackageInstalled(this, facebookPackage)) {
                AppUtils.openMarketPage(this, facebookPackage);
            } else {
                logShareClick();
                shareToPackage(facebookPackage, shareMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.icon_share_2)
    public void clickIcon2() {
        try {
            logShareClick();
            shareBySms(shareMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.icon_share_3)
    public void clickIcon3() {
        try {
            String messengerPackage = "com.facebook.orca";
            if (!AppUtils.isPackageInstalled(this, messengerPackage)) {
                AppUtils.openMarketPage(this, messengerPackage);
            } else {
                logShareClick();
                shareToPackage(messengerPackage, shareMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Goes through the system chooser with no package check, so any app that accepts plain text
     * can receive it.
     */
    @OnClick(R.id.icon_share_4)
    public void clickIcon4() {
        try {
            logShareClick();
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            sendIntent.setType("text/plain");
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(sendIntent, "Choose application"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On KitKat and later it sends ACTION_SEND to the default SMS app. Older versions open the
     * messaging screen with an empty recipient and the text as sms_body. Exceptions are not caught
     * here, but the clickIcon2 caller catches them.
     */
    public void shareBySms(String message) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            String defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(this);

            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, message);

            if (defaultSmsPackageName != null)//Can be null in case that there is no default, then the user would be able to choose any app that support this intent.
            {
                sendIntent.setPackage(defaultSmsPackageName);
            }
            startActivity(sendIntent);

        } else //For early versions, do what worked for you before.
        {
            Intent smsIntent = new Intent(android.content.Intent.ACTION_VIEW);
            smsIntent.setType("vnd.android-dir/mms-sms");
            smsIntent.putExtra("address", "");
            smsIntent.putExtra("sms_body", message);
            startActivity(smsIntent);
        }
    }

    /**
     * Keeps the shown link and the share text in step: the message is the kf format string with
     * the link as its argument.
     */
    public final void setLinkText(String deeplink) {
        tvLink.setText(deeplink);
        shareMessage = String.format(getString(R.string.kf), deeplink);

    }

    /**
     * Copies whatever tvLink shows at the time, which may be the fallback link. The toast appears
     * even when no clipboard service is returned.
     */
    @OnClick(R.id.bt_copy_link)
    public void onButtonCopyLinkClicked() {
        Analytics.getInstance().logEvent("INVITE_CLICK_COPY");
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Text", tvLink.getText().toString());
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
        }
        Toast.makeText(this, "Copied to Clipboard!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.getInstance().logEvent("INVITE_LINK_OPEN");
        // loadInviteLink writes tvTitle without a null check, so the views must already be bound
        // when super.onCreate returns.
        loadInviteLink();
    }

    /**
     * These extra keys must match the ones loadInviteLink reads, or the ids and the type arrive as
     * null.
     */
    public static void launch(Activity activity, String uuid, String postId, DeepLinkType deepLinkType) {
        Intent i = new Intent(activity, InviteMemberActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("open_user_id", uuid);
        i.putExtra("data_post_id", postId);
        i.putExtra("data_deeplink_type", deepLinkType);
        activity.startActivity(i);
    }
}
