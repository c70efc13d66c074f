/*
 * Binds one news-feed post to a list row and handles the row's taps, long presses and popup menus.
 * bindItem stores the post in feedInfo and then runs the bind steps. The first step, bindCommon,
 * cancels any location lookup left over from the previous post, and every later step reads
 * feedInfo. Most user actions go back to actionListener along with the row's adapter position,
 * while translation changes go to listener. Place names are looked up through an RxJava Maybe and
 * cached per post id. Translations are stored on the post itself and are applied only if the row
 * still shows that post. Sign-in state comes from the last Google account, read once at
 * construction.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.maps.model.LatLng;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.exercise.ShareActivity;
import com.norbefen.stepcounter.tracker.newsfeed.UserProfileInfoActivity;
import com.norbefen.stepcounter.tracker.newsfeed.model.CommentInfoNew;
import com.norbefen.stepcounter.tracker.newsfeed.model.NewsFeedInfo;
import com.norbefen.stepcounter.tracker.newsfeed.report.ReportActivity;
import com.norbefen.stepcounter.tracker.ranking.invite.InviteMemberActivity;
import com.norbefen.stepcounter.tracker.retrofit.model.UserInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeObserver;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * A class holding the views for the feed news list.
 */

public class NewsFeedViewHolder2 extends NewsFeedViewHolder {

    /**
     * Maps a post id to its resolved place name, which may be empty. The map belongs to the
     * holder, so it survives rebinding, and only clearLocationCache empties it.
     */
    public final HashMap<String, String> locationCache = new HashMap<>();

    /**
     * Assigned through setTranslateListener; every use checks it for null first.
     */
    public NewsFeedListener listener;
    /**
     * Read once at construction. bindComment hides the recent-comment block while this is null.
     */
    public UserInfo myInfo;
    public Activity context;
    public NewsFeedActionListener actionListener;
    /**
     * Read once here, so a unit setting changed later only affects holders created after the
     * change.
     */
    public boolean metricUnits;
    /**
     * Captured once. isGuest, getCurrentUserId and checkNotSignedIn all test this same value.
     */
    public GoogleSignInAccount signedInAccount;
    public RequestManager imageLoader;

    public NewsFeedViewHolder2(Activity context, View itemView, RecyclerView recyclerViewImages,
                               NewsFeedActionListener actionListener) {
        super(itemView, recyclerViewImages);

        this.context = context;
        this.actionListener = actionListener;
        metricUnits = AppPreferences.getInstance(context).isUnitMetric();
        signedInAccount = GoogleSignIn.getLastSignedInAccount(context);
        imageLoader = Glide.with(context);

        photoAdapter = new NewsFeedAdapter(imageLoader, this);

        recyclerView.setHasFixedSize(true);
        // Keeps at most one off-screen image item cached. Disabling nested scrolling leaves scroll
        // handling to the outer feed list.
        recyclerView.setItemViewCacheSize(1);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(photoAdapter);

        myInfo = AppPreferences.getInstance(context).getMyInfo();
    }

    public void bindItem(NewsFeedInfo newsFeedInfo) {
        // feedInfo must be assigned before the bind calls, because every one of them reads it.
        feedInfo = newsFeedInfo;
        bindCommon();
        bindUserInfo();
        bindBrand();
        bindLocation();
        bindImages();
        bindContent();
        bindReaction();
        bindComment();
    }

    /**
     * A rebound row drops the location lookup still running for its previous post.
     */
    public final void bindCommon() {
        if (locationLookup != null && !locationLookup.isDisposed()) {
            locationLookup.dispose();
        }
    }

    /**
     * Guests always get -1, the unselected icon, whatever reaction the post records; a null
     * myReaction also maps to -1.
     */
    public final void bindReaction() {
        if (isGuest()) {
            bindReactionIcon(-1);
        } else {
            int myReaction = feedInfo.myReaction == null ? -1 :
                    feedInfo.myReaction;
            bindReactionIcon(myReaction);
        }
    }

