/*
 * Runs a foreground service that uploads or downloads the app's SQLite database files and an
 * avatar image through a FitScopes instance built for the current fitness account. The start
 * intent's action picks the path: the sync action chooses backup or restore from the stored
 * last-sync time, and the backup action goes straight to backup. Both paths build a list of
 * name-to-file pairs, run the transfer on the IO scheduler and handle the result on the main
 * thread. There they update AppPreferences flags, show a toast, post an ActionEvent on the default
 * EventBus and stop the service. The start call and these callbacks share the fromAutoSync and
 * backupManager fields.
 */
package com.norbefen.stepcounter.tracker.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import com.norbefen.stepcounter.tracker.R;

import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.ActionEvent;
import unnamed.AppPreferences;
import unnamed.ChannelType;
import unnamed.FitScopes;
import unnamed.FitnessClientHelper;
import unnamed.Logger2;
import unnamed.NotificationHelper;

public class SyncDatabaseService extends Service {
    public String logTag = "Sync-service";
    public AppPreferences prefs;
    /**
     * Created by syncData, or by backupDatabase when it is still null, and kept for the service's
     * lifetime; restoreDatabase needs it to be set already.
     */
    public FitScopes backupManager;
    /**
     * Set from each start intent and read later by the error callbacks, so a newer start
     * overwrites the value that an earlier, still-running transfer will see.
     */
    public boolean fromAutoSync;

    @Override
    public void onCreate() {
        super.onCreate();
        // Preferences are loaded before anything else so they exist when the first start command
        // arrives; the notification is shown here as well as in onStartCommand so the service is
        // in the foreground from creation.
        prefs = AppPreferences.getInstance(this);
        showForegroundNotification();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        showForegroundNotification();
        // With START_STICKY the system may restart the service with a null intent; that case and
        // any intent without an action start no transfer and leave the service running.
        if (intent != null && intent.getAction() != null) {
            // Defaults to false, so only starts that carry this extra count as automatic.
            fromAutoSync = intent.getBooleanExtra("from_auto_sync_data",
                    false);
            // Actions other than these two fall through the switch without starting a transfer.
            switch (intent.getAction()) {
                case "com.send.ACTION_SYNC_DATA":
                    syncData();
                    break;
                case "com.send.ACTION_BACK_UP_DATA":
                    backupDatabase();
                    break;
            }
        }
        return START_STICKY;
    }

    /**
     * Always replaces backupManager with a fresh instance for the current account, then chooses a
     * direction. If getLastSync() is 0, the remote copy is restored; any positive value backs up.
     * After a successful restore, lastSync holds the current millis, so the next call backs up.
     */
    public final void syncData() {
        backupManager
                =
                FitScopes.create(this, FitnessClientHelper.from(this, FitScopes.SCOPE).getAccount(),
                        "StepCounter");
        if (prefs.getLastSync() > 0) {
            backupDatabase();
        } else {
            restoreDatabase();
        }
    }

