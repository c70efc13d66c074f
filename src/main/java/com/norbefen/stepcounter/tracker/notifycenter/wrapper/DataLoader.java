/*
 * Resolves the user and post ids named in a batch of notifications into display data: a name,
 * avatar and gender for users, and text for posts. loadData rebuilds the names, avatars and gender
 * maps and fills listId with prefixed ids through addToQueue. parseDataId then serves ids found in
 * the dataUserInfo and dataNewsFeedInfo caches at once, and builds one request for each uncached
 * id while an account is signed in. The getters read the rebuilt maps, returning "" or 0 for
 * unknown ids. User names and post texts share the names map, keyed by the id without its prefix.
 */
package com.norbefen.stepcounter.tracker.notifycenter.wrapper;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.norbefen.stepcounter.tracker.retrofit.model.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.idik.lib.cipher.so.CipherClient;

import unnamed.ApiServiceFactory;
import unnamed.AppPreferences;
import unnamed.Notification2;
import unnamed.RxSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class DataLoader {

  public static final String PREFIX_POST = "post_";

  public CompositeDisposable compositeDisposable = new CompositeDisposable();

  /**
   * The avatars, names and gender maps are cleared on every loadData. dataUserInfo and
   * dataNewsFeedInfo are never cleared, so they act as response caches across loads.
   */
  public Map<String, String> avatars = new ConcurrentHashMap<>();
  public Map<String, String> names = new ConcurrentHashMap<>();
  public Map<String, Integer> gender = new ConcurrentHashMap<>();
  public Map<String, UserInfo> dataUserInfo = new ConcurrentHashMap<>();
  public Map<String, String> dataNewsFeedInfo = new ConcurrentHashMap<>();

  public static DataLoader instance;
  public static final String PREFIX_USER = "user_";

  /**
   * Holds ids with their "user_" or "post_" prefix still on, for example "user_42". The set also
   * drops duplicates within one batch.
   */
  public Set<String> listId = new HashSet<>();

  public AppPreferences appPreference;
  public GoogleSignInAccount signInAccount;
  public Context context;

  public DataLoader(Context context) {
    this.appPreference = AppPreferences.getInstance((context));
    this.signInAccount = GoogleSignIn.getLastSignedInAccount(context);
    this.context = context;
  }

  private void error(DataLoaderListener listener) {
    if (listener != null) {
      listener.onError();
    }
  }

  /**
   * Only the first caller's context is used. Later calls return the same instance whatever context
   * they pass.
   */
  public static DataLoader getInstance(Context context) {
    if (instance == null) {
      synchronized (DataLoader.class) {
        if (instance == null) {
          instance = new DataLoader(context);
        }
      }
    }
    return instance;
  }

  public void clearListId() {
    if(listId != null) {
      listId.clear();
    }
  }

  public void loadData(List<Notification2> data, DataLoaderListener listener) {
    // Re-read on every load so that a sign-in or sign-out since construction is picked up. Every
    // request sends signInAccount.getId().
    signInAccount = GoogleSignIn.getLastSignedInAccount(context);
    names.clear();
    avatars.clear();
    gender.clear();

    clearListId();
    // Each notification can add up to two ids, obj1 and obj2. Empty ids and ids already queued are
    // skipped.
    for (Notification2 item : data) {
      addToQueue(item.obj1);
      addToQueue(item.obj2);
    }

    parseDataId(listener);
  }

  /**
   * Skips a post id whose text is already in names, and a user id only when all three maps hold
   * it. An id with neither prefix is still queued, but parseDataId ignores it. A bare "user_" or
   * "post_" of length 5 fails the prefix checks and is queued without the cache test.
   */
  private void addToQueue(String userId) {
    if (!TextUtils.isEmpty(userId) && !listId.contains(userId)) {
      if(isPostId(userId)) {
        String id = getId(userId);
        if(names.containsKey(id)) {
          return;
        }
      } else if(isUserId(userId)) {
        String id = getId(userId);
        if(names.containsKey(id) && avatars.containsKey(id) && gender.containsKey(id)) {
          return;
        }
      }
      listId.add(userId);
    }
  }

  private void parseDataId(DataLoaderListener listener) {
    List requestsUser = new ArrayList<>();
    List requestsPost = new ArrayList<>();
    if (listId == null) listId = new HashSet<>();
    for (String key : listId) {
      if(key.startsWith(PREFIX_USER)) {
        // For "user_42" this gives "42", which keys both the cache and the display maps.
        String id = key.substring(PREFIX_USER.length());
        if(dataUserInfo.containsKey(id)) {
          UserInfo dataUser = dataUserInfo.get(id);
          if(dataUser != null) {
            // Cache hits fill the display maps synchronously, before any network result arrives.
            successUserInfo(dataUser, id, listener);
          } else {
            error(listener);
          }
        } else {
          // When no account is signed in, no request is built. The id then stays unresolved and
          // its getters return "" or 0.
          if(!isNotSignIn()) {
            requestsUser.add(ApiServiceFactory.getInstance().getUserInfo(
                CipherClient.access_key(),
                appPreference.getSignatureApi(),
                signInAccount.getId(), id)
                .compose(RxSchedulers.applySingle())
                .doOnSuccess(new Consumer<UserInfo>() {
                  @Override
                  public void accept(UserInfo dataUser) throws Exception {
                    // Caching the response lets later loads resolve this id without another
                    // request.
                    dataUserInfo.put(id, dataUser);
                    successUserInfo(dataUser, id, listener);
                  }
                }).doOnError(new Consumer<Throwable>() {
                  @Override
                  public void accept(Throwable throwable) throws Exception {
                    throwable.printStackTrace();
                    error(listener);
                  }
                })
                .toObservable());
          }
        }
      } else if(key.startsWith(PREFIX_POST)) {
        String id = key.substring(PREFIX_POST.length());
        if(dataNewsFeedInfo.containsKey(id)) {
          String dataPost = dataNewsFeedInfo.get(id);
          if(dataPost != null) {
            if(names == null) names = new ConcurrentHashMap<>();
            // An empty post text is not stored, so getContentNewsFeed returns "" for it.
            if(!TextUtils.isEmpty(id) && !TextUtils.isEmpty(dataPost)) {
              names.put(id, dataPost);
            }
          } else {
            error(listener);
          }
        } else {
          if(!isNotSignIn()) {
            requestsPost.add(ApiServiceFactory.getNewsFeedService().getFeedContentByFeedId(
                    CipherClient.access_key(),
                    appPreference.getSignatureApi(),
                    signInAccount.getId(),
                    id)
                    .compose(RxSchedulers.applySingle())
                    .doOnSuccess(new Consumer<String>() {
                      @Override
                      public void accept(String dataPost) throws Exception {
                        dataNewsFeedInfo.put(id, dataPost);
                        if(names == null) names = new ConcurrentHashMap<>();
                        if(!TextUtils.isEmpty(id) && dataPost != null && !TextUtils.isEmpty(dataPost)) {
                          names.put(id, dataPost);
                        }
                      }
                    }).doOnError(new Consumer<Throwable>() {
                  @Override
                  public void accept(Throwable throwable) throws Exception {
                    throwable.printStackTrace();
                    error(listener);
                  }
                })
                    .toObservable());
          }
        }
      }
    }
    // With nothing to fetch, for example every id cached or nobody signed in, success is reported
    // at once.
    if(requestsUser.isEmpty() && requestsPost.isEmpty()){
      if(listener != null) {
        listener.onLoadSuccess();
      }
    } else {
      // Requests inside each merge run concurrently, and concat starts the post requests only
      // after every user request has completed. An error in any request ends the chain, so
      // onComplete is not reached. The listener then learns of it only through the doOnError
      // callback.
      Observable.concat(
          Observable.merge(requestsUser),
          Observable.merge(requestsPost))
          .compose(RxSchedulers.observable())
          .subscribe(new Observer<Serializable>() {

            @Override
            public void onSubscribe(Disposable d) {
              // Registering the subscription lets dispose() cancel requests still in flight.
              compositeDisposable.add(d);
            }

            @Override
            public void onNext(Serializable serializable) {

            }

            @Override
            public void onError(Throwable e) {
              e.printStackTrace();
            }

            @Override
            public void onComplete() {
              if(listener != null) {
                listener.onLoadSuccess();
              }
            }
          });
    }
  }

  /**
   * Only non-empty fields are copied. A user with no avatar therefore keeps getUserAvatar
   * returning "".
   */
  private void successUserInfo(UserInfo userInfo, String id, DataLoaderListener listener) {
    if(userInfo == null) return;
    if(!TextUtils.isEmpty(userInfo.avatar)) {
      avatars.put(id, userInfo.avatar);
    }
    if(userInfo.gender != null) {
      gender.put(id, userInfo.gender);
    }
    if(names == null) names = new ConcurrentHashMap<>();
    if(!TextUtils.isEmpty(id) && !TextUtils.isEmpty(userInfo.name)) {
      names.put(id, userInfo.name);
    }

  }

  private boolean isPostId(String id){
    if (TextUtils.isEmpty(id))
      return false;

    if (id.length() <= 5)
      return false;

    return id.startsWith(PREFIX_POST);
  }

  // Strips the five-character "user_" or "post_" prefix
  private String getId(String userId) {
    if(isPostId(userId) || isUserId(userId)) {
      return userId.substring(5);
    }
    return "";
  }

  private boolean isUserId(String id){
    if (TextUtils.isEmpty(id))
      return false;

    if (id.length() <= 5)
      return false;

    return id.startsWith(PREFIX_USER);
  }

  /**
   * Action codes 1 and 2, which FollowWrapper and ReactionWrapper are tagged with, return the
   * item's follower count. Any other code returns 0.
   */
  public int getTotalUserMore(Notification2 item) {
    if (item.actionNoti == 2 || item.actionNoti == 1) {
      return item.follower;
    }
    return 0;
  }

  public String getUserName(String userId) {
    if(names.containsKey(userId)) {
      return names.get(userId);
    }
    return "";
  }

  public String getContentNewsFeed(String postId) {
    if(names.containsKey(postId)) {
      return names.get(postId);
    }
    return "";
  }

  public String getUserAvatar(String userId) {
    if(avatars.containsKey(userId)) {
      return avatars.get(userId);
    }
    return "";
  }

  /**
   * Returns 0 when no gender has been loaded for the id.
   */
  public int getUserGender(String userId) {
    if(gender != null && gender.containsKey(userId)) {
      return gender.get(userId);
    }
    return 0;
  }

  /**
   * A non-empty account id is required because it is sent with each request.
   */
  private boolean isNotSignIn() {
    return signInAccount == null || TextUtils.isEmpty(signInAccount.getId());
  }

  /**
   * clear() cancels pending requests but leaves the container usable, so later loads can still add
   * subscriptions.
   */
  public void dispose() {
    if(compositeDisposable != null) {
      compositeDisposable.clear();
    }
  }

  public interface DataLoaderListener {
    void onLoadSuccess();

    void onError();
  }
}