    public final void bindContent() {
        String workOutText = context.getString(R.string.ro);
        // Null time and distance count as 0. Example: distance 3000 and timeActive 600000 give
        // totalTime 600 and pace 5.0. When totalTime is 0, the double division yields Infinity, or
        // NaN if distance is also 0, and that value is passed straight to formatPace.
        double totalTime = feedInfo.timeActive == null ? 0 : feedInfo.timeActive / 1000;
        double totalDistance = feedInfo.distance == null ? 0 : feedInfo.distance;
        double userDistance = DistanceFormatter.convertDistance(totalDistance, metricUnits);
        double pace = totalDistance / totalTime;
        String volume = context.getString(metricUnits ? R.string.w3 : R.string.w8);
        String distanceString = DistanceFormatter.formatNumber(userDistance, 2);
        // A null activity defaults to 1, the same default bindImages uses. The activity == 2 flag
        // selects a different pace format.
        int activity = feedInfo.activity == null ? 1 : feedInfo.activity;
        String paceString = DistanceFormatter.formatPace(pace, activity == 2, metricUnits);

        // Activities other than 1, 2, 4 and 100 keep this icon, the default work-out text and the
        // computed pace.
        int activityIcon = R.drawable.n_;
        switch (activity) {
            case 1:
                activityIcon = R.drawable.n7;
                break;

            case 2:
                // For activity 2 the title gets a unit suffix in parentheses, chosen by
                // metricUnits.
                workOutText = context.getString(R.string.bn) + " (" +
                        context.getString(metricUnits ? R.string.wc : R.string.wd) + ")";
                activityIcon = R.drawable.n6;
                break;

            case 4:
                workOutText = context.getString(R.string.w1);
                activityIcon = R.drawable.n9;
                // For activities 4 and 100, the pace slot shows calo with two decimals when calo
                // is present; otherwise it keeps the computed pace string.
                paceString = feedInfo.calo != null ? DistanceFormatter.formatNumber(feedInfo.calo, 2) : paceString;
                break;

            case 100:
                workOutText = context.getString(R.string.w1);
                activityIcon = R.drawable.n8;
                paceString = feedInfo.calo != null ? DistanceFormatter.formatNumber(feedInfo.calo, 2) : paceString;
                break;
        }

        // Translated content is parsed as HTML, while the original content is set as plain text.
        if (feedInfo.isTranslate) {
            this.titleView.setText(AppUtils.fromHtml(feedInfo.contentTranslated));
        } else {
            this.titleView.setText(feedInfo.content);
        }
        paceView.setText(paceString);
        paceTitleView.setText(workOutText);
        exerciseIcon.setImageResource(activityIcon);
        timeView.setText(DateTimeUtils.
                formatRelativeTimeWithDay(feedInfo.postedTime == null ? 0 : feedInfo.postedTime,
                        context));
        activeTimeView.setText(DateTimeUtils.formatElapsedTime(
                feedInfo.timeActive == null ? 0 : feedInfo.timeActive));
        distanceView.setText(distanceString);
        distanceTitleView.setText(context.getString(R.string.ri, volume));

        // A privacy value of exactly 1 selects one icon; null or any other value selects the
        // other.
        privacyIcon.setImageResource(feedInfo.privacy != null && feedInfo.privacy == 1 ?
                R.drawable.lf : R.drawable.le);
    }

    public final void bindBrand() {
        // Empty or null brand hides the device row. A non-empty device is appended after a space
        // in capitalized form.
        if (TextUtils.isEmpty(feedInfo.brand)) {
            smartWatchLayout.setVisibility(View.GONE);
        } else {
            smartWatchLayout.setVisibility(View.VISIBLE);
            String brand = feedInfo.brand;
            String device = feedInfo.device;
            if (!TextUtils.isEmpty(device)) {
                brand = brand + " " + AppUtils.capitalizeWords(device);
            }
            fromDeviceView.setText(brand);
        }
    }

    public final void bindUserInfo() {
        String userName = feedInfo.userName;
        // An empty or null user name is replaced by a fallback string resource. A null gender
        // becomes 0 for the avatar placeholder.
        if (TextUtils.isEmpty(userName)) {
            userName = context.getString(R.string.qg);
        }
        userNameView.setText(AppUtils.capitalizeWords(userName));
        flagView.setCountryCode(feedInfo.country);
        int userGender = feedInfo.userGender == null ? 0 : feedInfo.userGender;
        loadAvatar(avatarView, feedInfo.userAvatar, userGender);
    }

