package unnamed;

import android.content.Context;
import android.util.Pair;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.io.File;
import java.util.List;

import drive.DriveAppFolder;
import io.reactivex.Completable;

/**
 * The Google Drive backup: the scope the app asks for (one scope, the app-data folder, under the
 * names its callers use), and, made by create, the account's backup folder of the app, which copies
 * named files to it and back.
 */
public class FitScopes {

    public static final String DEFAULT = "https://www.googleapis.com/auth/drive.appdata";
    public static final String SCOPE = DEFAULT;
    public static final String BACKUP = DEFAULT;
    public static final String SYNC_DATA = DEFAULT;

    public final Context context;
    public final GoogleSignInAccount account;
    public final String appName;

    public FitScopes(Context context, GoogleSignInAccount account, String appName) {
        this.context = context.getApplicationContext();
        this.account = account;
        this.appName = appName;
    }

    public static FitScopes create(Context context, GoogleSignInAccount account, String appName) {
        return new FitScopes(context, account, appName);
    }

    public final DriveAppFolder openFolder() throws Exception {
        return DriveAppFolder.open(context, account != null ? account.getId() : null, appName);
    }

    /**
     * Each file goes up under its name. A listed file that does not exist is removed from the
     * backup, so a backup never mixes a database with a -wal or -shm file of an older one.
     */
    public Completable backupFiles(List<Pair<String, File>> files) {
        return Completable.fromAction(() -> {
            DriveAppFolder folder = openFolder();
            for (Pair<String, File> file : files) {
                if (file.second.isFile()) {
                    folder.upload(file.first, file.second);
                } else {
                    folder.delete(file.first);
                }
            }
        });
    }

    /**
     * With no backup at all nothing changes. Otherwise every listed file takes the backup's copy,
     * and a listed file the backup does not hold is removed, so the restored set is the backed-up
     * one.
     */
    public Completable restoreFiles(List<Pair<String, File>> files) {
        return Completable.fromAction(() -> {
            DriveAppFolder folder = openFolder();
            boolean any = false;
            for (Pair<String, File> file : files) {
                any |= folder.has(file.first);
            }
            if (!any) {
                return;
            }
            for (Pair<String, File> file : files) {
                if (folder.has(file.first)) {
                    folder.download(file.first, file.second);
                } else {
                    file.second.delete();
                }
            }
        });
    }
}
