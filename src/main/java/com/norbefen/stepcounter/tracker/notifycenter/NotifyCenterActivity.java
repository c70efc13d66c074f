/*
 * Shows the signed-in account's notifications from a local store as a paged, swipeable list.
 * loadPage queries 15 records at a given offset and hands them to DataLoader. On success it wraps
 * them into NotifyItem rows and appends both lists together. Selection, read marking and undo
 * address the two lists by the same position. A long click enters a selection mode, where clicks
 * toggle rows in selectedItems for a bulk delete. Single and bulk deletes go to the store at once,
 * and a snackbar action re-inserts them. An EventBus event of type 25 clears the list and reloads
 * from offset 0.
 */
package com.norbefen.stepcounter.tracker.notifycenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.material.snackbar.Snackbar;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.base.BaseActivity;
import com.norbefen.stepcounter.tracker.main.MainActivity;
import com.norbefen.stepcounter.tracker.newsfeed.UserProfileInfoActivity;
import com.norbefen.stepcounter.tracker.newsfeed.detail.ExerciseDetailActivity;
import com.norbefen.stepcounter.tracker.notifycenter.adapter.NotifyAdapter;
import com.norbefen.stepcounter.tracker.notifycenter.wrapper.ContentWrapper;
import com.norbefen.stepcounter.tracker.notifycenter.wrapper.DataLoader;

import java.security.InvalidParameterException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActionEvent;
import unnamed.Analytics;
import unnamed.AppUtils;
import unnamed.DateTimeUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.NotificationDao;
import unnamed.NotificationHelper;
import unnamed.Notification2;
import unnamed.NotifyDbManager;
import unnamed.NotifyItem;
import unnamed.RecyclerViewHelper;
import org.greenrobot.eventbus.Subscribe;

public class NotifyCenterActivity extends BaseActivity {


    @BindView(R.id.layout_delete_all)
    public View layoutDeleteAll;
    @BindView(R.id.layout_empty)
    public View layoutEmpty;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    @BindView(R.id.recycler)
    public RecyclerView rvNotify;
    @BindView(R.id.iv_select_all)
    public ImageView ivSelectAll;
    @BindView(R.id.iv_setting)
    public ImageView ivSetting;

    /**
     * Local notification store. loadPage reads rows from it page by page, and rows are deleted,
     * re-inserted or marked read in it as the list changes.
     */
    public NotificationDao dataStore;

    public RecyclerViewHelper swipeHelper;
    /**
     * Display rows and the stored records they were built from. The same index refers to the same
     * notification in both lists, which markAsRead and the delete paths rely on.
     */
    public List<NotifyItem> notifyItems = new LinkedList<>();
    public List<Notification2> notifyInfos = new LinkedList<>();
    /**
     * Selected rows keyed by their position in notifyItems. The TreeMap keeps keys in ascending
     * order. removeSelectedItems walks them in reverse, and the bulk undo relies on that order to
     * re-add lower positions first.
     */
    public Map<Integer, NotifyItem> selectedItems = new TreeMap<>();
    public NotifyAdapter adapter;
    public RecyclerView.AdapterDataObserver adapterObserver;
    public DataLoader dataLoader;
    public GoogleSignInAccount account;

    /**
     * Offset for the first loadPage call. Later pages use notifyItems.size() as the offset, and
     * onNewNotify resets this to 0.
     */
    public int pageOffset = 0;

    /**
     * Time of the last profile open. openUserProfile checks it to ignore repeated taps.
     */
    public long lastOpenTime;
    public boolean selectionMode = false;
    /**
     * Cleared when a successful page wraps to no rows, which stops onLoadMore. An error sets it
     * back to true.
     */
    public boolean canLoadMore = true;

    @Override
    public int getLayoutResId() {
        return R.layout.aq;
    }

    @Override
    public Toolbar findToolbar() {
        return null;
    }

    @Override
    public void onBackPressed() {
        if (selectionMode) {
            exitSelectionMode();
            return;
        }
        handleBackExit();
    }