    public final void bindImages() {
        if (photoAdapter != null) {
            int activity = feedInfo.activity == null ? 1 : feedInfo.activity;
            // Garmin-branded posts use the three-argument setImages overload with 0 as its extra
            // argument; all other posts use the two-argument form.
            if (!TextUtils.isEmpty(feedInfo.brand) && feedInfo.brand.startsWith("Garmin")) {
                photoAdapter.setImages(feedInfo.images, activity, 0);
            } else {
                photoAdapter.setImages(feedInfo.images, activity);
            }
        }
    }

    public final void bindLocation() {
        // Activities 4 and 100 show the country's display name instead of geocoded coordinates.
        // The Locale constructor throws NullPointerException when feedInfo.country is null. An
        // empty code gives an empty name, which hides the row.
        if (feedInfo.activity != null && (feedInfo.activity == 100 ||
                feedInfo.activity == 4)) {
            String country = new Locale("", feedInfo.country).getDisplayCountry();
            if (TextUtils.isEmpty(country)) {
                hideLocation();
            } else {
                showLocation(country);
            }
        } else {
            if (feedInfo.location != null) {
                loadLocation();
            } else {
                hideLocation();
            }
        }
    }

    public final void loadLocation() {
        // Cache is keyed by post id, so each post reuses only the location resolved for itself.
        // An empty cached value counts as a miss and triggers a new
        // lookup.
        String cachedLocation = locationCache.get(feedInfo.id);
        if (cachedLocation != null && !TextUtils.isEmpty(cachedLocation)) {
            showLocation(cachedLocation);
            return;
        }

        // The geocoding call runs inside the Maybe, so the schedulers applied by
        // RxSchedulers.applyMaybe decide which thread it runs on.
        Maybe.create((MaybeEmitter<String> signal) -> {
                    String address = "";
                    if (feedInfo != null && feedInfo.location != null && feedInfo.location.size() >= 1) {
                        List<Double> location = feedInfo.location;
                        // The first list element is the latitude and the second is the longitude,
                        // following LatLng's argument order.
                        String[] adAndCoun = MapUtils.getAdminAreaAndCountry(context,
                                new LatLng(location.get(0), location.get(1)));
                        if (adAndCoun != null && adAndCoun.length >= 2) {
                            // Admin area "A" and country "C" give "A, C". An empty or null admin
                            // area gives just "C". A null or short result array leaves the address
                            // empty, which hides the row.
                            address = adAndCoun[0] + ", " + adAndCoun[1];
                            if (TextUtils.isEmpty(adAndCoun[0])) {
                                address = adAndCoun[1];
                            }
                        }

                        // A lookup disposed by rebinding or recycling emits nothing, so a stale
                        // address never reaches the new post.
                        if (signal.isDisposed()) return;
                        signal.onSuccess(address);
                        signal.onComplete();

                    } else {
                        // Without coordinates an empty string is emitted, which hides the row.
                        signal.onSuccess("");
                    }
                }).compose(RxSchedulers.applyMaybe())
                .subscribe(new MaybeObserver<String>() {
                          @Override
                          public void onSubscribe(Disposable d) {
                              // Kept in locationLookup so recycleImages can cancel the lookup.
                              locationLookup = d;
                          }

                          @Override
                          public void onSuccess(String address) {
                              // Empty results are cached as well, but loadLocation treats them as
                              // misses, so those posts geocode again on the next bind.
                              locationCache.put(feedInfo.id, address);
                              if (TextUtils.isEmpty(address)) {
                                  hideLocation();
                              } else {
                                  showLocation(address);
                              }
                          }

                          @Override
                          public void onError(Throwable e) {
                              // Errors are not cached, so the next bind tries the lookup again.
                              hideLocation();
                          }

                          @Override
                          public void onComplete() {

                          }
                });
    }

    public final void showLocation(String address) {
        locationLayout.setVisibility(View.VISIBLE);
        locationView.setText(address);
    }

