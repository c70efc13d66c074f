/*
 * Lets the user report a feed post. start() opens the screen with the reporter's id, name and the
 * post id as intent extras. The radio group keeps reportReason in step with the checked button.
 * The action click builds a ReportFeed and sends it through the API service on the schedulers from
 * RxSchedulers. The submitting flag and the progress view are set before the request and cleared
 * on success, on error or when no signature is stored, and back presses are ignored while the flag
 * is set.
 */
package com.norbefen.stepcounter.tracker.newsfeed.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.base.BaseActivity;
import com.norbefen.stepcounter.tracker.retrofit.model.ReportFeed;

import net.idik.lib.cipher.so.CipherClient;

import unnamed.ApiServiceFactory;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import io.reactivex.disposables.Disposable;
import io.reactivex.SingleObserver;
import unnamed.RxSchedulers;

public class ReportActivity extends BaseActivity {

    @BindView(R.id.toolbar_report)
    public Toolbar toolbarReport;
    @BindView(R.id.rb_report_group)
    public RadioGroup radioGroup;
    @BindView(R.id.view_pg_report)
    public ViewGroup viewPg;

    // While a report is being sent, back navigation is ignored.
    public boolean submitting = false;
    public String reportReason;
    private Disposable reportDisposable;

    /**
     * Returns without opening the screen when AppUtils.checkNetworkAndToast reports no network.
     * onViewClicked reads the three extras back under these same keys.
     */
    public static void start(Context context, String myId, String name, String feedId) {
        if (!AppUtils.checkNetworkAndToast(context)) {
            return;
        }

        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("myId", myId);
        intent.putExtra("name", name);
        intent.putExtra("feedId", feedId);
        context.startActivity(intent);
    }


    @Override
    public Toolbar findToolbar() {
        return toolbarReport;
    }

    /**
     * Maps the checked radio button to a reason string. Any id other than the three listed
     * buttons, including none checked, falls to the fourth string. The listener reads
     * getCheckedRadioButtonId from the group and does not use its id argument.
     */
    public final void setupReasonListener() {
        radioGroup.setOnCheckedChangeListener((radioGroup, i) -> {
            int checkedRadioId = radioGroup.getCheckedRadioButtonId();
            if (checkedRadioId == R.id.rb_report1) {
                reportReason = getString(R.string.r7);
            } else if (checkedRadioId == R.id.rb_report2) {
                reportReason = getString(R.string.r8);
            } else if (checkedRadioId == R.id.rb_report3) {
                reportReason = getString(R.string.r9);
            } else {
                reportReason = getString(R.string.r_);
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.ax;
    }

    @Override
    public void onBackPressed() {
        if (submitting) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Disposing the stored subscription stops the callbacks from touching the views or calling
     * finish after the screen is gone. The field is still null if no request was subscribed.
     */
    @Override
    protected void onDestroy() {
        if (reportDisposable != null) {
            reportDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the reason before any radio change, so a report sent without touching the group
        // still carries one. It is the same string the third button sets.
        reportReason = getString(R.string.r9);
        setupReasonListener();
    }

    /**
     * Sends the report for the post whose ids came in through start(). The progress view and the
     * submitting flag are set first, so back stays blocked for the whole request.
     */
    @OnClick(R.id.tv_action_report)
    public void onViewClicked() {
        if (!AppUtils.checkNetworkAndToast(this)) {
            return;
        }
        submitting = true;
        viewPg.setVisibility(View.VISIBLE);
        final Intent intent = getIntent();
        String myId = intent.getStringExtra("myId");
        String name = intent.getStringExtra("name");
        String feedId = intent.getStringExtra("feedId");
        ReportFeed reportFeed = new ReportFeed();
        reportFeed.userId = myId;
        reportFeed.userName = name;
        reportFeed.postId = feedId;
        reportFeed.reason = reportReason;
        // With no stored signature the request is not made, the UI state is reset and no message
        // is shown.
        String signApi = AppPreferences.getInstance(this).getSignatureApi();
        if (TextUtils.isEmpty(signApi)) {
            viewPg.setVisibility(View.GONE);
            submitting = false;
            return;
        }
        // Arguments go in the order the service method takes them: access key, signature, reporter
        // id, then the body.
        ApiServiceFactory.getApiService().reportFeed(
                CipherClient.access_key(),
                signApi,
                myId, reportFeed
        ).compose(RxSchedulers.applySingle())
                .subscribe(new SingleObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onDestroy can dispose a request that is still in flight.
                        reportDisposable = d;
                    }

                    @Override
                    public void onSuccess(String t) {
                        // Success closes the screen after the thank-you toast. On error the screen
                        // stays open and the action can be clicked again.
                        viewPg.setVisibility(View.GONE);
                        submitting = false;
                        Toast.makeText(getApplicationContext(), "Thank you for the report", Toast.LENGTH_SHORT).show();
                        ReportActivity.this.finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        viewPg.setVisibility(View.GONE);
                        submitting = false;
                        Toast.makeText(getApplicationContext(), "Report Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
