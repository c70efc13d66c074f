// Stand-in for the Google Drive app-data folder the backup goes to: a local folder per account and app (no network).
package drive;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The files are kept under the app's data folder in drive/ACCOUNT_ID/APP_NAME, each by the name it
 * was uploaded under.
 */
public class DriveAppFolder {

    private final File folder;

    private DriveAppFolder(File folder) {
        this.folder = folder;
    }

    /** Throws when no account is signed in: there is no drive to reach. */
    public static DriveAppFolder open(Context context, String accountId, String appName) throws IOException {
        if (accountId == null || accountId.isEmpty()) {
            throw new IOException("no signed-in account");
        }
        File folder = new File(new File(new File(context.getFilesDir().getParentFile(), "drive"), accountId), appName);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("cannot open " + folder);
        }
        return new DriveAppFolder(folder);
    }

    public boolean has(String name) {
        return new File(folder, name).isFile();
    }

    public void upload(String name, File from) throws IOException {
        copy(from, new File(folder, name));
    }

    public void download(String name, File to) throws IOException {
        File from = new File(folder, name);
        if (!from.isFile()) {
            throw new FileNotFoundException(name);
        }
        copy(from, to);
    }

    public void delete(String name) {
        new File(folder, name).delete();
    }

    private static void copy(File from, File to) throws IOException {
        File parent = to.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }
}
