/*
 * Collects a feedback report from a list of problem checkboxes and an optional email address, then
 * posts it to an endpoint passed in the launching intent. onCreate builds one ProblemItemView per
 * non-empty title string, pairs hints and tags with those rows by index, and finishes unless an
 * "endpoint" extra is present. buildFeedback reads and validates the form into a FeedbackData.
 * submit turns that data into an EmailRequest string body and subscribes a FeedbackObserver, with
 * the network work on the io scheduler and results delivered on the main thread. onDestroy
 * disposes the stored observer and cancels requests carrying the shared tag.
 */
package io.feedback;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.norbefen.stepcounter.tracker.R;
import com.rx2androidnetworking.Rx2ANRequest;
import com.rx2androidnetworking.Rx2AndroidNetworking;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.Dialogs;
import unnamed.EmailRequest;
import unnamed.FeedbackApi;
import unnamed.FeedbackData;
import unnamed.FeedbackObserver;
import unnamed.Problem;
import unnamed.ProblemCheckListener;
import unnamed.ResponseHandler;
import unnamed.SubmitClickListener;

public class FeedbackActivity extends AppCompatActivity {


  /**
   * Used both as the log tag and, through forceCancel in onDestroy, to cancel requests; submit
   * sets the same literal as the request tag, so the two must stay equal for cancellation to
   * match.
   */
  public final String tag = "APPFEEDBACK";

  /**
   * Set by submit to the observer of the latest request; each submit overwrites it, so only the
   * most recent subscription is disposed in onDestroy.
   */
  public DisposableObserver<String> disposable;
  public Button submitButton;


  public EditText emailField;

  public ListProblemView problemList;
  public Pattern emailPattern = Pattern.compile("^[\\w-\\+]+(\\.[\\w]+)*@[\\w-]+(\\.[\\w]+)*(\\.[a-z]{2,})$",
      Pattern.CASE_INSENSITIVE);
  /**
   * Scratch holder, replaced on every buildFeedback call that has a non-empty email; nothing else
   * reads it.
   */
  public Matcher emailMatcher;

  /**
   * Assigned only at the end of onCreate when the endpoint extra is non-empty; submit dereferences
   * it, so submitting before that point would fail.
   */
  public FeedbackApi apiClient;

  /**
   * The uuid defaults to "" when there are no extras or no "uuid" key. An empty email skips
   * validation and is stored as ""; a non-empty one must match the whole pattern (matches, not
   * find) or a ValidationException is thrown before any data is built.
   */
  public static FeedbackData buildFeedback(FeedbackActivity context) throws ValidationException {
    Bundle extras = context.getIntent().getExtras();
    String uuid = "";
    if (extras != null) {
      uuid = extras.getString("uuid", "");
    }
    String emailAddress = context.emailField.getText().toString().trim();
    if (!TextUtils.isEmpty(emailAddress)) {
      context.emailMatcher = context.emailPattern.matcher(emailAddress);
      if (!context.emailMatcher.matches()) {
        throw new ValidationException("Invalid Email");
      }
    }
    // May be empty; buildFeedback does not reject that, but submit later returns without sending.
    List<Problem> problems = context.problemList.getSelectedProblems();
    FeedbackData.Builder builder = new FeedbackData.Builder(context);
    builder.setPackageName(context.getPackageName());
    builder.setUuid(uuid);
    builder.setEmail(emailAddress);
    builder.setProblems(problems);
    return builder.build();
  }