    public void hideLocation() {
        locationLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View targetView) {
        int targetViewId = targetView.getId();
        // Dispatches on the tapped view's id; an unmatched id does nothing.
        if (targetViewId == R.id.iv_user_avatar || targetViewId == R.id.tv_user_name) {
            openUserProfile();
        } else if (targetViewId == R.id.iv_news_menu) {
            if (feedInfo.userId == null) {
                return;
            }
            // The post menu requires a userId and a signed-in account; a guest gets a toast
            // instead. own is true when the post belongs to the current user.
            if (checkNotSignedIn(true)) return;
            boolean own = feedInfo.userId.equals(getCurrentUserId());
            // The translate entry is disabled when the post has fewer than two images, including
            // when images is null.
            boolean disableTranslate = feedInfo.images == null || feedInfo.images.size() < 2;
            new NewsFeedPopupMenu(targetView, context, this, own,
                    isNotifyOff(), disableTranslate);

        } else if (targetViewId == R.id.view_news_like) {
            // Like, edit, privacy and delete actions are forwarded only when actionListener is set
            // and the row still has an adapter position.
            int adapterPosition = getAbsoluteAdapterPosition();
            if (actionListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                actionListener.toggleLike(feedInfo, adapterPosition);
            }
        } else if (targetViewId == R.id.view_news_share) {
            showShareMenu(targetView);
        } else if (targetViewId == R.id.view_reaction) {
            if (actionListener != null) {
                actionListener.onReactionCountClick(feedInfo);
            }
        } else if (targetViewId == R.id.view_new_root) {
            openDetail();
        } else if (targetViewId == R.id.view_news_comment
                || targetViewId == R.id.tv_news_comment_total
                || targetViewId == R.id.layout_recent_comment) {
            Logger2.debug("=== newsfeed detail " + feedInfo.toString());
            clickComment();
        } else if (targetViewId == R.id.tv_title_news) {
            // Tapping a translated title switches back to the original text and notifies listener;
            // tapping an untranslated title opens the detail instead.
            if (feedInfo.isTranslate) {
                feedInfo.isTranslate = false;
                if (listener != null) {
                    listener.onTranslateChanged(feedInfo, getAbsoluteAdapterPosition());
                }
            } else {
                openDetail();
            }
        }
    }

    public final boolean isNotifyOff() {
        // A null feedInfo counts as notifications on. Otherwise notifications are off exactly when
        // the post id is in the stored set.
        if (feedInfo == null) return false;
        Set<String> notifyOffSet = NotifyOffStore.getInstance(context).getPostIds();
        return notifyOffSet.contains(feedInfo.id);
    }

    public boolean isGuest() {
        // True when there is no account or the account id is empty or null.
        return signedInAccount == null || TextUtils.isEmpty(signedInAccount.getId());
    }

    public String getCurrentUserId() {
        // Returns an empty string for guests, so ownership checks against a post's userId fail
        // unless that userId is also empty.
        return signedInAccount == null ? "" : signedInAccount.getId();
    }

    public void clickComment() {
        // Uses the layout position, unlike the other actions, which use the absolute adapter
        // position.
        int adapterPosition = getLayoutPosition();
        if (actionListener != null && adapterPosition != RecyclerView.NO_POSITION) {
            actionListener.onCommentsClick(feedInfo, adapterPosition);
        }
    }

    @Override
    public void toggleNotify() {
        // Toggles whether this post is in the notify-off set. The set is saved, and CommentManager
        // is told to enable or disable notifications for the post.
        Analytics.getInstance().logEvent("NEWSFEED_ON_OFF_NOTIFY_POST");

        NotifyOffStore notifyOffStore = NotifyOffStore.getInstance(context);
        Set<String> stringSet = notifyOffStore.getPostIds();
        String idNeedRemove = "";
        if (isNotifyOff()) {
            // isNotifyOff has already confirmed the id is in the set, so the loop stops on the
            // match and idNeedRemove ends up holding this post's id.
            Iterator<String> iterator = stringSet.iterator();
            while (iterator.hasNext()) {
                idNeedRemove = iterator.next();
                if (idNeedRemove.equals(feedInfo.id)) {
                    iterator.remove();
                    break;
                }
            }
            if (!TextUtils.isEmpty(idNeedRemove)) {
                notifyOffStore.savePostIds(stringSet);
                CommentManager cm = new CommentManager();
                cm.enableNotify(idNeedRemove);
            }
        } else {
            stringSet.add(feedInfo.id);
            notifyOffStore.savePostIds(stringSet);
            CommentManager commentManager = new CommentManager();
            commentManager.disableNotify(feedInfo.id);
        }
    }

