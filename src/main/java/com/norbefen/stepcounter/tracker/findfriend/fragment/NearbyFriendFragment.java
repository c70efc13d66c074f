/*
 * Lists users near the device's last known position, a page at a time, and lets the user follow or
 * unfollow them. On the tab's first showing with a signed-in account, it checks the fine-location
 * permission, asking for it if needed, and then reads the newest provider fix. From that fix it
 * requests the first page. Further pages are requested when the list is scrolled to its bottom;
 * the page counter and the loading flag, shared by the scroll listener and the response handlers,
 * keep requests one at a time and stop them at the end. Every request's subscription goes into one
 * composite, cleared when the view is destroyed.
 */
package com.norbefen.stepcounter.tracker.findfriend.fragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.maps.model.LatLng;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.findfriend.adapter.FindFriendAdapter;
import com.norbefen.stepcounter.tracker.retrofit.engine.APIUserService;
import com.norbefen.stepcounter.tracker.retrofit.model.FindFriendModel;

import java.util.List;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import net.idik.lib.cipher.so.CipherClient;
import org.greenrobot.eventbus.EventBus;
import unnamed.ApiServiceFactory;
import unnamed.AppPreferences;
import unnamed.BaseFragment;
import unnamed.FindFriendEvent;
import unnamed.FollowEvent;
import unnamed.RxSchedulers;
import unnamed.UserMapper;

/**
 * Second tab of FindFriendActivity: users near the device's last known position, 30 a page, with
 * their distance. It asks for the location permission the first time the tab is shown.
 */
public class NearbyFriendFragment extends BaseFragment implements FindFriendAdapter.FollowListener {

    /**
     * Matched in onRequestPermissionsResult so that results for other requests are ignored.
     */
    public static final int REQUEST_LOCATION = 301;

    public RecyclerView recyclerView;
    public ViewGroup viewEmpty;
    public ProgressBar progressBar;
    public FindFriendAdapter adapter;
    public APIUserService userService;
    /**
     * Holds the subscription of each list and follow request; onDestroyView clears it so that late
     * responses no longer reach the discarded views.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    public String userId;
    public LatLng location;
    /**
     * Index of the next page to ask for, starting at 0; -1 means paging has ended, after a short
     * page or any error, and both the scroll listener and loadNearby then do nothing.
     */
    public int page = 0;
    /**
     * True while a page request is outstanding, so the scroll listener cannot start a second one.
     */
    public boolean loading = false;
    /**
     * Set once the tab has begun with a signed-in account, so later showings neither reload nor
     * ask again for the permission.
     */
    public boolean started = false;

    @Override
    public int getLayoutId() {
        return R.layout.da;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycle_find_friend_country);
        viewEmpty = view.findViewById(R.id.layout_nearby_empty);
        progressBar = view.findViewById(R.id.progress_bar_top_friend);
        // Stays hidden until a position is found and the first page is requested.
        progressBar.setVisibility(View.GONE);
        userService = ApiServiceFactory.getUserService();
        adapter = new FindFriendAdapter(getContext(), true, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // Runs when scrolling changes state at the bottom (canScrollVertically(1) is
                // false), with no request running and pages left. The loading row is posted so
                // that the adapter change happens after this scroll callback rather than inside
                // it.
                if (!loading && page != -1 && !rv.canScrollVertically(1)) {
                    rv.post(() -> adapter.addLoadingItem());
                    loadNearby(true);
                }
            }
        });
    }

    @Override
    public void onFirstVisible() {
        // With no signed-in account, started stays false, so a later showing tries again.
        if (started || getContext() == null) return;
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(getContext());
        if (account == null) return;
        started = true;
        userId = account.getId();
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // The flow continues in onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
            return;
        }
        startWithLocation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_LOCATION) return;
        // An interrupted request gives empty results and is treated like a denial: the empty view
        // shows, and since started is already true the tab does not ask again.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startWithLocation();
        } else {
            viewEmpty.setVisibility(View.VISIBLE);
        }
    }

    public final void startWithLocation() {
        // Without any fix the empty view shows and no request is made.
        location = lastKnownLocation();
        if (location == null) {
            viewEmpty.setVisibility(View.VISIBLE);
            return;
        }
        adapter.setLocation(location);
        progressBar.setVisibility(View.VISIBLE);
        loadNearby(false);
    }

    @SuppressWarnings("MissingPermission")
    public final LatLng lastKnownLocation() {
        LocationManager manager = (LocationManager) requireContext().getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return null;
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null && (best == null || last.getTime() > best.getTime())) best = last;
        }
        return best == null ? null : new LatLng(best.getLatitude(), best.getLongitude());
    }

    /**
     * With more true the page is appended behind the loading row, else it replaces the list.
     */
    public final void loadNearby(final boolean more) {
        // Nothing is sent without a position or after paging has ended.
        if (location == null || page == -1) return;
        loading = true;
        userService.getUsersNearby(CipherClient.access_key(), AppPreferences.getInstance(getContext()).getSignatureApi(),
                userId, location.latitude, location.longitude, page, 30)
                .compose(RxSchedulers.applySingle())
                .subscribe(new SingleObserver<List<FindFriendModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(List<FindFriendModel> users) {
                        // A full page of 30 moves to the next index, a shorter one ends paging:
                        // page 2 returning 30 users makes it 3, returning 12 makes it -1.
                        page = users.size() >= 30 ? page + 1 : -1;
                        if (more) {
                            // The loading row goes first, so that it does not stay between the old
                            // and the new rows.
                            adapter.removeLoadingItem();
                            adapter.addItems(users);
                        } else {
                            adapter.setItems(users);
                        }
                        showEmpty();
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error also ends paging, so later scrolls to the bottom do not retry.
                        page = -1;
                        if (more) adapter.removeLoadingItem();
                        showEmpty();
                        loading = false;
                    }
                });
    }

    public final void showEmpty() {
        progressBar.setVisibility(View.GONE);
        // Follows the adapter's count, so an empty appended page keeps the earlier rows on show.
        viewEmpty.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFollow(FindFriendModel model) {
        // A follow needs no row position: the row was already marked on the tap.
        sendFollow(model, -1, true);
    }

    @Override
    public void onUnfollow(FindFriendModel model, int pos) {
        sendFollow(model, pos, false);
    }

    @Override
    public void onItemClick(FindFriendModel model, int pos) {
    }

    public final void sendFollow(FindFriendModel model, int pos, boolean follow) {
        String signature = AppPreferences.getInstance(getContext()).getSignatureApi();
        (follow ? userService.followUser(CipherClient.access_key(), signature, userId, model.id)
                : userService.unFollowUser(CipherClient.access_key(), signature, userId, model.id))
                .compose(RxSchedulers.applySingle())
                .subscribe(new SingleObserver<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(Integer result) {
                        // Only an unfollow clears its row here, by position. The two events then
                        // let other screens update the user and the friend lists.
                        if (!follow && pos >= 0) adapter.setFollowing(pos, false);
                        EventBus.getDefault().post(new FollowEvent(1, UserMapper.map(model)));
                        EventBus.getDefault().post(new FindFriendEvent(4, model));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A follow marked the row on the tap; a failed request puts it back.
                        if (follow) {
                            model.isFollowing = false;
                            adapter.updateItem(model);
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Disposes pending requests before the views they would touch are gone.
        disposables.clear();
        super.onDestroyView();
    }
}