  /**
   * Does nothing, with no dialog, when feedback is null or has no selected problems; otherwise it
   * needs apiClient to be set by onCreate.
   */
  public static void submit(FeedbackActivity context, FeedbackData feedback) {
    if (feedback == null
        || feedback.getProblems() == null
        || feedback.getProblems().isEmpty()) {
      return;
    }


    // The User-Agent header comes from the system "http.agent" property; the tag matches the tag
    // field so onDestroy can cancel this request.
    ANRequest.PostRequestBuilder builder = (Rx2ANRequest.PostRequestBuilder) Rx2AndroidNetworking.post(context.apiClient.endpoint)
        .addHeaders("User-Agent", System.getProperty("http.agent"))
        .setPriority(Priority.HIGH)
        .setTag("APPFEEDBACK");

    // The top-level text is a markdown link to the app's store listing, labelled with the package
    // name; markdown is switched on so the receiver renders it.
    EmailRequest emailRequest = new EmailRequest();
    emailRequest.text = "*<https://play.google.com/store/apps/details?id=" + feedback.packageName + "|"
        + feedback.packageName + ">*";
    emailRequest.markdown = true;
    // Exactly one attachment carries the user content, the email, a compose link and the footer.
    List<EmailRequest.EmailItem> emailItems = new ArrayList<>(1);
    EmailRequest.EmailItem emailItem = new EmailRequest.EmailItem();
    emailItem.text = feedback.content;
    emailItem.email = feedback.email;
    // emailLink stays "" when no address was given; otherwise it is a web mail compose URL with
    // the address appended as the recipient.
    String url = "";
    if (!TextUtils.isEmpty(feedback.email)) {
      url = "https://mail.google.com/mail/?view=cm&fs=1&tf=1&to=";
      url = url + feedback.email;
    }
    emailItem.emailLink = url;
    emailItem.footer = feedback.footer;
    emailItems.add(emailItem);

    emailRequest.attachments = emailItems;

    // The whole request is sent as the string produced by EmailRequest.toString().
    Rx2ANRequest postRequest =
        ((Rx2ANRequest.PostRequestBuilder) builder.addStringBody(emailRequest.toString())).build();
    // The request runs on the io scheduler and is observed on the main thread, so the observer can
    // show dialogs; ResponseHandler runs when the subscription starts.
    Observable<String> observable = postRequest.getStringObservable()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(new ResponseHandler(context, feedback));

    // The observer is kept after subscribing so onDestroy can dispose it if the activity closes
    // mid-request.
    FeedbackObserver observer = new FeedbackObserver(context, feedback);
    observable.subscribe(observer);
    context.disposable = observer;
  }

  /**
   * Shows an info dialog while the request is under way; the feedback argument is not read.
   */
  public void onPostStarted(FeedbackData feedbackData) {
    Dialogs.make(this, "Composing your feedback", Dialogs.INFO).show();
  }

  /**
   * A null or empty response leaves the screen open with no dialog; any other response shows a
   * success dialog and closes the activity.
   */
  public void onPostSuccess(FeedbackData feedbackData, String response) {
    if (TextUtils.isEmpty(response)) {
      return;
    }
    Dialogs.make(this, "Your feedback is posted successfully", Dialogs.SUCCESS).show();
    finish();
  }

  /**
   * Only ANError shows a dialog, with its error code; any other throwable is just printed to the
   * stack trace.
   */
  public void onPostError(Throwable throwable) {
    if (throwable instanceof ANError) {
      Dialogs.make(this, "Failure (error code: " + ((ANError) throwable).getErrorCode()
          + ")", Dialogs.ERROR).show();
      throwable.printStackTrace();

    } else {
      throwable.printStackTrace();
    }
  }