    @Override
    public void onReportClick() {
        if (!AppUtils.checkNetworkAndToast(context)) {
            return;
        }
        // signedInAccount is dereferenced without a null check. The post menu in onClick opens
        // only after checkNotSignedIn passes.
        ReportActivity.start(context, getCurrentUserId(), signedInAccount.getDisplayName(), feedInfo.id);
    }

    public void shareNewsFeed() {
        // The user's own posts open the share screen with the post as an extra. Other users' posts
        // are saved and shared through ImageShareHelper built from rootLayout.
        if (feedInfo.userId != null && feedInfo.userId.equals(getCurrentUserId())) {
            Intent intent = new Intent(context, ShareActivity.class);
            intent.putExtra("key_extra_newsfeed", feedInfo);
            context.startActivity(intent);
        } else {
            ImageShareHelper helper = new ImageShareHelper(context, rootLayout);
            helper.saveAndShare();
        }
    }

    public void openDetail() {
        int position = getAbsoluteAdapterPosition();
        // No detail screen opens for a row without a position, for a null activity, or for
        // activities 100 and 4, the same two that show a country instead of coordinates.
        if (position == RecyclerView.NO_POSITION || feedInfo.activity == null
                || feedInfo.activity == 100 || feedInfo.activity == 4) {
            return;
        }

        if (actionListener != null) {
            actionListener.openExerciseDetail(feedInfo, position);
        }
    }

    public void onReactionSelected(int reaction) {
        int adapterPosition = getAbsoluteAdapterPosition();
        // A negative reaction index is ignored.
        if (actionListener != null && reaction >= 0 && adapterPosition != RecyclerView.NO_POSITION) {
            actionListener.onReactionChanged(feedInfo, adapterPosition, reaction);
        }
    }

    public void clearLocationCache() {
        locationCache.clear();
    }

    public boolean checkNotSignedIn(boolean showMsg) {
        // Applies the same test as isGuest and optionally shows the sign-in toast.
        boolean notSignedIn = signedInAccount == null || TextUtils.isEmpty(signedInAccount.getId());
        if (notSignedIn && showMsg) {
            Toast.makeText(context, context.getString(R.string.lz),
                    Toast.LENGTH_SHORT).show();
        }
        return notSignedIn;
    }

    public void recycleImages() {
        // Cancels Glide requests and drops the drawables for all three avatar views, then cancels
        // any pending location lookup.
        if (avatarView != null && imageLoader != null) {
            imageLoader.clear(avatarView);
            avatarView.setImageDrawable(null);
        }

        if (adminAvatar != null && imageLoader != null) {
            imageLoader.clear(adminAvatar);
            adminAvatar.setImageDrawable(null);
        }

        if (commentAvatar != null && imageLoader != null) {
            imageLoader.clear(commentAvatar);
            commentAvatar.setImageDrawable(null);
        }

        if (locationLookup != null && !locationLookup.isDisposed()) {
            locationLookup.dispose();
        }
    }

    public void openUserProfile() {
        // Debounces profile opens: lastProfileOpenTime is set to the launch time only after every
        // check passes.
        if (DateTimeUtils.isWithinTapGuard(lastProfileOpenTime)) return;
        if (feedInfo == null || TextUtils.isEmpty(feedInfo.userId)) return;
        // Guests cannot open profiles, and the tap is ignored without any message.
        if (isGuest()) return;
        lastProfileOpenTime = System.currentTimeMillis();
        UserProfileInfoActivity.start(context, feedInfo.userId);
    }

    public final void loadAvatar(ImageView imageView, String url, int gender) {
        // An empty URL shows the gender-based placeholder. Otherwise Glide loads the URL with
        // options built from 200 and the gender.
        if (TextUtils.isEmpty(url)) {
            AvatarPlaceholder.setDefaultAvatar(imageView, gender);
        } else {
            imageLoader.load(url)
                    .apply(RequestOptionsFactory.createOptions(200,
                            gender))
                    .into(imageView);
        }
    }

