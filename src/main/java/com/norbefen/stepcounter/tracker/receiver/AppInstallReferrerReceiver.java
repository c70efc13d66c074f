/*
 * On a broadcast with extras, and only while ReferrerConfig is not disabled, stores the intent's
 * "referrer" string extra in ReferrerStore under the same key.
 */
package com.norbefen.stepcounter.tracker.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import unnamed.ReferrerConfig;
import unnamed.ReferrerStore;

public class AppInstallReferrerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ReferrerConfig.get().isDisabled()) {
            return;
        }
        if (intent != null && intent.getExtras() != null) {
            Bundle data = intent.getExtras();
            ReferrerStore store = ReferrerStore.getInstance(context);
            // Mode, value and commit follow in this order on one store instance; an intent without
            // extras writes nothing.
            store.setMode(0);
            store.put("referrer", data.getString("referrer"));
            store.commit();
        }
    }
}