    /**
     * When the screen is launched with the open_from_notify extra, back opens MainActivity and
     * finishes this screen instead of using the default back behaviour.
     */
    public final void handleBackExit() {
        if (getIntent() != null && getIntent().getBooleanExtra("open_from_notify", false)) {
            navigateTo(MainActivity.class);
            finish();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Registers on EventBus so onNewNotify can receive events. The account and DataLoader are set
     * before loadNotifications, which reads both. That load runs before initRecyclerView creates
     * the adapter, and updateEmptyState treats a null adapter as an empty list.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.getInstance().logEvent("OPEN_NOTIFY_CENTER");
        EventBus.getDefault().register(this);
        dataStore = NotifyDbManager.getInstance().getNotificationDao();
        account = GoogleSignIn.getLastSignedInAccount(this);
        dataLoader = DataLoader.getInstance(this);
        // Only the toast from this check matters here. Its result is not used, and loading from
        // the local store goes ahead either way.
        AppUtils.checkNetworkAndToast(this);

        loadNotifications();
        initRecyclerView();
        new NotificationHelper(this).cancelDefaultNotification();
    }

    public final void initRecyclerView() {
        rvNotify.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NotifyAdapter(this, notifyItems);
        // Any full dataset change refreshes the empty-state layout. Item-level notifications such
        // as notifyItemRemoved do not reach onChanged, so removeItem and insertItem call
        // updateEmptyState themselves.
        adapterObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                updateEmptyState();
            }
        };
        adapter.registerAdapterDataObserver(adapterObserver);
        rvNotify.setAdapter(adapter);

        swipeHelper = new RecyclerViewHelper(rvNotify, new RecyclerViewHelper.ItemListener<NotifyItem>() {
            @Override
            public void onItemClick(NotifyItem item) {
                onItemClicked(item);
            }

            // Outside selection mode, a long click enters the mode and selects the pressed row
            // through onItemClicked. Inside selection mode, a long click leaves it.
            @Override
            public void onItemLongClick(NotifyItem item) {
                if (!selectionMode) {
                    enterSelectionMode();
                    adapter.notifyDataSetChanged();
                    onItemClicked(item);
                } else {
                    exitSelectionMode();
                    deselectAll();
                }
            }

            // Removes the row from both lists and from the store, then offers an undo that
            // re-inserts both at the same position. A null item is reported as handled with no
            // change.
            @Override
            public boolean onItemSwiped(NotifyItem item) {
                if (item == null) {
                    return true;
                }

                final int position = removeItem(item);
                final Notification2 info = notifyInfos.remove(position);

                dataStore.deleteById(String.valueOf(item.id));

                showUndoSnackbar(1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        insertItem(position, item, info);
                    }
                });
                return true;
            }

            // Rows are marked read as soon as they are shown, not only when clicked.
            @Override
            public boolean onItemVisible(NotifyItem item) {
                if (item.readStatus == 0) {
                    markAsRead(item);
                }
                return true;
            }

