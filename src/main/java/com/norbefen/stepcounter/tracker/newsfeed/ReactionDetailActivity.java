/*
 * Shows the people who reacted to one post, loaded from the server in pages of 30, and lets the
 * user follow or unfollow each of them. onCreate sets up the services, the list and its scroll
 * listener, then reads the post id from the launching intent and loads the first page. Scrolling
 * to the bottom appends a loading row and asks for the next page. The scroll listener and the
 * request callbacks share the loading and page fields, which stop requests from overlapping and
 * end paging. Every subscription goes into one CompositeDisposable, which is disposed in
 * onDestroy.
 */
package com.norbefen.stepcounter.tracker.newsfeed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.base.BaseActivity;
import com.norbefen.stepcounter.tracker.follow.dialog.UnFollowConfirmDialog;
import com.norbefen.stepcounter.tracker.newsfeed.adapter.ReactionAdapter;
import com.norbefen.stepcounter.tracker.newsfeed.model.ReactionModel;
import com.norbefen.stepcounter.tracker.retrofit.engine.APIUserService;

import java.util.List;

import net.idik.lib.cipher.so.CipherClient;

import unnamed.Logger2;
import unnamed.RxSchedulers;
import unnamed.Analytics;
import unnamed.AppPreferences;
import io.reactivex.SingleObserver;
import unnamed.ApiServiceFactory;
import io.reactivex.disposables.CompositeDisposable;
import unnamed.AppUtils;
import io.reactivex.disposables.Disposable;

public class ReactionDetailActivity extends BaseActivity implements ReactionAdapter.OnFollowClickListener {

 public ReactionAdapter adapter;
 public String postId;
 public APIUserService userService;
 public UnFollowConfirmDialog unFollowDialog;
 public GoogleSignInAccount account;
 public AppPreferences session;

 @BindView(R.id.toolbar) public Toolbar toolbar;
 @BindView(R.id.rv_reaction_people) public RecyclerView rvReactionPeople;
 @BindView(R.id.view_loading) public ViewGroup viewLoading;
 @BindView(R.id.layout_empty) public View layoutEmpty;

 public CompositeDisposable disposables = new CompositeDisposable();
 /**
  * Starts true so the scroll listener cannot ask for another page before the first request has
  * answered.
  */
 public boolean loading = true;
 /**
  * Zero-based page index sent to the server; -1 means the last page has arrived and no more
  * requests are made.
  */
 public int page = 0;

 /**
  * Row of the most recent follow tap, read by the follow and unfollow calls.
  */
 public int position;

 @Override
 public int getLayoutResId() {
  return R.layout.aw;
 }

 @Override
 public Toolbar findToolbar() {
  return toolbar;
 }

