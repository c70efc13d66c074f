/*
 * Lists the user's smart watch brands in two sections, connected and connectable, built from the
 * brand map in AppPreferences. A disconnect click on the "AGarmin" brand asks for confirmation and
 * then logs out through GarminAuthManager. A connect click on that brand opens the Garmin OAuth
 * screen. A successful logout or an AuthEvent with status 4 restarts the activity, and onCreate
 * then rebuilds both lists from the saved map.
 */
package com.norbefen.stepcounter.tracker.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.common.collect.Lists;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.base.BaseActivity;
import com.norbefen.stepcounter.tracker.dialog.LogoutDialog;
import com.norbefen.stepcounter.tracker.garmin.GarminOAuthenActivity;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppPreferences;
import unnamed.Analytics;
import unnamed.AuthEvent;
import unnamed.GarminAuthManager;
import unnamed.RxSchedulers;

/**
 * Manager Connected SmartWatch, device can choose to connect garmin
 */
public class SmartWatchManagerActivity extends BaseActivity implements SmartWatchAdapter.BrandClickListener {

    public AppPreferences connectionManager;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.rv_connected)
    public RecyclerView rvConnected;
    @BindView(R.id.rv_device_list)
    public RecyclerView rvDeviceList;

    @BindView(R.id.layout_connected)
    public ViewGroup layoutConnected;
    @BindView(R.id.layout_device_list)
    public ViewGroup layoutDeviceList;

    @BindView(R.id.view_loading)
    public ViewGroup viewLoading;

    /**
     * updateDeviceLists replaces both lists with new instances on every call and hands them to the
     * adapters; setupRecyclerViews checks them to decide which adapters to attach.
     */
    public List<String> connectedNames = new ArrayList<>();
    public List<String> deviceListNames = new ArrayList<>();

    public SmartWatchAdapter connectedAdapter;
    public SmartWatchAdapter deviceListAdapter;

    /**
     * Kept so that onDestroy can dismiss the dialog if it is still showing, which avoids leaking
     * its window.
     */
    public LogoutDialog logoutDialog;

    /**
     * Set in onSubscribe of the logout call and disposed in onDestroy, so a logout that ends after
     * the activity is gone does not run its callbacks against destroyed views.
     */
    private Disposable logoutDisposable;

    @Override
    public int getLayoutResId() {
        return R.layout.b1;
    }

    @Override
    public Toolbar findToolbar() {
        return toolbar;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        connectionManager = AppPreferences.getInstance(this);

        connectedAdapter = new SmartWatchAdapter(this, true);
        deviceListAdapter = new SmartWatchAdapter(this, false);
        deviceListAdapter.setItemClickListener(this);
        connectedAdapter.setItemClickListener(this);

        // The order matters because updateDeviceLists fills the name lists that setupRecyclerViews
        // checks. If the two calls were swapped, both lists would still be empty and no adapter
        // would be attached.
        updateDeviceLists();
        setupRecyclerViews();
    }

    @Override
    public void onDestroy() {
        EventBus eventBus = EventBus.getDefault();
        if (eventBus != null && eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        if (logoutDialog != null && logoutDialog.isShowing()) {
            logoutDialog.dismiss();
        }
        if (logoutDisposable != null) {
            logoutDisposable.dispose();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AuthEvent event) {
        // Only status 4 logs the Garmin success event and restarts; any other status is ignored.
        if (event.getStatus() == 4) {
            Analytics.getInstance().logEvent("GARMIN_CONNECT_SUCCESS");
            restart();
        }
    }

    public final void setupRecyclerViews() {
        rvConnected.setLayoutManager(new LinearLayoutManager(this));
        rvConnected.setHasFixedSize(true);
        rvDeviceList.setLayoutManager(new LinearLayoutManager(this));
        rvDeviceList.setHasFixedSize(true);

        rvConnected.setNestedScrollingEnabled(false);
        rvDeviceList.setNestedScrollingEnabled(false);

        // A list that is empty leaves its recycler view without an adapter, and updateDeviceLists
        // has already hidden the section around it.
        if (!connectedNames.isEmpty()) {
            rvConnected.setAdapter(connectedAdapter);
        }

        if (!deviceListNames.isEmpty()) {
            rvDeviceList.setAdapter(deviceListAdapter);
        }
    }

    /**
     * Splits the stored brand map into the two lists in sorted key order. A true value puts a
     * brand in the connected list. A false or null value lists it as connectable only when its
     * name equals "AGarmin", ignoring case; any other brand is dropped. Example: {Polar=false,
     * AGarmin=false, Fitbit=true} sorts to AGarmin, Fitbit, Polar, which gives connected [Fitbit]
     * and device list [AGarmin], and Polar appears in neither.
     */
    public final void updateDeviceLists() {
        connectedNames = new ArrayList<>();
        deviceListNames = new ArrayList<>();
        HashMap<String, Boolean> map = connectionManager.getSmartwatchDevices();
        List<String> brandNames = Lists.newArrayList(map.keySet());
        Collections.sort(brandNames);

        for (String brandName : brandNames) {
            Boolean isConnected = map.get(brandName);
            if (isConnected != null && isConnected) {
                connectedNames.add(brandName);
            } else if ("AGarmin".equalsIgnoreCase(brandName)) {
                deviceListNames.add(brandName);
            }
        }

        layoutConnected.setVisibility(connectedNames.isEmpty() ? View.GONE : View.VISIBLE);
        layoutDeviceList.setVisibility(deviceListNames.isEmpty() ? View.GONE : View.VISIBLE);

        connectedAdapter.setBrands(connectedNames);
        deviceListAdapter.setBrands(deviceListNames);
    }


    @Override
    public void onBrandClick(String brandName, boolean isDisconnect, int position) {
        // Only the "AGarmin" brand reacts; a click on any other brand does nothing in either mode.
        if (isDisconnect) {
            if (brandName.equalsIgnoreCase("AGarmin")) {
                logoutDialog = new LogoutDialog(this);
                logoutDialog.setDescription(getString(R.string.fd));
                logoutDialog.setActionText(getString(R.string.fc));
                logoutDialog.setListener(this::disconnectGarmin);
                logoutDialog.show(true, false);
            }
        } else {
            if (brandName.equalsIgnoreCase("AGarmin")) {
                navigateTo(GarminOAuthenActivity.class);
            }
        }

    }

    public final void disconnectGarmin() {
        viewLoading.setVisibility(View.VISIBLE);
        new GarminAuthManager<>(this).logout().compose(RxSchedulers.applyCompletable()).subscribe(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable disposable) {
                logoutDisposable = disposable;
            }

            @Override
            public void onComplete() {
                // On success, both the Garmin flag and the "AGarmin" entry of the brand map are
                // set to false and saved. After the restart, updateDeviceLists therefore places
                // Garmin back in the connectable list.
                connectionManager.setGarminConnected(false);
                HashMap<String, Boolean> map = connectionManager.getSmartwatchDevices();
                Iterator iterator = map.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry pair = (Map.Entry) iterator.next();
                    String key = (String) pair.getKey();
                    if ("AGarmin".equals(key)) {
                        map.put(key, false);
                    }
                }
                connectionManager.saveSmartwatchDevices(map);
                viewLoading.setVisibility(View.GONE);
                restart();
            }

            @Override
            public void onError(Throwable throwable) {
                // On failure only the loading view is hidden; the stored connection state is left
                // as it was and the screen is not restarted.
                viewLoading.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Reuses the launching intent: finishing and starting a new copy runs onCreate again, which
     * rereads the preferences and rebuilds both lists.
     */
    public final void restart() {
        Intent intent = getIntent();
        finish();
        startActivity(intent);
    }
}
