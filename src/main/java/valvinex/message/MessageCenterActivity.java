/*
 * Shows the stored messages in a swipeable RecyclerView and switches between the list and an empty
 * view as the adapter's item count changes. The toolbar can mark every message read, or delete all
 * of them after a confirmation dialog. onCreate sets up the ad slot, the views, the delete dialog
 * and a local broadcast receiver, then handles a launch from a notification. That launch records
 * tracking events, marks the message read and opens it in a URL notice or a popup. Dialogs are
 * kept in fields so onPause can dismiss them, and the receiver is unregistered in onDestroy.
 */
package valvinex.message;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norbefen.stepcounter.tracker.R;

import unnamed.AdProvider;
import unnamed.DeleteCancelListener;
import unnamed.DeleteConfirmListener;
import unnamed.Message2;
import unnamed.MessageAdapter;
import unnamed.MessageBroadcastReceiver;
import unnamed.MessageItemListener;
import unnamed.MessageManager;
import unnamed.MessageSettings;
import unnamed.PopupNotice;
import unnamed.MessageStore;
import unnamed.UrlNotice;
import unnamed.SwipeCallback;
import unnamed.BaseActivity2;
import unnamed.UrlUtils;

public class MessageCenterActivity extends BaseActivity2 {

    public final String TAG = MessageCenterActivity.class.getSimpleName();

    public RecyclerView recyclerView;
    public View emptyView;
    public MessageAdapter adapter;
    public AlertDialog deleteDialog;
    public PopupNotice popupNotice;
    public UrlNotice urlNotice;
    /**
     * Set only by handleIntent from the "from_noti" extra; onBackPressed reads it to choose
     * between going to the home activity and a normal back.
     */
    public boolean fromNotification;

    /**
     * Built with this activity as the field is initialised, registered in onCreate and
     * unregistered in onDestroy.
     */
    public BroadcastReceiver messageReceiver = new MessageBroadcastReceiver(this);

