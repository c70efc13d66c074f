/*
 * Shows, page by page, the users followed by the profile in openUserId as seen by myId, and lets
 * the viewer follow or unfollow them. Paging works as in the follower list: page 0 loads in
 * onViewCreated, and a scroll listener fetches the next page of 20 while isLoading and page allow
 * it. A follow is sent at once, but an unfollow, or a click on a user whose state is unknown,
 * first goes through UnFollowConfirmDialog. Each confirmed change updates its row, adjusts the
 * host activity's following count and posts a type 0 FollowEvent, while type 1 events from
 * FollowerFragment are taken in here.
 */
package com.norbefen.stepcounter.tracker.follow.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.follow.FollowActivity;
import com.norbefen.stepcounter.tracker.follow.adapter.FollowingAdapter;
import com.norbefen.stepcounter.tracker.follow.dialog.UnFollowConfirmDialog;
import com.norbefen.stepcounter.tracker.retrofit.engine.APIUserService;
import com.norbefen.stepcounter.tracker.retrofit.model.FollowUser;

import java.util.List;

import net.idik.lib.cipher.so.CipherClient;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.Analytics;
import unnamed.ApiServiceFactory;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.BaseFragment;
import unnamed.FollowEvent;
import io.reactivex.SingleObserver;
import unnamed.RxSchedulers;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class FollowingFragment extends BaseFragment implements FollowingAdapter.FollowingListener {

    @BindView(R.id.rv_follower)
    public RecyclerView recyclerView;

    @BindView(R.id.layout_empty)
    public ViewGroup layoutEmpty;

    @BindView(R.id.pb_loading)
    public ProgressBar pbLoading;

    /**
     * Next page to request; becomes -1 once a short page shows the end of the list.
     */
    public int page = 0;
    public CompositeDisposable compositeDisposable = new CompositeDisposable();
    public FollowingAdapter adapter;
    public APIUserService apiService;
    public AppPreferences userSession;
    /**
     * Created in onViewCreated and reused for every unfollow; its listener is replaced on each
     * click.
     */
    public UnFollowConfirmDialog unfollowDialog;

    public String openUserId = "";
    public String myId = "";

    /**
     * Starts true so scrolling cannot ask for more before page 0 has answered.
     */
    public boolean isLoading = true;
    public int clickedPosition;
    public Handler handler;

    /**
     * Hides the spinner and shows the list or the empty layout. With no adapter yet the list
     * counts as not empty, so the list stays visible.
     */
    public Runnable updateEmptyViewRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (pbLoading != null) {
                    pbLoading.setVisibility(View.GONE);
                }

                boolean isEmpty = adapter != null && adapter.getItemCount() < 1;

                if (recyclerView != null) {
                    recyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                }

                if (layoutEmpty != null) {
                    layoutEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.dd;
    }

    public static FollowingFragment newInstance(String openUserId, String myId) {
        FollowingFragment fragment = new FollowingFragment();

        Bundle bundle = new Bundle();
        bundle.putString("open_user_id", openUserId);
        bundle.putString("my_id", myId);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Type 1 events come from FollowerFragment after a follow there, so the count goes up and the
     * user is shown here; this fragment only posts type 0, so its own events never come back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFollowMessageEvent(FollowEvent followEvent) {
        if (followEvent.getType() == 1) {
            FollowUser user = followEvent.getUser();
            if (user == null) return;

            // isFollowing is a nullable Boolean; null counts as not followed and gives -1.
            notifyFollowState((user.isFollowing != null && user.isFollowing) ? 1 : -1);

            // updateItemById returns false when no row has this user's id; the user is then
            // appended and the list is made visible, since the empty layout may have been showing.
            if (!adapter.updateItemById(user)) {
                adapter.addItem(user);
                if (layoutEmpty != null) {
                    layoutEmpty.setVisibility(View.GONE);
                }
                if (recyclerView != null) {
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userSession = AppPreferences.getInstance(getContext());
        handler = new Handler();
    }

    /**
     * Besides dropping subscriptions and the pending empty-view update, an open confirm dialog is
     * dismissed so its window is not left behind after the view is destroyed.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        compositeDisposable.clear();
        if (handler != null) {
            handler.removeCallbacks(updateEmptyViewRunnable);
        }
        if (unfollowDialog != null && unfollowDialog.isShowing()) {
            unfollowDialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // readArguments must run before setupRecyclerView compares the ids; EventBus registration
        // comes last, after page 0 has been requested.
        super.onViewCreated(view, savedInstanceState);
        apiService = ApiServiceFactory.getUserService();
        readArguments();
        unfollowDialog = new UnFollowConfirmDialog(getContext());
        setupRecyclerView();
        loadFollowings(false);
        setupScrollListener();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onFollowClick(FollowUser user, int position) {
        if (!AppUtils.checkNetworkAndToast(getContext())) return;
        if (user == null) return;

        // The avatar is loaded with gender 0 when the user has none.
        int gender = 0;
        if (user.gender != null) {
            gender = user.gender;
        }

        // Recorded before any request, because followUser and unfollowUser capture clickedPosition
        // when they start.
        clickedPosition = position;
        // Only an explicit false leads straight to a follow; true or null opens the confirm
        // dialog, whose confirm action calls unfollowUser for this same user.
        if (user.isFollowing != null && !user.isFollowing.booleanValue()) {
            followUser(user);
        } else {
            unfollowDialog.setListener(() -> unfollowUser(user));
            unfollowDialog.setDescription(user.name);
            unfollowDialog.loadAvatar(user.avatar, gender);
            unfollowDialog.show();
        }
    }

    @Override
    public void onItemClick(FollowUser user, int position) {
        // A plain row click only records its index; nothing else happens here.
        clickedPosition = position;
    }

    /**
     * isReloading true removes the loading row and appends the next page; false replaces the whole
     * list and then schedules the empty-view check.
     */
    public final void loadFollowings(final boolean isReloading) {
        // If either id is empty nothing is requested, so isLoading stays true and paging never
        // starts.
        if (hasNoOpenUser()) return;
        if (TextUtils.isEmpty(myId)) return;
        if (TextUtils.isEmpty(openUserId)) return;

        apiService.getListFollowing(
                        CipherClient.access_key(),
                        userSession.getSignatureApi(),
                        myId,
                        openUserId,
                        page, 20)
                .compose(RxSchedulers.applySingle())
                .subscribe(new SingleObserver<List<FollowUser>>() {
                    @Override
                    public void onSuccess(List<FollowUser> users) {
                        // With 20 or more users there may be another page: page 1 with 20 users
                        // becomes 2, while 12 users set page to -1 and paging stops.
                        page = users.size() >= 20 ? page + 1 : -1;

                        if (isReloading) {
                            adapter.removeLoadingItem();
                            adapter.addItems(users);
                        } else {
                            adapter.replaceItems(users);
                            postEmptyViewUpdate();
                        }

                        isLoading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // page is left unchanged, so the next scroll to the bottom asks for the
                        // same page again.
                        isLoading = false;

                        if (isReloading) {
                            adapter.removeLoadingItem();
                        }

                        postEmptyViewUpdate();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }
                });
    }

    /**
     * On success, the row at clickedPosition when the request started is marked as not followed and the change is
     * broadcast. A failed request changes nothing.
     */
    public final void unfollowUser(final FollowUser user) {
        if (!AppUtils.checkNetworkAndToast(getContext())) return;
        if (user == null || hasNoOpenUser()) return;

        final int position = clickedPosition;
        apiService.unFollowUser(
                        CipherClient.access_key(),
                        userSession.getSignatureApi(),
                        myId, user.id)
                .compose(RxSchedulers.applySingle())
                .subscribe(new SingleObserver<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(Integer id) {
                        // The analytics event is logged only after the server has confirmed the
                        // unfollow.
                        Analytics.getInstance().logEvent("ACTION_CLICK_UN_FOLLOW");

                        user.isFollowing = false;
                        adapter.updateItemAt(user, position);
                        notifyFollowChanged(user);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * On success, the row at clickedPosition when the request started is marked as followed and the change is broadcast. A
     * failed request changes nothing.
     */
    public final void followUser(final FollowUser user) {
        if (!AppUtils.checkNetworkAndToast(getContext())) return;
        if (user == null || hasNoOpenUser()) return;

        final int position = clickedPosition;
        apiService.followUser(
                        CipherClient.access_key(),
                        userSession.getSignatureApi(),
                        myId,
                        user.id)
                .compose(RxSchedulers.applySingle())
                .subscribe(new SingleObserver<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(Integer id) {
                        Analytics.getInstance().logEvent("ACTION_CLICK_FOLLOWING");

                        user.isFollowing = true;
                        adapter.updateItemAt(user, position);
                        notifyFollowChanged(user);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Sends one follow or unfollow outward: the activity's following count moves by +1 for a
     * follow and -1 otherwise, the follower list gets a type 0 event, and the activity is marked
     * as changed.
     */
    public final void notifyFollowChanged(FollowUser user) {
        if (user == null) return;

        notifyFollowState((user.isFollowing != null && user.isFollowing.booleanValue()) ? 1 : -1);

        // send signal for other followerPage instance.
        EventBus.getDefault().post(new FollowEvent(0, user));

        FollowActivity activity = (FollowActivity) getLifecycleActivity();
        if (activity != null) {
            activity.markChanged();
        }
    }

    /**
     * delta is added to the following count kept by FollowActivity; nothing happens when there is
     * no activity.
     */
    public void notifyFollowState(int delta) {
        FollowActivity activity = (FollowActivity) getLifecycleActivity();
        if (activity != null) {
            activity.addFollowingCount(delta);
        }
    }

    public final void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            openUserId = bundle.getString("open_user_id");
            myId = bundle.getString("my_id");
        }
    }

    public final void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(false);
        recyclerView.setItemViewCacheSize(50);
        adapter = new FollowingAdapter(getContext(), this);
        // Follow buttons are shown only on the viewer's own following list.
        adapter.setShowFollowButton(myId.equals(openUserId));
        recyclerView.setAdapter(adapter);
    }

    public final void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                super.onScrollStateChanged(rv, newState);

                // Fires when scrolling changes state with the list at its bottom edge and a next
                // page left; isLoading is raised first so later scroll events cannot start a
                // second request.
                if (!isLoading && page != -1 && !rv.canScrollVertically(1)) {
                    isLoading = true;
                    refreshFollowings();
                }
            }
        });
    }

    public final boolean hasNoOpenUser() {
        return TextUtils.isEmpty(openUserId);
    }

    public final void refreshFollowings() {
        // Posted so the adapter is not changed inside the scroll callback; the request itself
        // starts immediately.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                adapter.addLoadingItem();
            }
        });
        loadFollowings(true);
    }

    public final void postEmptyViewUpdate() {
        try {
            // Each call queues one more run a second later; earlier runs stay queued until
            // onDestroyView removes them all.
            handler.postDelayed(updateEmptyViewRunnable, 1000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