    public final void bindComment() {
        CommentInfoNew recentComment = feedInfo.commentInfo;
        // Shows the latest comment with the commenter's avatar, and shows the current user's own
        // avatar in adminAvatar. The block is hidden when there is no comment or myInfo is
        // missing.
        if (recentComment == null || myInfo == null) {
            recentCommentLayout.setVisibility(View.GONE);
            return;
        }

        recentCommentLayout.setVisibility(View.VISIBLE);
        commentNameView.setText(AppUtils.capitalizeWords(recentComment.userName));
        commentContentView.setText(recentComment.content);
        int userGender = recentComment.userGender == null ? 0 : recentComment.userGender;
        loadAvatar(commentAvatar, recentComment.userAvatar, userGender);

        int myGender = myInfo.gender == null ? 0 : myInfo.gender;
        loadAvatar(adminAvatar, myInfo.avatar, myGender);
    }

    @Override
    public void onEditClick() {
        int position = getAbsoluteAdapterPosition();
        if (actionListener != null && position != RecyclerView.NO_POSITION) {
            actionListener.openEditFeed(feedInfo, position);
        }
    }

    @Override
    public void onViewDetailClick() {
        openDetail();
    }

    @Override
    public void onPrivacyClick() {
        int position = getAbsoluteAdapterPosition();
        if (actionListener != null && position != RecyclerView.NO_POSITION) {
            actionListener.showPrivacyDialog(feedInfo, position);
        }
    }

    @Override
    public void onDeleteClick() {
        int position = getAbsoluteAdapterPosition();
        if (actionListener != null && position != RecyclerView.NO_POSITION) {
            actionListener.confirmDeleteFeed(feedInfo, position);
        }
    }