            // The next page starts after the rows already loaded. For example, with 30 rows shown
            // the query uses offset 30 with a limit of 15.
            @Override
            public void onLoadMore() {
                if (!canLoadMore) {
                    return;
                }
                loadPage(notifyItems.size());
            }
        });
    }


    /**
     * True when no Google account is signed in or the account has an empty id. Loading is skipped
     * in that case and the empty state is shown.
     */
    public final boolean isAccountMissing() {
        return account == null || TextUtils.isEmpty(account.getId());
    }

    public void loadNotifications() {
        if (isAccountMissing()) {
            updateEmptyState();
            return;
        }
        showProgress();
        loadPage(pageOffset);
    }

    public final void exitSelectionMode() {
        ivSelectAll.setVisibility(View.GONE);
        ivSetting.setVisibility(View.VISIBLE);
        layoutDeleteAll.setVisibility(View.GONE);

        deselectAll();
        selectionMode = false;
        adapter.setEditMode(false);
    }

    /**
     * Starts with nothing selected. The select-all view replaces the settings icon and the delete
     * bar appears, until exitSelectionMode reverses these changes.
     */
    public final void enterSelectionMode() {
        selectedItems.clear();
        updateSelectAllIcon(false);
        ivSelectAll.setVisibility(View.VISIBLE);
        ivSetting.setVisibility(View.INVISIBLE);

        layoutDeleteAll.setVisibility(View.VISIBLE);
        selectionMode = true;
        adapter.setEditMode(true);
    }

    @OnClick(R.id.iv_back)
    public void clickBack() {
        onBackPressed();
    }

    @OnClick(R.id.iv_select_all)
    public void clickCheckAll() {
        // All rows count as selected when the map size equals the adapter's item count. In that
        // case the click clears the selection; otherwise it selects every row.
        if (selectedItems.size() == adapter.getItemCount()) {
            deselectAll();
            ivSelectAll.setImageResource(R.drawable.ug);
        } else {
            selectAll();
            ivSelectAll.setImageResource(R.drawable.uh);
        }
    }

    @OnClick(R.id.iv_setting)
    public void clickSetting() {
        navigateTo(SettingNotiCenterActivity.class);
    }

    @OnClick(R.id.layout_delete_all)
    public void clickDeleteAll() {
        if (selectedItems == null || selectedItems.isEmpty()) {
            exitSelectionMode();
            return;
        }
        // The stored records are copied by position before removeSelectedItems runs, because that
        // call removes the same positions from notifyInfos.
        final Map<Integer, Notification2> infos = new TreeMap<>();
        for (Integer i : selectedItems.keySet()) {
            infos.put(i, notifyInfos.get(i));
        }

        final Map<Integer, NotifyItem> removed = removeSelectedItems();

        if (!removed.isEmpty()) {
            showUndoSnackbar(removed.size(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both maps iterate in ascending position, so each re-add lands where the row
                    // was. For example, deleting positions 1 and 3 of [A,B,C,D] leaves [A,C].
                    // Adding B at 1 gives [A,B,C], then adding D at 3 gives [A,B,C,D].
                    for (Map.Entry<Integer, NotifyItem> entry : removed.entrySet()) {
                        notifyItems.add(entry.getKey(), entry.getValue());
                    }
                    for (Map.Entry<Integer, Notification2> entry : infos.entrySet()) {
                        notifyInfos.add(entry.getKey(), entry.getValue());
                        // removeSelectedItems deleted these records from the store, so they are
                        // written back here.
                        dataStore.insertNotification(entry.getValue());
                    }
                    adapter.notifyDataSetChanged();
                    updateEmptyState();
                }
            });
        }
        exitSelectionMode();
    }

    /**
     * An empty list also hides the progress bar, so a load that finishes with no rows does not
     * leave the spinner showing.
     */
    public final void updateEmptyState() {
        if (adapter != null && adapter.getItemCount() > 0) {
            layoutEmpty.setVisibility(View.GONE);
        } else {
            layoutEmpty.setVisibility(View.VISIBLE);
            hideProgress();
        }
    }

    public final void deselectAll() {
        if (notifyItems.isEmpty()) {
            return;
        }
        for (int i = 0; i < notifyItems.size(); i++) {
            NotifyItem item = notifyItems.get(i);
            if (item.selected) {
                item.selected = false;
            }
        }
        adapter.notifyDataSetChanged();
        selectedItems.clear();
    }

    public final void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Returns the removed rows keyed by their former positions in ascending order, or an empty map
     * when nothing is selected. Each row is deleted from both lists and from the store.
     */
    public final Map<Integer, NotifyItem> removeSelectedItems() {
        if (selectedItems == null || selectedItems.isEmpty()) {
            return Collections.emptyMap();
        }
        final Map<Integer, NotifyItem> result = new LinkedHashMap<>(selectedItems);
        // Remove from the highest index down so the remaining indexes stay valid.
        final LinkedList<Integer> keys = new LinkedList<>(selectedItems.keySet());
        Collections.reverse(keys);
        for (Integer i : keys) {
            NotifyItem item = selectedItems.get(i);
            // intValue() selects remove(int index). Passing the Integer itself would call
            // remove(Object) and search for an equal element instead.
            notifyItems.remove(i.intValue());
            notifyInfos.remove(i.intValue());
            if (item != null) {
                dataStore.deleteById(String.valueOf(item.id));
            }
        }

        adapter.notifyDataSetChanged();
        if (adapter.getItemCount() < 1) {
            updateEmptyState();
        }
        selectedItems.clear();
        return result;
    }

    /**
     * Marks every row selected and records it under its position. Existing entries are
     * overwritten, so repeated calls leave one entry per row.
     */
    public final void selectAll() {
        if (notifyItems.isEmpty()) {
            return;
        }
        for (int i = 0; i < notifyItems.size(); i++) {
            NotifyItem item = notifyItems.get(i);
            if (!item.selected) {
                item.selected = true;
            }
            selectedItems.put(i, item);
        }

        adapter.notifyDataSetChanged();
    }

    public final void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Undoes the registrations made in onCreate and initRecyclerView, and calls clearListId on the
     * shared DataLoader obtained there.
     */
    @Override
    public void onDestroy() {
        EventBus eventBus = EventBus.getDefault();
        if (eventBus != null && eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        if (adapter != null) {
            adapter.unregisterAdapterDataObserver(adapterObserver);
        }
        if (dataLoader != null) {
            dataLoader.clearListId();
        }
        super.onDestroy();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewNotify(ActionEvent event) {
        // Type 25 clears both lists and reloads the first page. Other event types are ignored.
        if (event.getType() == 25) {
            pageOffset = 0;
            notifyItems.clear();
            notifyInfos.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            loadPage(pageOffset);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Returns the position it removed, so the swipe handler can remove the matching record and the
     * undo can re-insert at that position.
     */
    public final int removeItem(NotifyItem item) {
        int key = 1;
        try {
            int index = notifyItems.indexOf(item);
            if (index < 0) {
                index = 0;
            }
            if (index > notifyItems.size() - 1) {
                index = notifyItems.size() - 1;
            }
            notifyItems.remove(index);
            adapter.notifyItemRemoved(index);
            updateEmptyState();
            return index;
        } catch (Exception e) {
            e.printStackTrace();
            return key;
        }
    }

    /**
     * Flips the row's selected flag and adds or removes its position in selectedItems. It then
     * updates the select-all icon to show whether every row is now selected.
     */
    public final void toggleSelection(NotifyItem item) {
        int index = notifyItems.indexOf(item);
        if (item.selected) {
            item.selected = false;
            selectedItems.remove(index);
        } else {
            item.selected = true;
            selectedItems.put(index, item);
        }
        updateSelectAllIcon(selectedItems.size() == adapter.getItemCount());
        notifyItems.set(index, item);
        adapter.notifyItemChanged(index, item);
    }

    public final void updateSelectAllIcon(boolean isSelectedAll) {
        ivSelectAll.setImageResource(isSelectedAll ? R.drawable.uh : R.drawable.ug);
    }

    /**
     * Strips the five-character prefix; for example, post_abc123 becomes abc123. Ids with any
     * other prefix, or with nothing after the prefix, throw InvalidParameterException.
     */
    public final String extractObjectId(String id) {
        if (isPostId(id) || isUserId(id)) {
            return id.substring(5);
        }
        throw new InvalidParameterException("Invalid object id");
    }

    /**
     * The length must exceed 5, so an id that is only the prefix, such as post_, is rejected.
     */
    public final boolean isPostId(String id) {
        return !TextUtils.isEmpty(id) && id.length() > 5 && id.startsWith("post_");
    }

    public final boolean isUserId(String id) {
        return !TextUtils.isEmpty(id) && id.length() > 5 && id.startsWith("user_");
    }

    /**
     * Queries up to 15 records for the account starting at offset, then waits for DataLoader
     * before adding rows. The empty layout is decided here only for the first page. A later page
     * with no records just hides the progress bar and returns without changing canLoadMore.
     */
    public final void loadPage(final int offset) {
        if (isAccountMissing()) {
            updateEmptyState();
            return;
        }
        showProgress();
        final List<Notification2> infos = dataStore.queryNotifications(account.getId(), offset, 15);
        boolean hasData = infos != null && !infos.isEmpty();

        if (offset == 0) {
            if (hasData) {
                layoutEmpty.setVisibility(View.GONE);
            } else {
                layoutEmpty.setVisibility(View.VISIBLE);
                hideProgress();
            }
        }
        if (!hasData) {
            hideProgress();
            return;
        }
        dataLoader.loadData(infos, new DataLoader.DataLoaderListener() {

            @Override
            public void onLoadSuccess() {
                // Wrapping happens only after DataLoader succeeds. ContentWrapper is given the
                // loader along with the records.
                List<NotifyItem> datas = new ContentWrapper(NotifyCenterActivity.this, dataLoader).wrapData(infos);
                notifyItems.addAll(datas);
                notifyInfos.addAll(infos);
                hideProgress();
                rvNotify.setVisibility(View.VISIBLE);
                // An empty wrap result stops further onLoadMore calls.
                canLoadMore = datas.size() > 0;
                // The refresh is posted to the RecyclerView's message queue rather than run
                // directly in the callback.
                postAdapterRefresh();

                if (swipeHelper != null)
                    swipeHelper.finishLoading();
            }

            @Override
            public void onError() {
                // An error keeps canLoadMore true, and notifyItems has not grown, so the next
                // load-more request queries the same offset again.
                swipeHelper.finishLoading();
                canLoadMore = true;
                hideProgress();
            }
        });
    }

    public final void postAdapterRefresh() {
        rvNotify.post(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * In selection mode a click toggles the row, and deselecting the last row leaves the mode.
     * Otherwise the type picks the target: 1 opens the user profile, and 2 and 3 open the post
     * detail with the prefix stripped. Type 5 opens the detail with the raw object id, unless that
     * id contains http. The row is marked read after navigation, except for type 5 with http,
     * which returns early.
     */
    public final void onItemClicked(NotifyItem feed) {
        if (selectionMode) {
            toggleSelection(feed);
            if (selectedItems.size() <= 0) {
                exitSelectionMode();
            }
            return;
        }
        switch (feed.type) {
            case 1: {
                openUserProfile(feed);
            }
            break;

            case 2: {
                openExerciseDetail(extractObjectId(feed.objectId), feed.type);
            }
            break;

            case 3: {
                openExerciseDetail(extractObjectId(feed.objectId), feed.type);
            }
            break;

            case 5: {
                final String url = feed.objectId;
                if (url.contains("http")) {
                    return;
                }
                openExerciseDetail(feed.objectId, feed.type);
            }
            break;
        }
        markAsRead(feed);
    }

    public final void openUserProfile(NotifyItem feed) {
        // Further profile opens are ignored while DateTimeUtils.isWithinTapGuard is true for the
        // last open time. lastOpenTime starts at 0.
        if (DateTimeUtils.isWithinTapGuard(lastOpenTime) || feed == null || TextUtils.isEmpty(feed.userObjectId)) {
            return;
        }
        // The timestamp is set only after the checks pass, so ignored taps do not extend the
        // guard.
        String userId = extractObjectId(feed.userObjectId);
        lastOpenTime = System.currentTimeMillis();
        UserProfileInfoActivity.start(this, userId);
    }

    /**
     * Re-inserts a swiped row and its record at the position they were removed from, and writes
     * the record back to the store. updateEmptyState is called here because notifyItemInserted
     * does not trigger the observer's onChanged.
     */
    public final void insertItem(int position, NotifyItem notify, Notification2 info) {
        notifyItems.add(position, notify);
        notifyInfos.add(position, info);
        dataStore.insertNotification(info);
        adapter.notifyItemInserted(position);
        updateEmptyState();
    }

    /**
     * Sets read status 1 on the row, on its record and in the store. A row not found in the list
     * returns without any change.
     */
    public final void markAsRead(NotifyItem item) {
        try {
            int index = notifyItems.indexOf(item);
            if (index < 0 || index > notifyItems.size() - 1) {
                return;
            }
            item.readStatus = 1;
            notifyItems.set(index, item);
            Notification2 info = notifyInfos.get(index);
            info.isRead = 1;
            notifyInfos.set(index, info);
            dataStore.updateReadStatus(String.valueOf(info.id), 1);

            adapter.notifyItemChanged(index, item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the detail screen with the post id under data_post_id and the notification type under
     * type_notify.
     */
    public final void openExerciseDetail(String feedId, int notifyType) {
        Intent intent = new Intent(this, ExerciseDetailActivity.class);
        intent.putExtra("data_post_id", feedId);
        intent.putExtra("type_notify", notifyType);
        startActivity(intent);
    }

    /**
     * The count fills the message format, for example 3 after three rows are deleted. The action
     * shows the second string, and the listener restores the rows.
     */
    public final void showUndoSnackbar(int countItems, View.OnClickListener listener) {
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content),
                String.format(getString(R.string.o7), countItems),
                Snackbar.LENGTH_LONG)
                .setAction(getString(R.string.o8), listener);
        snackbar.show();
    }
}