    private void initViews() {
        recyclerView = findViewById(R.id.msc_center_rv_message);
        emptyView = findViewById(R.id.layout_empty);
        setupRecyclerView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.msc_activity_message_center;
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.msc_center_toolbar_title);
    }

    /**
     * The adapter must exist before the item listener, the swipe helper and updateEmptyState,
     * which reads its item count; SwipeCallback works on this same adapter.
     */
    public final void setupRecyclerView() {
        adapter = new MessageAdapter(this);
        adapter.setItemListener(new MessageItemListener(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new SwipeCallback(adapter));
        itemTouchHelper.attachToRecyclerView(recyclerView);

        // Runs once at setup, so an empty store shows the empty view and hides the bulk menu
        // actions from the start.
        updateEmptyState();
    }

    public final void setupAd() {
        ViewGroup adLayout = findViewById(R.id.msc_center_layout_ad);
        // The ad provider is optional in MessageManager; with none set, the ad container is left
        // as the layout defines it.
        AdProvider adProvider = MessageManager.getInstance(this).getAdProvider();
        if (adProvider != null) {
            adProvider.showAd(adLayout);
        }
    }

    public final void registerMessageReceiver() {
        // The action is the service's simple class name, so only local broadcasts sent with that
        // exact action reach messageReceiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver,
                new IntentFilter(MessageCenterService.class.getSimpleName()));
    }

    public final void setupDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.msc_delete_dialog_title);
        builder.setMessage(R.string.msc_delete_dialog_message);
        builder.setNegativeButton(R.string.msc_delete_dialog_negative,
                new DeleteCancelListener(this));
        builder.setPositiveButton(R.string.msc_delete_dialog_positive,
                new DeleteConfirmListener(this));
        // Built once in onCreate and reused each time the delete-all item is chosen; onPause
        // dismisses it if it is showing.
        deleteDialog = builder.create();
    }

    // When opened from a notification, back leads to the host app's screen instead of closing.
    @Override
    public void onBackPressed() {
        Class toBack = MessageManager.getInstance(this).getHomeActivity();
        if (fromNotification && toBack != null) {
            Intent intent = new Intent(this, toBack);
            // CLEAR_TOP reuses an existing home instance in the task and removes the activities
            // above it, so together with finish() no message screen stays behind.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupAd();
        initViews();
        setupDeleteDialog();
        registerMessageReceiver();
        // handleIntent runs last because it calls adapter.refresh, which needs the adapter that
        // initViews created.
        handleIntent();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.msc_menu_toolbar_center, menu);
        // Bulk actions are hidden whenever the empty view is visible; the layout switches call
        // invalidateOptionsMenu, so this runs again after each change.
        if (emptyView.getVisibility() == View.VISIBLE) {
            menu.findItem(R.id.msc_menu_delete_all).setVisible(false);
            menu.findItem(R.id.msc_menu_read_all).setVisible(false);
        } else {
            menu.findItem(R.id.msc_menu_delete_all).setVisible(true);
            menu.findItem(R.id.msc_menu_read_all).setVisible(true);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(messageReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.msc_menu_read_all) {
            // The two ids are checked independently, and the super call still runs for every item.
            adapter.markAllRead();
        }
        if (id == R.id.msc_menu_delete_all) {
            deleteDialog.show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Dialogs and notices are dismissed only while the activity is not finishing or destroyed;
        // nothing restores them after the pause.
        if (!isFinishing() && !isDestroyed()) {
            if (deleteDialog != null && deleteDialog.isShowing()) {
                deleteDialog.dismiss();
            }
            if (popupNotice != null) {
                popupNotice.dismiss();
            }
            if (urlNotice != null) {
                urlNotice.dismiss();
            }
        }
        super.onPause();
    }

    public final void updateEmptyState() {
        // With 3 items the list is shown, and with 0 the empty view is shown; both layout methods
        // invalidate the menu as well, so its bulk actions follow the new state.
        if (adapter.getItemCount() > 0) {
            showMessageLayout();
        } else {
            showEmptyLayout();
        }
        invalidateOptionsMenu();
    }

    public final void showEmptyLayout() {
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        invalidateOptionsMenu();
    }

    public final void showMessageLayout() {
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        invalidateOptionsMenu();
    }

    // Marks the notified message as read and shows it: links in a UrlNotice, the rest in a popup.
    public final void handleIntent() {
        Intent i = getIntent();
        if (i == null) return;

        // Everything below runs only for launches from a notification; a normal launch just leaves
        // fromNotification false.
        fromNotification = i.getBooleanExtra("from_noti", false);
        if (!fromNotification) return;

        MessageSettings settings = MessageManager.getInstance(this).getSettings();
        if (settings != null) {
            settings.trackEvent("MSC_NOTI_OPENED");
            settings.trackFirstTime("MSC_FIRST_OPENED");
        }

        // A missing id defaults to 0 and is looked up in the store as it is.
        int id = i.getIntExtra("msc_id", 0);
        MessageStore store = MessageStore.getInstance();
        Message2 message = store.getMessage(id);
        // A message without a content URL stops here, so it is neither marked read nor shown.
        if (TextUtils.isEmpty(message.getContentUrl())) return;

        message.setRead(true);
        store.update(message);
        // refresh makes the list show the new read state.
        adapter.refresh();

        String url = message.getLink();
        // A non-empty link that passes UrlUtils.isValidUrl opens in a UrlNotice; an empty or
        // invalid link falls back to a PopupNotice, shown only while the activity is alive.
        if (!(TextUtils.isEmpty(url) || !UrlUtils.isValidUrl(url))) {
            urlNotice = new UrlNotice(this, message);
            urlNotice.show();

        } else if (!isFinishing() && !isDestroyed()) {
            popupNotice = new PopupNotice(this, message);
            popupNotice.show();
        }
    }
}