    @Override
    public void onImageClick(int pos, View itemView) {
        // Passes the post's full image list and the tapped index to actionListener.
        actionListener.showImages(feedInfo.images, pos, recyclerView, itemView);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setupLongPress() {
        // Long pressing builds the picker if needed and shows it at the pressed view. It then
        // routes the like view's touch events to the picker, which detaches them again on
        // selection. Returning false leaves the long click unconsumed.
        likeLayout.setOnLongClickListener(v -> {
            actionListener.onReactionPickerShown();
            showReactionPicker();
            reactionPicker.showAt(v);
            likeLayout.setOnTouchListener(reactionPicker);
            return false;
        });
    }

    public void setTranslateListener(NewsFeedListener listener) {
        this.listener = listener;
    }

    public final void showReactionPicker() {
        // The picker is built once per holder and reused after that. Item titles come from
        // REACTION_TITLES indexed by position.
        if (reactionPicker != null) {
            return;
        }
        ActionMenuBuilder builder = new ActionMenuBuilder(context);
        builder.withIcons(MenuItems.REACTIONS);
        builder.withPopupColor(Color.parseColor("#F0F0F0"));
        builder.withPopupAlignment(MenuPosition.PARENT_LEFT);
        builder.withTextProvider(position -> this.context.getString(MenuItems.REACTION_TITLES[position]));
        builder.withTextSize(16f);
        ActionMenu actionMenu = builder.build();
        reactionPicker = new PopupMenu2(context, actionMenu);
        reactionPicker.setOnSelectListener(position -> {
            // On selection, touch routing is detached first, then the listener is told the picker
            // is hidden, and finally the reaction is applied.
            likeLayout.setOnTouchListener(null);
            actionListener.onReactionPickerHidden();
            onReactionSelected(position);
            return true;
        });
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press, so no further click handling runs for it.
        showCopyMenu(v);
        return true;
    }

    public final void showCopyMenu(View view) {
        // Requires a network connection even when the user only wants to copy.
        if (!AppUtils.checkNetworkAndToast(context)) {
            return;
        }
        new CopyMenu(view, context, false, new CopyMenu.CopyMenuListener() {
            @Override
            public void onTranslate() {
                translateContent();
            }

            @Override
            public void onDismiss() {

            }

            @Override
            public void onCopy() {
                ClipboardManager clipboard =
                        (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip;
                // Copies the title text as currently displayed, which is the translated text while
                // a translation is shown.
                clip = ClipData.newPlainText("Copied Text", titleView.getText().toString());
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                }

                String toast = "Copied to Clipboard!";
                Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public final void translateContent() {
        // Does nothing for an empty post. A stored translation is reused without a request. The
        // target language is the default locale's language, falling back to "en", and the source
        // language is sent as an empty string.
        if (feedInfo == null || TextUtils.isEmpty(feedInfo.content)) return;
        Locale current = Locale.getDefault();
        String targetLang = TextUtils.isEmpty(current.getLanguage()) ? "en" : current.getLanguage();
        if (!TextUtils.isEmpty(feedInfo.contentTranslated)) {
            feedInfo.isTranslate = true;
            if (listener != null) {
                listener.onTranslateChanged(feedInfo, getAbsoluteAdapterPosition());
            }
            return;
        }
        // Captures the post object so the reply can be matched against whatever feedInfo holds
        // when it arrives.
        final NewsFeedInfo requested = feedInfo;
        TranslateApi.translate("", targetLang, feedInfo.content)
                .compose(RxSchedulers.forSingle())
                .subscribe(new SingleObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(String text) {
                        // A row rebound to another post meanwhile drops the result.
                        if (feedInfo == requested) {
                            applyTranslation(text);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only printed, so the title keeps its current text.
                        e.printStackTrace();
                    }
                });
    }

    public final void applyTranslation(String translatedText) {
        if (TextUtils.isEmpty(translatedText)) return;
        if (context == null || titleView == null) return;
        // Both the result and the resource suffix are trimmed and then joined with one space; for
        // example, "  hello " with suffix "X" gives "hello X". The combined text is stored on the
        // post and marks it as translated.
        String origin = translatedText.trim();
        String translatedPostfix = context.getResources().getString(R.string.of).trim();
        feedInfo.contentTranslated = origin + " " + translatedPostfix;
        feedInfo.isTranslate = true;
        if (listener != null) {
            listener.onTranslateChanged(feedInfo, getAbsoluteAdapterPosition());
        }
    }

    public final void bindReactionCount(boolean myReaction) {
        // Despite its name, the parameter receives hasReaction from bindReactionIcon. The count
        // and the like icon show only when reactions is above 0.
        likeTotalView.setText(String.valueOf(feedInfo.reactions));
        likeIcon.setVisibility(myReaction ? View.VISIBLE : View.GONE);
        likeTotalView.setVisibility(myReaction ? View.VISIBLE : View.GONE);
    }

    public final void bindCommentCount(boolean hasComment) {
        int count = feedInfo.comments == null ? 0 : feedInfo.comments;
        // The count serves both as the plural quantity and as the format argument, with null
        // treated as 0.
        commentTotalView.setText(context.getResources()
                .getQuantityString(R.plurals.b, count, count));
        commentTotalView.setVisibility(hasComment ? View.VISIBLE : View.GONE);
    }

    public final void bindReactionIcon(int myReaction) {
        // -1 means no reaction, as bindReaction passes. The reaction layout is visible when either
        // the reaction count or the comment count is above 0.
        int reaction = ReactionUtil.getReactionIcon(myReaction);
        int color = ReactionUtil.getReactionColor(context, myReaction);
        reactionIcon.setImageResource(reaction);
        likeIcon.setImageResource(reaction);
        reactionText.setTextColor(color);
        String reactionString = ReactionUtil.getReactionName(context, myReaction);
        reactionText.setText(reactionString);

        boolean hasReaction = feedInfo.reactions != null && feedInfo.reactions > 0;
        boolean hasComment = feedInfo.comments != null && feedInfo.comments > 0;
        boolean shouldShowReactionLayout = hasReaction || hasComment;
        reactionLayout.setVisibility(shouldShowReactionLayout ? View.VISIBLE : View.GONE);
        bindCommentCount(hasComment);
        bindReactionCount(hasReaction);
    }

    public final void showShareMenu(View view) {
        // Requires a network connection. The invite option passes the post id with the POST
        // deep-link type and an empty first argument.
        if (!AppUtils.checkNetworkAndToast(context)) {
            return;
        }
        new ShareMenu(view, context, new ShareMenu.ShareMenuListener() {
            @Override
            public void onShare() {
                shareNewsFeed();
            }

            @Override
            public void onInvite() {
                InviteMemberActivity.launch(context, "",
                        feedInfo.id, DeepLinkType.POST);
            }
        });
    }
}
