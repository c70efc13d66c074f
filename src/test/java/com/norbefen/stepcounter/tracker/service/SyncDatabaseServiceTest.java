package com.norbefen.stepcounter.tracker.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppPreferences;

/**
 * The drink-water backup as the settings start it: a backup to the signed-in account's Drive
 * folder, then, on a phone that never synced, a sync that brings the same database file back.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncDatabaseServiceTest {

    Context context;
    AppPreferences prefs;

    @Before
    public void setUp() {
        AppPreferences.instance = null;
        context = RuntimeEnvironment.getApplication();
        prefs = AppPreferences.getInstance(context);
        // The Google account the sign-in stand-in keeps once signed in.
        context.getSharedPreferences("google_sign_in", Context.MODE_PRIVATE).edit()
                .putString("account", "1001;walker@mail.example;Walker").commit();
    }

    void run(String action) throws Exception {
        prefs.setSyncing(true);
        Robolectric.buildService(SyncDatabaseService.class, new Intent(action)).create().startCommand(0, 1);
        for (int i = 0; i < 500 && prefs.isSyncing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(prefs.isSyncing());
    }

    static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    @Test
    public void backupThenRestoreBringsTheDatabaseBack() throws Exception {
        File db = context.getDatabasePath("drink_water_db");
        write(db, "drink water database v1");
        byte[] backedUp = Files.readAllBytes(db.toPath());

        run("com.send.ACTION_BACK_UP_DATA");
        assertTrue(prefs.getLastSync() > 0);

        // Another phone: its own data, never synced.
        write(db, "another phone's database");
        prefs.setLastSync(0);
        run("com.send.ACTION_SYNC_DATA");

        assertArrayEquals(backedUp, Files.readAllBytes(db.toPath()));
        assertTrue(prefs.getLastSync() > 0);
    }
}
