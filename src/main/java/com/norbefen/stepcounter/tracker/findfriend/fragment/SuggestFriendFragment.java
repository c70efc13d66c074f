/*
 * Shows a paged list of suggested users and, after a search, a paged list of name matches,
 * swapping one RecyclerView between two adapters. The first page of suggestions is fetched once
 * the view is created for a signed-in account. Scrolling to the bottom triggers loadMore, which
 * picks the visible list and requests its next page of 30. Follow and unfollow requests go to the
 * user service and, on success, post events on the default EventBus, which this fragment also
 * listens to for row updates. Every request subscription is collected so they can all be cleared
 * when the view is destroyed.
 */
package com.norbefen.stepcounter.tracker.findfriend.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.findfriend.FindFriendActivity;
import com.norbefen.stepcounter.tracker.findfriend.adapter.FindFriendAdapter;
import com.norbefen.stepcounter.tracker.follow.dialog.UnFollowConfirmDialog;
import com.norbefen.stepcounter.tracker.retrofit.engine.APIUserService;
import com.norbefen.stepcounter.tracker.retrofit.model.FindFriendModel;

import java.util.List;

import net.idik.lib.cipher.so.CipherClient;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiServiceFactory;
import unnamed.AppPreferences;
import unnamed.BaseFragment;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import org.greenrobot.eventbus.EventBus;
import unnamed.FindFriendEvent;
import unnamed.FollowEvent;
import io.reactivex.SingleObserver;
import unnamed.RxSchedulers;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UserMapper;

/**
 * Acts as the follow listener of both adapters, so taps on follow, unfollow and rows in either
 * list arrive here.
 */
public class SuggestFriendFragment extends BaseFragment implements FindFriendAdapter.FollowListener {
    public FindFriendActivity activity;
    @BindView(R.id.recycle_find_friend_country)
    public RecyclerView recyclerView;
    public FindFriendAdapter recommendAdapter, searchAdapter;
    @BindView(R.id.layout_nearby_empty)
    public ViewGroup viewEmpty;
    @BindView(R.id.progress_bar_top_friend)
    public ProgressBar progressBar;
    /**
     * Gate for the scroll listener: while true, reaching the bottom does nothing. It starts true
     * so no page is requested before the first load answers, is set true when a load starts from
     * scrolling, and each response or error sets it back to false.
     */
    public boolean idle = true;
    public String userId, searchKeyword;
    public AppPreferences userHelper;
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Tells which list is on screen; currentAdapter, loadMore and switchAdapter all branch on it.
     */
    public boolean showingRecommend = true;
    /**
     * Page index of the next request for each list, not an item count; -1 marks that no further
     * page exists.
     */
    public int searchOffset = 0, recommendOffset = 0;
    public UnFollowConfirmDialog unFollowDialog;
    public APIUserService userService;
    public EventBus eventBus;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFollowMessage(FollowEvent event) {
        event.getType();
    }

    public final void initView() {
        recommendAdapter = new FindFriendAdapter(getContext(), false, this);
        searchAdapter = new FindFriendAdapter(getContext(), false, this);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        initScrollListener();
        recyclerView.setAdapter(recommendAdapter);
    }