  /**
   * Views are bound before the submit listener is attached. The extras and endpoint checks come
   * after the problem list is built, so a missing endpoint finishes the activity with apiClient
   * left null.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.rfb_layout_feedback_activity);
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    if (toolbar != null) {
      setSupportActionBar(toolbar);
      ActionBar actionBar = getSupportActionBar();
      if (actionBar != null) {
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeAsUpIndicator(R.drawable.rfb_ic_back);
      }
    }


    submitButton = (Button) findViewById(R.id.btnSubmitFeedback);
    problemList =(ListProblemView)findViewById(R.id.layout_listproblems);
    emailField = (EditText) findViewById(R.id.edtEmail);
    submitButton.setOnClickListener(new SubmitClickListener(this));

    // Problems
    Bundle extras = getIntent().getExtras();
    // getString may return null here; TextUtils.isEmpty below treats null and "" the same, falling
    // back to the default resources.
    String lang = "";
    if(extras != null){
      lang = extras.getString("lang");
    }

    // Empty titles are skipped, so hints and tags pair with rows by position in listProblem, not
    // by array index: with titles ["A","","C"] and hints ["h1","h2","h3"], A gets h1 and C gets
    // h2.
    String[] problems = getResources().getStringArray(R.array.rfb_problem_title);
    if(problems.length != 0) {
      List<ProblemItemView> listProblem = new LinkedList<ProblemItemView>();
      for (String s : problems) {
        if (!TextUtils.isEmpty(s)) {
          ProblemItemView piv = new ProblemItemView(this);
          piv.setFeedbackTitle(s);
          listProblem.add(piv);
        }
      }

      String[] moreInfos = getResources().getStringArray(R.array.rfb_problem_more_info_hint);
      // The count is the smaller of the row count and the hint count; surplus hints are ignored
      // and rows beyond the hints get none.
      int countMoreInfo = listProblem.size() < moreInfos.length ? listProblem.size() : moreInfos.length;
      for(int index = 0; index < countMoreInfo; index ++){
        listProblem.get(index).setFeedbackHintMoreInfo(moreInfos[index]);
      }

      // With a "lang" extra, tags come from a copy of the current configuration set to that
      // locale, so tags can be in a different language from the titles while the activity's own
      // configuration is unchanged.
      String[] tags;
      if(!TextUtils.isEmpty(lang)){
        Locale myLocale = new Locale( lang );
        Configuration conf = getResources().getConfiguration();
        Configuration tmpConf = new Configuration(conf);
        tmpConf.setLocale(myLocale);
        Context localizedContext = createConfigurationContext(tmpConf);
        Resources localizedResources = localizedContext.getResources();
        tags = localizedResources.getStringArray(R.array.rfb_problem_tag);
      }else {
        tags = getResources().getStringArray(R.array.rfb_problem_tag);
      }

      // Same min-length pairing as the hints: rows without a tag get one from the title fallback
      // below.
      int count = listProblem.size() < tags.length ? listProblem.size() : tags.length;
      for(int index = 0; index < count; index ++){
        listProblem.get(index).setFeedbackTag(tags[index]);
      }
      // Bind each item to its views; items without a title are hidden
      for(ProblemItemView problemItem: listProblem){
        if (problemItem.feedbackTitle != null && !problemItem.feedbackTitle.isEmpty()) {
          // A missing tag falls back to the title, so each visible checkbox carries a non-empty
          // tag.
          if (problemItem.feedbackTag == null || problemItem.feedbackTag.isEmpty()) {
            problemItem.feedbackTag = problemItem.feedbackTitle;
          }
          // hasMoreInfo is computed before the hint is replaced with "", so it reflects whether a
          // real hint was supplied.
          problemItem.hasMoreInfo = !TextUtils.isEmpty(problemItem.feedbackHint);
          if (problemItem.feedbackHint == null || problemItem.feedbackHint.isEmpty()) {
            problemItem.feedbackHint = "";
          }
          problemItem.checkBox.setText(problemItem.feedbackTitle);
          problemItem.checkBox.setTag(problemItem.feedbackTag);
          problemItem.moreInfoField.setHint(problemItem.feedbackHint);
          // The more-info field starts hidden; each row gets its own ProblemCheckListener.
          problemItem.moreInfoField.setVisibility(View.GONE);
          problemItem.checkBox.setOnCheckedChangeListener(new ProblemCheckListener(problemItem));
        } else {
          problemItem.setVisibility(View.GONE);
          Log.i("Realtime-Feedback", "Feedback Title is empty");
        }
      }

      // addProblems appends rather than replaces, so this runs once per onCreate.
      problemList.addProblems(listProblem);
    }

    // No extras ends the activity here, after the list is built; apiClient stays null.
    Bundle bundle = getIntent().getExtras();
    if (bundle == null) {
      Log.e(tag, "Extra Bundle is null...");
      finish();
      return;
    }

    // The endpoint is mandatory; an empty or absent value finishes the activity without creating
    // apiClient.
    String endpoint = bundle.getString("endpoint", "");
    if (TextUtils.isEmpty(endpoint)) {
      Log.e(tag, "Endpoint is empty!!!");
      finish();
      return;
    }
    apiClient = new FeedbackApi(endpoint);

  }

  /**
   * The observer is disposed before the tagged network call is force-cancelled; any exception from
   * either step is only printed, so destruction still completes.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    try {

      if (disposable != null && !disposable.isDisposed()) {
        disposable.dispose();
      }

      AndroidNetworking.forceCancel(tag);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The up arrow behaves like the back button, and the event is still passed to the superclass.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
    }
    return super.onOptionsItemSelected(item);
  }
}
