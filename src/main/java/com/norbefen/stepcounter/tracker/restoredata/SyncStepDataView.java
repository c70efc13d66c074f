/*
 * Shows the progress and outcome of a step-data sync and hands the work to StepSyncManager. init
 * inflates the layout into this view and binds its widgets. startSync or beginSync then shows the
 * waiting state, sets syncing, and starts a new manager with this view as listener. The manager's
 * finished, failed or upload-failed callback clears syncing, re-enables the close button, and
 * swaps the loading animation for a result image and title. Closing hides the view and clears the
 * flag.
 */
package com.norbefen.stepcounter.tracker.restoredata;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.norbefen.stepcounter.tracker.R;

import unnamed.StepSyncManager;

public class SyncStepDataView extends RelativeLayout implements StepSyncManager.SyncListener {
    @BindView(R.id.tv_sync_close)
    public TextView tvSyncClose;
    @BindView(R.id.iv_banner_sync_data_success)
    public ImageView ivSuccess;
    @BindView(R.id.tv_sync_success_title)
    public TextView tvSyncSuccessTitle;
    @BindView(R.id.animation_loading_sync_data)
    public LottieAnimationView animationLoadingSyncData;
    /**
     * Application context, so this field does not hold the hosting activity; strings and drawables
     * are loaded through it.
     */
    public Context context;

    /**
     * True from a start call until a manager callback or a close; isSyncing reports it.
     */
    public boolean syncing = false;

    public SyncStepDataView(Context context) {
        super(context);
        init(context);
    }

    public SyncStepDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SyncStepDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Each constructor calls this. Inflating with this as parent adds the layout's views as
     * children, which bind then looks up to fill the four annotated fields and hook clickClose.
     */
    public final void init(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.im, this);
        ButterKnife.bind(this, root);
        this.context = context.getApplicationContext();
    }

    public boolean isSyncing() {
        return syncing;
    }

    /**
     * The close button is disabled while waiting, and only a manager callback enables it again.
     * clearData is passed unchanged to syncFromServer.
     */
    public void startSync(boolean clearData) {
        this.syncing = true;
        if (tvSyncClose != null) {
            tvSyncClose.setEnabled(false);
        }
        if (tvSyncSuccessTitle != null) {
            tvSyncSuccessTitle.setText(context.getString(R.string.bs));
        }
        if (ivSuccess != null) {
            ivSuccess.setVisibility(GONE);
        }
        if (animationLoadingSyncData != null) {
            animationLoadingSyncData.setVisibility(VISIBLE);
        }

        StepSyncManager stepSyncManager = new StepSyncManager(context);
        stepSyncManager.setListener(this);
        stepSyncManager.syncFromServer(clearData);
    }

    /**
     * Shows the same waiting state as startSync. It differs only in asking the manager to
     * refreshSteps instead of syncFromServer, and it takes no flag.
     */
    public void beginSync() {
        this.syncing = true;
        if (tvSyncClose != null) {
            tvSyncClose.setEnabled(false);
        }
        if (tvSyncSuccessTitle != null) {
            tvSyncSuccessTitle.setText(context.getString(R.string.bs));
        }
        if (ivSuccess != null) {
            ivSuccess.setVisibility(GONE);
        }
        if (animationLoadingSyncData != null) {
            animationLoadingSyncData.setVisibility(VISIBLE);
        }

        // A new manager is built on each call, so two calls in a row start two managers that can
        // both report back to this view.
        StepSyncManager stepSyncManager = new StepSyncManager(context);
        stepSyncManager.setListener(this);
        stepSyncManager.refreshSteps();
    }

    @OnClick(R.id.tv_sync_close)
    public void clickClose() {
        syncing = false;
        setVisibility(GONE);
    }

    @Override
    public void onSyncFinished() {
        this.syncing = false;
        if (tvSyncClose != null) {
            tvSyncClose.setEnabled(true);
            tvSyncClose.setText(context.getString(R.string.d3));
            tvSyncClose.setBackground(ContextCompat.getDrawable(context, R.drawable.r1));
        }

        if (ivSuccess != null) {
            ivSuccess.setVisibility(VISIBLE);
            ivSuccess.setImageResource(R.drawable.hb);
        }

        // INVISIBLE rather than GONE keeps the animation's space in the layout.
        if (animationLoadingSyncData != null) {
            animationLoadingSyncData.setVisibility(INVISIBLE);
        }

        if (tvSyncSuccessTitle != null) {
            tvSyncSuccessTitle.setText(context.getString(R.string.v4));
        }
    }

    /**
     * Shows the same image and title as onUploadFailed; both differ from the success case only in
     * those two resources.
     */
    @Override
    public void onSyncFailed() {
        this.syncing = false;
        if (tvSyncClose != null) {
            tvSyncClose.setEnabled(true);
            tvSyncClose.setText(context.getString(R.string.d3));
            tvSyncClose.setBackground(ContextCompat.getDrawable(context, R.drawable.r1));
        }

        if (ivSuccess != null) {
            ivSuccess.setVisibility(VISIBLE);
            ivSuccess.setImageResource(R.drawable.n1);
        }

        if (animationLoadingSyncData != null) {
            animationLoadingSyncData.setVisibility(INVISIBLE);
        }
        if (tvSyncSuccessTitle != null) {
            tvSyncSuccessTitle.setText(context.getString(R.string.uz));
        }
    }

    @Override
    public void onUploadFailed() {
        this.syncing = false;
        if (tvSyncClose != null) {
            tvSyncClose.setEnabled(true);
            tvSyncClose.setText(context.getString(R.string.d3));
            tvSyncClose.setBackground(ContextCompat.getDrawable(context, R.drawable.r1));
        }

        if (ivSuccess != null) {
            ivSuccess.setVisibility(VISIBLE);
            ivSuccess.setImageResource(R.drawable.n1);
        }

        if (animationLoadingSyncData != null) {
            animationLoadingSyncData.setVisibility(INVISIBLE);
        }
        if (tvSyncSuccessTitle != null) {
            tvSyncSuccessTitle.setText(context.getString(R.string.uz));
        }
    }
}