    /**
     * With refresh false this loads a page into a replaced list, showing the progress bar and
     * hiding the empty view until it answers; with refresh true it appends the next page below the
     * loading row that loadMore added.
     */
    public final void loadRecommend(final boolean refresh) {
        if (!refresh) {
            progressBar.setVisibility(View.VISIBLE);
            viewEmpty.setVisibility(View.GONE);
        }
        userService.getUsersRecommend(CipherClient.access_key(), userHelper.getSignatureApi(), userId, recommendOffset, 30).compose(RxSchedulers.applySchedulers()).subscribe(new SingleObserver<List<FindFriendModel>>() {
            @Override
            public void onSuccess(List<FindFriendModel> response) {
                final boolean isEmpty = response.isEmpty();
                // A full page means more may follow, so the page index advances; anything shorter
                // ends paging. For example offset 0 with 30 items becomes 1, while 12 items sets
                // -1.
                recommendOffset = response.size() >= 30 ? recommendOffset + 1 : -1;
                if (refresh) {
                    recommendAdapter.removeLoadingItem();
                    recommendAdapter.addItems(response);
                } else {
                    updateEmptyState(isEmpty);
                    recommendAdapter.setItems(response);
                }
                // Re-arms the scroll listener for the next time the bottom is reached.
                idle = false;
            }

            @Override
            public void onError(Throwable e) {
                // A failed request stops further paging for this list until the offset is reset.
                recommendOffset = -1;
                if (refresh) {
                    recommendAdapter.removeLoadingItem();
                } else {
                    updateEmptyState(true);
                }
                idle = false;
            }

            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }
        });
    }

    /**
     * Same flow as loadRecommend, for the current searchKeyword and searchOffset.
     */
    public final void loadSearch(final boolean refresh) {
        if (!refresh) {
            progressBar.setVisibility(View.VISIBLE);
            viewEmpty.setVisibility(View.GONE);
        }
        userService.getUsersByName(CipherClient.access_key(), userHelper.getSignatureApi(), userId, searchKeyword, searchOffset, 30).compose(RxSchedulers.applySchedulers()).subscribe(new SingleObserver<List<FindFriendModel>>() {
            @Override
            public void onSuccess(List<FindFriendModel> response) {
                final boolean isEmpty = response.isEmpty();
                if (refresh) {
                    searchAdapter.removeLoadingItem();
                    searchAdapter.addItems(response);
                } else {
                    updateEmptyState(isEmpty);
                    searchAdapter.setItems(response);
                }
                idle = false;
                // Same paging rule as the suggestions: 30 results advance the page, fewer end it.
                searchOffset = response.size() >= 30 ? searchOffset + 1 : -1;
            }

            @Override
            public void onError(Throwable e) {
                searchOffset = -1;
                if (refresh) {
                    searchAdapter.removeLoadingItem();
                } else {
                    updateEmptyState(true);
                }
                idle = false;
            }

            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }
        });
    }

    /**
     * Follow changes and row updates target whichever list is visible, so the answer depends on
     * showingRecommend at the moment a callback runs.
     */
    public FindFriendAdapter currentAdapter() {
        return showingRecommend ? recommendAdapter : searchAdapter;
    }

    @Override
    public void onItemClick(FindFriendModel bean, int position) {

    }

    @Override
    public void onFollow(final FindFriendModel model) {

        userService.followUser(CipherClient.access_key(), AppPreferences.getInstance(getContext()).getSignatureApi(), userId, model.id).compose(RxSchedulers.applySchedulers()).subscribe(new SingleObserver<Integer>() {
            @Override
            public void onSuccess(Integer response) {
                // The fragment may have been detached while the request ran; then no events are
                // posted.
                if (getLifecycleActivity() == null) {
                    return;
                }
                if (eventBus != null) {
                    eventBus.post(new FollowEvent(1, UserMapper.map(model)));
                    // Type 4 is ignored by refreshAdapterItem here, so this fragment's own list is
                    // not touched by its own post.
                    eventBus.post(new FindFriendEvent(4, model));
                }
            }

            @Override
            public void onError(Throwable e) {
                // The row was marked followed on the tap; a failed request puts it back.
                model.isFollowing = false;
                currentAdapter().updateItem(model);
            }

            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }
        });
    }

    /**
     * Runs only after the user confirms in the dialog; a null bean or a missing user id ends it
     * before any request.
     */
    public final void unfollowUser(final FindFriendModel bean, final int position) {
        if (bean == null || userId == null) return;

        userService.unFollowUser(CipherClient.access_key(), AppPreferences.getInstance(getContext()).getSignatureApi(), userId, bean.id).compose(RxSchedulers.applySchedulers()).subscribe(new SingleObserver<Integer>() {
            @Override
            public void onSuccess(Integer response) {
                // Clears the follow flag at the captured position in whichever list is visible
                // when the answer arrives.
                currentAdapter().setFollowing(position, false);
                eventBus.post(new FollowEvent(1, UserMapper.map(bean)));
                eventBus.post(new FindFriendEvent(4, bean));
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }
        });
    }

    @Override
    public void onUnfollow(final FindFriendModel bean, final int position) {
        if (bean == null) return;
        // A missing gender is passed to loadAvatar as 0.
        int gender = bean.gender != null ? bean.gender : 0;
        // One dialog instance is reused, so each tap replaces its listener and content before
        // showing it.
        unFollowDialog.setListener(new UnFollowConfirmDialog.UnFollowConfirmListener() {
            @Override
            public void onConfirm() {
                unfollowUser(bean, position);
            }
        });
        unFollowDialog.setDescription(bean.name);
        unFollowDialog.loadAvatar(bean.avatar, gender);
        unFollowDialog.show();
    }

    /**
     * Each search restarts at page 0 with an emptied list and sets idle to false, so the scroll
     * listener is live.
     */
    public void searchUser(String keyword) {
        idle = false;
        searchKeyword = keyword;
        searchOffset = 0;
        searchAdapter.clear();
        // Coming from suggestions, the switch shows the empty view for the cleared list, then
        // loadSearch hides it behind the progress bar.
        switchAdapter(searchAdapter, false);
        loadSearch(false);
    }

    public final void switchAdapter(RecyclerView.Adapter adapter, boolean showingRecommend) {
        // Asking for the mode already shown does nothing, so a repeated search keeps the same
        // adapter on the view.
        if (this.showingRecommend == showingRecommend) {
            return;
        }
        // The empty view is set from the incoming adapter's item count before it is attached;
        // returning to suggestions that hold 30 rows hides it, while a cleared search list shows
        // it.
        updateEmptyState(adapter.getItemCount() <= 0);
        this.showingRecommend = showingRecommend;
        recyclerView.setAdapter(adapter);
    }

    public void showRecommend() {
        switchAdapter(recommendAdapter, true);
    }

    public final void updateEmptyState(boolean isEmpty) {
        // The progress bar is hidden every time, so this also ends any first-page load.
        progressBar.setVisibility(View.GONE);
        viewEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    public final void loadMore() {
        // an offset of -1 means the last page has already been loaded
        if ((showingRecommend && recommendOffset == -1) || (!showingRecommend && searchOffset == -1)) {
            return;
        }
        // The loading row is added through post, so the adapter changes after the scroll callback
        // that called this has returned.
        recyclerView.post(() -> {
            currentAdapter().addLoadingItem();
        });
        if (showingRecommend) {
            loadRecommend(true);
        } else {
            loadSearch(true);
        }
    }

    public final void initScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (idle) {
                    return;
                }
                // canScrollVertically(1) is false once the list cannot move further down, that is
                // at its bottom edge.
                if (!recyclerView.canScrollVertically(1)) {
                    idle = true; // set true to block scroll listener
                    loadMore();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.da;
    }

    /**
     * The dialog is closed and the bus unsubscribed before the views go, and clearing the
     * disposables drops pending callbacks that would otherwise touch views.
     */
    @Override
    public void onDestroyView() {
        if (unFollowDialog != null && unFollowDialog.isShowing()) {
            unFollowDialog.dismiss();
        }
        // The isRegistered check covers the case where onViewCreated finished the activity before
        // registering.
        if (eventBus != null && eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        if (disposables != null) {
            disposables.clear();
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAdapterItem(FindFriendEvent event) {
        // Only type 3 events update a row; other types, including the type 4 this fragment posts,
        // are ignored.
        if (event.getType() == 3) {
            FindFriendModel bean = event.getModel();
            currentAdapter().updateItem(bean);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must be a FindFriendActivity; the cast fails otherwise.
        this.activity = (FindFriendActivity) getLifecycleActivity();
        userService = ApiServiceFactory.getUserService();
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity);
        userHelper = AppPreferences.getInstance(getContext());
        // Without a signed-in account there is no user id to send, so the screen shows a message
        // and closes before any registration or loading.
        if (account == null) {
            Toast.makeText(getContext(), getString(R.string.bm), Toast.LENGTH_SHORT).show();
            activity.finish();
            return;
        }
        eventBus = EventBus.getDefault();
        eventBus.register(this);
        userId = account.getId();
        unFollowDialog = new UnFollowConfirmDialog(getContext());
        // The adapters must exist before loadRecommend, whose callbacks fill recommendAdapter.
        initView();
        loadRecommend(false);
    }
}