 @Override
 public void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  userService = ApiServiceFactory.getUserService();
  unFollowDialog = new UnFollowConfirmDialog(this);
  account = GoogleSignIn.getLastSignedInAccount(this);
  session = AppPreferences.getInstance(this);
  // The adapter, session and account must exist before handleIntent starts a load, because the
  // request and its callback use all three.
  setupRecyclerView();
  setupScrollListener();
  handleIntent(getIntent());
 }

 @Override
 public void onDestroy() {
  // A dialog still showing when its activity is destroyed would leak its window.
  if (unFollowDialog != null && unFollowDialog.isDialogShowing()) {
   unFollowDialog.dismissDialog();
  }
  if (disposables != null) {
   // Disposing cancels pending requests so their callbacks do not touch views after destruction.
   disposables.dispose();
  }
  super.onDestroy();
 }

 @Override
 public void onNewIntent(Intent intent) {
  super.onNewIntent(intent);
  handleIntent(intent);
 }

 public final void handleIntent(Intent intent) {
  if (intent == null) return;
  postId = intent.getStringExtra("data_post_id");
  // Without a post id there is nothing to load, so the screen shows a message and closes.
  if (postId == null) {
   Toast.makeText(this, getString(R.string.m2), Toast.LENGTH_SHORT).show();
   finish();
   return;
  }
  loadReactions(postId, false);
 }

 public final void setupScrollListener() {
  rvReactionPeople.addOnScrollListener(new RecyclerView.OnScrollListener() {
   @Override
   public void onScrollStateChanged(RecyclerView view, int newState) {
    super.onScrollStateChanged(view, newState);
    // At the bottom, canScrollVertically(1) is false; setting loading first makes later scroll
    // events skip until this request finishes.
    if (!loading && page != -1) {
     if (!view.canScrollVertically(1)) {
      loading = true;
      refreshList();
     }
    }
   }
  });
 }

 public final void setupRecyclerView() {
  rvReactionPeople.setLayoutManager(new LinearLayoutManager(this));
  rvReactionPeople.setHasFixedSize(false);
  rvReactionPeople.setItemViewCacheSize(50);
  adapter = new ReactionAdapter(this);
  adapter.setFollowListener(this);
  rvReactionPeople.setAdapter(adapter);
 }

 /**
  * A fresh load resets page to 0 and shows the full-screen spinner, while a load-more keeps the
  * current page and relies on the appended loading row.
  */
 public final void loadReactions(String postId, boolean isLoadMore) {
  if (!isLoadMore) {
   viewLoading.setVisibility(View.VISIBLE);
   page = 0;
  }
  ApiServiceFactory.getPostService()
      .getListReaction(CipherClient.access_key(), session.getSignatureApi(), account.getId(), postId, page, 30)
      .compose(RxSchedulers.applySchedulers())
      .subscribe(new SingleObserver<List<ReactionModel>>() {
       @Override
       public void onSuccess(List<ReactionModel> reactions) {
        // Clearing the flag lets the scroll listener request the next page.
        loading = false;
        viewLoading.setVisibility(View.GONE);
        showReactions(reactions, isLoadMore);
       }

       @Override
       public void onError(Throwable e) {
        Logger2.log("load more onError " + e.getMessage());
        viewLoading.setVisibility(View.GONE);
        // The placeholder row is removed and page is left unchanged, so the next scroll to the
        // bottom asks for the same page again.
        if (isLoadMore) adapter.removeLoadingItem();
        loading = false;
       }

       @Override
       public void onSubscribe(Disposable d) {
        disposables.add(d);
       }
      });
 }

 public final void refreshList() {
  // Posting moves the adapter change out of the scroll callback and onto the next pass of the UI
  // loop.
  rvReactionPeople.post(() -> adapter.addLoadingItem());
  ReactionDetailActivity.this.loadReactions(this.postId, true);
 }

 /**
  * Example: on page 2, a result of 30 items moves page to 3, while a result of 12 items sets it to
  * -1.
  */
 public void showReactions(List<ReactionModel> reactions, boolean isLoadMore) {
  // The empty view is decided only by the first page, so an empty later page does not hide rows
  // already shown.
  if (page == 0) layoutEmpty.setVisibility(reactions.isEmpty() ? View.VISIBLE : View.GONE);
  // A short page means there is nothing more to load; -1 stops further paging
  page = reactions.size() >= 30 ? (page + 1) : -1;
  if (isLoadMore) {
   adapter.removeLoadingItem();
   adapter.addReactions(reactions);
  } else {
   adapter.setReactions(reactions);
  }
 }

 @Override
 public void onFollowClick(ReactionModel model, int position) {
  if (!AppUtils.checkNetworkAndToast(this)) return;
  if (model == null) return;
  this.position = position;
  // A null isFollowing counts as not following, so the tap follows the user directly with no
  // confirmation.
  if (model.isFollowing != null && model.isFollowing) {
   unFollowDialog.setListener(() -> ReactionDetailActivity.this.unfollowUser(model));
   unFollowDialog.setDescription(model.userName);
   // A missing gender is passed as 0.
   unFollowDialog.loadAvatar(model.userAvatar, model.userGender == null ? 0 : model.userGender);
   unFollowDialog.show();
  } else {
   followUser(model);
  }
 }

 public final void unfollowUser(final ReactionModel model) {
  if (!AppUtils.checkNetworkAndToast(this)) return;
  if (model == null || account == null || account.getId() == null) return;
  // Copying position means the callback updates the row tapped for this request, even if a later
  // tap changes the field first.
  final int rowPosition = position;
  this.userService
      .unFollowUser(CipherClient.access_key(), AppPreferences.getInstance(this).getSignatureApi(), account.getId(), model.userId)
      .compose(RxSchedulers.applySchedulers())
      .subscribe(new SingleObserver<Integer>() {
       @Override
       public void onSuccess(Integer value) {
        Analytics.getInstance().logEvent("ACTION_CLICK_FOLLOWING");
        // The row changes only after the server confirms, by setting the flag on the shared model
        // and redrawing that single row.
        model.isFollowing = false;
        adapter.updateReaction(model, rowPosition);
       }

       @Override
       public void onSubscribe(Disposable d) {
        disposables.add(d);
       }

       @Override
       public void onError(Throwable e) {
        
       }
      });
 }

 public final void followUser(ReactionModel model) {
  if (!AppUtils.checkNetworkAndToast(this)) return;
  if (model == null || account == null || account.getId() == null) return;
  // Captured now for the same reason as in unfollowUser, since the field can change before the
  // response arrives.
  final int rowPosition = position;
  userService
      .followUser(CipherClient.access_key(), AppPreferences.getInstance(this).getSignatureApi(), account.getId(), model.userId)
      .compose(RxSchedulers.applySchedulers())
      .subscribe(new SingleObserver<Integer>() {
       @Override
       public void onSuccess(Integer value) {
        Analytics.getInstance().logEvent("ACTION_CLICK_FOLLOWING");
        model.isFollowing = true;
        adapter.updateReaction(model, rowPosition);
       }

       @Override
       public void onSubscribe(Disposable d) {
        disposables.add(d);
       }

       @Override
       public void onError(Throwable e) {

       }
      });
 }
}