    public final void backupDatabase() {
        // Reuses an existing backupManager and creates one only when the backup action arrives
        // before any sync has built it.
        if (backupManager == null) {
            backupManager
                    =
                    FitScopes.create(this, FitnessClientHelper.from(this, FitScopes.SCOPE).getAccount(),
                            "StepCounter");
        }
        Logger2.log(logTag, "Start Backup...");
        // The main database file and its -wal and -shm companion files go together, each keyed by
        // its own file name, so the write-ahead log data travels with the database.
        List<Pair<String, File>> mFileList = new ArrayList<>();
        File file = getDatabasePath("drink_water_db");
        mFileList.add(new Pair<>(file.getName(), file));
        file = new File(file.getParent(), "drink_water_db-wal");
        mFileList.add(new Pair<>(file.getName(), file));
        file = new File(file.getParent(), "drink_water_db-shm");
        mFileList.add(new Pair<>(file.getName(), file));

        // The avatar is added only when a URI with a non-empty path is stored; it is keyed as
        // avatar.png whatever its local name, which is the key restoreDatabase asks for.
        if (prefs.getAvatarUri() != null && !TextUtils.isEmpty(prefs.getAvatarUri().getPath())) {
            file = new File(prefs.getAvatarUri().getPath());
            mFileList.add(new Pair<>("avatar.png", file));
        }

        // The transfer runs on the IO scheduler and the callbacks run on the main thread, where
        // the Toast calls must run.
        backupManager
                .backupFiles(mFileList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new CompletableObserver() {
                            public void onSubscribe(Disposable d) {
                            }

                            public void onComplete() {
                                Logger2.log(logTag, "Backup Success");
                                // Recording the success time makes later syncData calls choose
                                // backup.
                                prefs.setLastSync(System.currentTimeMillis());
                                prefs.setSyncing(false);
                                prefs.setAutoSyncData(false);
                                Toast.makeText(SyncDatabaseService.this, R.string.sync_backup_done,
                                        Toast.LENGTH_SHORT).show();
                                EventBus.getDefault().post(new ActionEvent(16));
                                stopSelf();
                            }

                            public void onError(Throwable e) {
                                e.printStackTrace();
                                // A failed automatic run sets the auto-sync flag back on so the
                                // sync stays pending; a failed manual run leaves that flag as it
                                // was.
                                if (fromAutoSync) {
                                    prefs.setAutoSyncData(true);
                                }
                                prefs.setSyncing(false);
                                Logger2.log(logTag, "Backup Error");
                                // Event 17 is posted for both backup and restore failures, so a
                                // listener cannot tell from the code alone which one failed.
                                EventBus.getDefault().post(new ActionEvent(17));
                                Toast.makeText(SyncDatabaseService.this, R.string.m7,
                                        Toast.LENGTH_SHORT).show();
                                stopSelf();
                            }
                        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only; clients cannot bind to it.
        return null;
    }

    /**
     * The fixed notification id 511 makes each call replace the same notification instead of
     * adding another. Any exception from building or starting it is printed and otherwise ignored,
     * and the caller goes on.
     */
    public final void showForegroundNotification() {
        try {
            NotificationHelper notificationHelper = new NotificationHelper(getApplicationContext());
            startForeground(511, notificationHelper.buildDefaultNotification(
                    notificationHelper.getChannelId(ChannelType.DEFAULT_CHANNEL, "channel_sync_data")));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void restoreDatabase() {
        // Only syncData calls this method, after setting backupManager; when it is null, the
        // method returns without stopping the service, changing preferences or posting an event.
        if (backupManager == null) {
            return;
        }
        // The database files are listed under the same names backupDatabase uses, so each entry
        // pairs a stored name with the local path to restore into.
        List<Pair<String, File>> mFileList = new ArrayList<>();
        File file = getDatabasePath("drink_water_db");
        mFileList.add(new Pair<>(file.getName(), file));
        file = new File(file.getParent(), "drink_water_db-wal");
        mFileList.add(new Pair<>(file.getName(), file));
        file = new File(file.getParent(), "drink_water_db-shm");
        mFileList.add(new Pair<>(file.getName(), file));

        // The avatar is restored into a new cache file named with the current millis, so each
        // restore writes to a file name of its own.
        File avatarFile = new File(getCacheDir(), "avatar_custom_" + System.currentTimeMillis());
        mFileList.add(new Pair<>("avatar.png", avatarFile));
        backupManager
                .restoreFiles(mFileList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new CompletableObserver() {
                            public void onSubscribe(Disposable d) {
                            }

                            public void onComplete() {
                                Logger2.log(logTag, "Restore Success");
                                Toast.makeText(SyncDatabaseService.this, R.string.rb,
                                        Toast.LENGTH_SHORT).show();
                                // Only a file that the restore actually produced becomes the
                                // avatar; otherwise the stored avatar URI is left unchanged.
                                if (avatarFile.exists()) {
                                    prefs.saveAvatarUri(Uri.fromFile(avatarFile));
                                }
                                prefs.setAutoSyncData(false);
                                prefs.setSyncing(false);
                                prefs.setLastSync(System.currentTimeMillis());
                                // Restore success posts 15, distinct from the 16 posted after a
                                // backup.
                                EventBus.getDefault().post(new ActionEvent(15));
                                stopSelf();
                            }

                            public void onError(Throwable e) {
                                e.printStackTrace();
                                if (fromAutoSync) {
                                    prefs.setAutoSyncData(true);
                                }
                                prefs.setSyncing(false);
                                Logger2.log(logTag, "Restore Error");
                                EventBus.getDefault().post(new ActionEvent(17));
                                Toast.makeText(SyncDatabaseService.this, R.string.m7,
                                        Toast.LENGTH_SHORT).show();
                                stopSelf();
                            }
                        });
    }
}
