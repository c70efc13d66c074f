/*
 * Shows the users who follow the profile in openUserId, as seen by myId, one page at a time, and
 * lets the viewer follow them back. onViewCreated reads the arguments, builds the list, loads page
 * 0 and then adds a scroll listener that asks for the next page once the list can no longer scroll
 * down. The listener and the load callbacks share isLoading and nextPage, which keep one page
 * request in flight and stop paging at the end. A follow-back updates the clicked row and posts a
 * type 1 FollowEvent, while type 0 events from FollowingFragment update rows here.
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
import com.norbefen.stepcounter.tracker.follow.adapter.FollowerAdapter;
import com.norbefen.stepcounter.tracker.retrofit.engine.APIUserService;
import com.norbefen.stepcounter.tracker.retrofit.model.FollowUser;

import java.util.List;

import net.idik.lib.cipher.so.CipherClient;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppPreferences;
import unnamed.ApiServiceFactory;
import unnamed.AppUtils;
import unnamed.BaseFragment;
import unnamed.FollowEvent;
import io.reactivex.SingleObserver;
import unnamed.RxSchedulers;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class FollowerFragment extends BaseFragment implements FollowerAdapter.FollowClickListener {

    @BindView(R.id.rv_follower)
    public RecyclerView recyclerView;

    @BindView(R.id.layout_empty)
    public ViewGroup layoutEmpty;

    @BindView(R.id.pb_loading)
    public ProgressBar pbLoading;

    public FollowerAdapter adapter;
    public APIUserService apiService;
    public AppPreferences userSession;
    /**
     * Page index sent with the next request; -1 means the last page came back short and no more
     * pages are requested.
     */
    public int nextPage = 0;
    /**
     * Holds the list subscriptions so onDestroyView can drop their pending callbacks.
     */
    public CompositeDisposable compositeDisposable = new CompositeDisposable();

    public String openUserId = "";
    public String myId = "";

    /**
     * Starts true so the scroll listener cannot ask for page 1 before the first load has answered;
     * each load callback sets it back to false.
     */
    public boolean isLoading = true;
    /**
     * Row of the last follow click. A successful follow is written back to the row clicked for
     * that request.
     */
    public int clickedPosition;
    public Handler handler;

    /**
     * Runs after the first load or any failed load: hides the spinner, then shows either the list
     * or the empty layout depending on the adapter's item count. Each view is null-checked because
     * unbinding clears these fields.
     */
    public Runnable updateEmptyViewRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (pbLoading != null) {
                    pbLoading.setVisibility(View.GONE);
                }

                boolean isEmpty = adapter.getItemCount() == 0;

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

    /**
     * Delivered on the main thread. FollowingFragment posts type 0 after a follow or unfollow
     * there, so that user's row is refreshed here; type 1 events, which this fragment posts
     * itself, are ignored, so its own posts never loop back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFollowMessage(FollowEvent followEvent) {
        if (followEvent.getType() == 0) {
            addFollowUser(followEvent.getUser());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dc;
    }

    /**
     * The ids travel in the arguments bundle, so they are still there when the fragment is
     * re-created and are read back in readArguments.
     */
    public static FollowerFragment newInstance(String openUserId, String myId) {
        FollowerFragment fragment = new FollowerFragment();

        Bundle bundle = new Bundle();
        bundle.putString("open_user_id", openUserId);
        bundle.putString("my_id", myId);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userSession = AppPreferences.getInstance(getLifecycleActivity());
        handler = new Handler();
    }

    /**
     * Unregisters, clears pending list requests and removes the delayed empty-view update before
     * the views go away, so no callback touches released views.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        compositeDisposable.clear();
        if (handler != null) {
            handler.removeCallbacks(updateEmptyViewRunnable);
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Arguments must be read before setupRecyclerView, which compares the two ids.
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        apiService = ApiServiceFactory.getUserService();
        readArguments();
        setupRecyclerView();
        loadFollowers(false);
        setupScrollListener();
    }

    @Override
    public void onFollowClick(FollowUser user, int position) {
        clickedPosition = position;
        followUser(user);
    }

    /**
     * isReloading true means a next-page load that removes the loading row and appends; false
     * means the first load that replaces the list and then schedules the empty-view check.
     */
    public final void loadFollowers(final boolean isReloading) {
        // If either id is empty nothing is requested, so isLoading stays true, paging never starts
        // and the spinner is left as it is.
        if (hasNoOpenUser()) return;
        if (TextUtils.isEmpty(myId)) return;
        if (TextUtils.isEmpty(openUserId)) return;

        apiService.getListFollower(
                        CipherClient.access_key(),
                        userSession.getSignatureApi(),
                        myId,
                        openUserId,
                        nextPage, 20)
                .compose(RxSchedulers.applySingle())
                .subscribe(new SingleObserver<List<FollowUser>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(List<FollowUser> users) {
                        // A full page of 20 means more may follow: nextPage 2 with 20 users
                        // becomes 3, while 7 users set it to -1 and the scroll listener stops
                        // asking.
                        nextPage = users.size() >= 20 ? nextPage + 1 : -1;
                        if (isReloading) {
                            adapter.removeLoadingItem();
                            adapter.addUsers(users);
                        } else {
                            adapter.setUsers(users);
                            postEmptyViewUpdate();
                        }
                        isLoading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // nextPage is unchanged here, so the next scroll to the bottom retries the
                        // same page.
                        isLoading = false;
                        if (isReloading) {
                            adapter.removeLoadingItem();
                        }
                        postEmptyViewUpdate();
                    }
                });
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

        adapter = new FollowerAdapter(getContext(), this);
        // Follow buttons appear only when the viewer is looking at their own follower list.
        adapter.setShowFollowButton(myId.equals(openUserId));
        recyclerView.setAdapter(adapter);
    }

    public final void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                super.onScrollStateChanged(rv, newState);

                // canScrollVertically(1) is false once the list sits at its bottom edge; isLoading
                // is raised before the request so further scroll events cannot start a second one.
                if (!isLoading && nextPage != -1 && !rv.canScrollVertically(1)) {
                    isLoading = true;
                    refreshFollowers();
                }
            }
        });
    }

    public final boolean hasNoOpenUser() {
        return TextUtils.isEmpty(openUserId);
    }

    public final void refreshFollowers() {
        // The loading row is posted rather than added at once, so the adapter is not changed
        // inside the scroll callback; the request itself starts right away.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                adapter.addLoadingItem();
            }
        });
        loadFollowers(true);
    }

    public final void followUser(final FollowUser user) {
        if (!AppUtils.checkNetworkAndToast(getContext())) return;
        // Copy of the row index taken at the click, since a later click may overwrite
        // clickedPosition before this response arrives.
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
                    }

                    @Override
                    public void onSuccess(Integer uid) {
                        user.isFollowing = true;
                        // Puts the captured index back because updateFollowUser reads the field,
                        // not a parameter.
                        clickedPosition = position;
                        updateFollowUser(user);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * Writes the follow into the row at clickedPosition, flags the host activity as changed and
     * posts a type 1 event, which FollowingFragment uses to add or update the user in its list.
     */
    public final void updateFollowUser(FollowUser user) {
        if (adapter != null) {
            adapter.updateUserAt(user, clickedPosition);
        }

        FollowActivity activity = (FollowActivity) getLifecycleActivity();
        if (activity != null) {
            activity.markChanged();
        }

        EventBus.getDefault().post(new FollowEvent(1, user));
    }

    public final void addFollowUser(final FollowUser user) {
        // The adapter is null until the view is set up; an event arriving before then is dropped.
        if (user == null || adapter == null) return;
        adapter.updateUser(user);
    }

    public final void postEmptyViewUpdate() {
        try {
            // Each call queues one more run a second later; runs already queued stay queued until
            // onDestroyView removes them all.
            handler.postDelayed(updateEmptyViewRunnable, 1000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
