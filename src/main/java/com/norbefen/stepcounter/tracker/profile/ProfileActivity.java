/*
 * Shows and edits the local step-counter profile (name, gender, birthday, height, weight, country,
 * avatar) and, when a Google account is signed in, syncs it with a user server. onCreate loads the
 * stored ProfileModel and reads the intent flags; fetchUserInfo then either binds the local
 * profile or fetches the server record, which applyUserInfo copies into the profile before
 * bindProfile refreshes the views. Saving runs submitProfile, uploadAvatarAndSave, saveProfile,
 * then createUser or updateUserInfoOnServer depending on whether an API signature is stored, and
 * ends in onUserInfoSaved. Sign-in, camera, gallery and crop results arrive through
 * onActivityResult, while logout first syncs through StepSyncManager and then signs out and resets
 * local state. Every Rx subscription is added to disposables, which onDestroy disposes, and the
 * instance stays registered on EventBus from onCreate to onDestroy.
 */
package com.norbefen.stepcounter.tracker.profile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.hbb20.CountryCodePicker;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.base.BaseActivity;
import com.norbefen.stepcounter.tracker.dialog.DialogBottomAvatar;
import com.norbefen.stepcounter.tracker.dialog.DialogPickerDate;
import com.norbefen.stepcounter.tracker.dialog.LogoutDialog;
import com.norbefen.stepcounter.tracker.dialog.NumberPickerDialog;
import com.norbefen.stepcounter.tracker.main.MainActivity;
import com.norbefen.stepcounter.tracker.main.PermissionRequiredActivity;
import com.norbefen.stepcounter.tracker.restoredata.SyncStepDataView;
import com.norbefen.stepcounter.tracker.retrofit.engine.APIUserService;
import com.norbefen.stepcounter.tracker.retrofit.model.LoginInfo;
import com.norbefen.stepcounter.tracker.retrofit.model.UserInfo;
import com.norbefen.stepcounter.tracker.service.PedometerService;
import com.norbefen.stepcounter.tracker.views.CustomTextView;
import com.yalantis.ucrop.UCrop;

import java.io.IOException;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import net.idik.lib.cipher.so.CipherClient;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.Analytics;
import unnamed.ApiServiceFactory;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.PermissionHelper;
import unnamed.LocaleActivityDelegate;
import unnamed.DateTimeUtils;
import unnamed.AvatarPlaceholder;
import unnamed.FetchUserInfoEvent;
import unnamed.FeatureFlags;
import unnamed.AvatarCropper;
import unnamed.LocalDataStore;
import unnamed.ActionEvent;
import unnamed.MultipartHelper;
import unnamed.AlertDialogHelper;
import unnamed.RxSchedulers;
import unnamed.StepSyncManager;
import unnamed.SyncRecommendationHelper;
import unnamed.UnitConverter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * update userInfo
 */

public class ProfileActivity extends BaseActivity implements NumberPickerDialog.NumberPickerListener, StepSyncManager.SyncCallback {

    /**
     * Bound views are injected by ButterKnife after the layout from getLayoutResId is inflated, so
     * they can be used from onCreate onward.
     */
    @BindView(R.id.tv_profile_start)
    public TextView tvSave;
    @BindView(R.id.layout_gender_male)
    public View viewMale;
    @BindView(R.id.iv_profile_male)
    public ImageView ivMale;
    @BindView(R.id.iv_profile_female)
    public ImageView ivFemale;
    @BindView(R.id.layout_gender_female)
    public View viewFemale;
    @BindView(R.id.iv_profile_avatar)
    public ImageView ivAvatar;
    @BindView(R.id.view_profile_log_out)
    public View viewLogout;
    @BindView(R.id.view_profile_sign_in)
    public View viewSignIn;
    @BindView(R.id.tv_profile_sign_in_title)
    public View viewSignInTitle;
    @BindView(R.id.view_loading)
    public View viewLoading;
    @BindView(R.id.ed_profile_height)
    public TextView edProfileHeight;
    @BindView(R.id.ed_user_name)
    public EditText edUserName;
    @BindView(R.id.ed_profile_weight)
    public TextView edProfileWeight;
    @BindView(R.id.tv_profile_birthday)
    public CustomTextView tvProfileBirthday;
    @BindView(R.id.layout_email)
    public ViewGroup layoutEmail;
    @BindView(R.id.tv_email)
    public TextView tvEmail;
    @BindView(R.id.view_country_picker)
    public CountryCodePicker viewCountryCodePicker;

    @BindView(R.id.toolbar_input_profile)
    public Toolbar toolbar;
    @BindView(R.id.view_sync_step_data)
    public SyncStepDataView viewSyncDataStep;

    /**
     * The single open height or weight picker; each opening dismisses the previous one first so
     * two pickers never stack.
     */
    public NumberPickerDialog numberPicker;

    public Calendar calendar;
    public DialogBottomAvatar avatarDialog;
    public DialogPickerDate datePicker;
    /**
     * Cropped avatar picked in this session, or a local avatar found by applyUserInfo; a non-null
     * value makes uploadAvatarAndSave upload it before saving.
     */
    public Uri avatarUri;
    public AvatarCropper imageCropper;
    /**
     * A null account or one with an empty id counts as signed out in isSignedOut and isSignedIn.
     */
    public GoogleSignInAccount googleAccount;
    /**
     * In-memory profile whose height and weight are kept in the unit given by profile.unit;
     * written back to prefs on save.
     */
    public ProfileModel profile;
    public AppPreferences prefs;

    public APIUserService apiService;
    /**
     * Server record; stays null until fetchUserInfo or checkUserExists returns one, and
     * saveProfile creates an empty one when needed.
     */
    public UserInfo userInfo;
    public Typeface fontBold;
    public Typeface fontMedium;
    /**
     * Two-decimal pattern; onCreate sets rounding up, so for example 1.231 formats as "1.24".
     */
    public final DecimalFormat decimalFormat = new DecimalFormat(".##");
    public LocaleActivityDelegate contextWrapper = new LocaleActivityDelegate();
    /**
     * Read from the intent; false means the first-run flow, where saving opens the next screen
     * instead of only returning.
     */
    public boolean isUpdateProfile = false;
    public boolean changeCountry = false;
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Set only by submitProfile; onUserInfoSaved finishes the screen only when it is true, and
     * applyUserInfo clears it so a background avatar upload does not close the screen.
     */
    public boolean finishAfterSave = false;
    /**
     * Captured just before sign-out so clearLastAccountData can still remove that account's local
     * data afterwards.
     */
    public String lastAccountId = null;

    public LogoutDialog logoutDialog;

    @Override
    public Toolbar findToolbar() {
        return toolbar;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.ah;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        calendar = Calendar.getInstance();
        prefs = AppPreferences.getInstance(this);
        EventBus bus = EventBus.getDefault();

        if (bus != null) {
            bus.register(this);
        }

        apiService = ApiServiceFactory.getUserService();
        // The profile must be loaded before readIntentExtras, which writes profile.country into
        // it.
        profile = prefs.getProfile();
        googleAccount = GoogleSignIn.getLastSignedInAccount(this);
        if (layoutEmail != null) {
            // Hides the email row up front; bindAccountViews later sets it again once data is
            // bound.
            layoutEmail.setVisibility(isSignedOut() ? View.GONE : View.VISIBLE);
        }
        // Rounding mode has to be set on the shared formatter before anything formats with it.
        decimalFormat.setRoundingMode(RoundingMode.UP);
        avatarDialog = new DialogBottomAvatar(this, getSupportFragmentManager(), false);
        imageCropper = new AvatarCropper(this);
        // Runs before fetchUserInfo so isUpdateProfile is already set when bindAccountViews
        // chooses which account buttons to show.
        readIntentExtras();
        fetchUserInfo();
        fontBold = Typeface.createFromAsset(getAssets(), "fonts/MavenPro-Bold.ttf");
        fontMedium = Typeface.createFromAsset(getAssets(), "fonts/MavenPro-Medium.ttf");
        viewCountryCodePicker.setTypeFace(fontBold);
        bindCountryListener();
        // When opened to change the country, the picker dialog starts at the current profile
        // country.
        if (changeCountry) viewCountryCodePicker.launchCountrySelectionDialog(profile.country);
    }


    @Override
    public void onDestroy() {
        // The date picker is dismissed with state loss allowed so it is not left attached to a
        // destroyed activity.
        if (datePicker != null && datePicker.isAdded() && datePicker.isVisible()) {
            datePicker.dismissAllowingStateLoss();
        }
        // Disposing pending calls keeps late network callbacks from touching views after
        // destruction.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
        EventBus bus = EventBus.getDefault();
        if (bus != null) {
            // Matches the register call in onCreate.
            bus.unregister(this);
        }
        super.onDestroy();
    }

    public final boolean signOutGoogle() {
        try {
            // Returns false with a toast when no account is signed in, so callers skip the reset.
            if (!isSignedIn()) {
                Toast.makeText(this, R.string.kp, Toast.LENGTH_LONG).show();
                return false;
            }
            // Disabling Google Fit is best effort; any failure is only logged and sign-out still
            // proceeds.
            try {
                Fitness.getConfigClient(this, GoogleSignIn.getLastSignedInAccount(this)).disableFit();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Uses the same sign-in options as clickSignIn; returns true as soon as sign-out is
            // requested, without waiting for the task.
            GoogleSignInClient client = GoogleSignIn.getClient(this, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build());
            client.signOut();
            return true;
        } catch (Exception e) {
            Toast.makeText(this, R.string.kp, Toast.LENGTH_LONG).show();
            e.printStackTrace();
            return false;
        }
    }

    public final void checkUserExists() {
        // Looks up the server record by Google id with the "google" login method; the result
        // decides between creating and updating later.
        apiService.isUserExist(CipherClient.access_key(), googleAccount.getId(), "google")
                .compose(RxSchedulers.applySingle())
                .subscribe(new SingleObserver<UserInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        // No record: the signature is cleared so a later saveProfile goes down the
                        // createUser path.
                        if (userInfo == null) {
                            prefs.setSignatureApi("");
                            showGoogleProfile();
                        } else {
                            // A record without a signature is treated like a new user and only the
                            // Google profile is shown.
                            if (TextUtils.isEmpty(userInfo.signature)) {
                                showGoogleProfile();
                            } else {
                                // The stored signature makes later saves call
                                // updateUserInfoOnServer instead of createUser.
                                prefs.setSignatureApi(userInfo.signature);
                                ProfileActivity.this.userInfo = userInfo;
                                applyUserInfo(userInfo);
                                setCountryCode(ProfileActivity.this.userInfo.country);
                                viewLoading.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // A failed lookup also clears the signature, so the next save falls back
                        // to creating the user.
                        prefs.setSignatureApi("");
                        showGoogleProfile();
                    }
                });
    }

    public final void createUser() {
        // Fills id, email and join time from the Google account and attaches one "google"
        // LoginInfo before sending.
        String id = googleAccount.getId();
        userInfo.id = id;
        userInfo.email = googleAccount.getEmail();
        userInfo.joinTime = new Date().getTime();
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.loginId = id;
        loginInfo.method = "google";

        // Replaces any earlier login list with a single entry.
        userInfo.loginInfo = new ArrayList<>(Arrays.asList(loginInfo));
        userInfo.appVersion = AppUtils.getVersionCode(this);
        apiService.createUserInfo(CipherClient.access_key(), userInfo)
                .compose(RxSchedulers.applySingle())
                .subscribe(new SingleObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(String signature) {
                        if (userInfo == null) {
                            showError(new Throwable("do not create user info"));
                            return;
                        }
                        // The server answers with the new signature, which is kept on the record
                        // and in prefs so later saves update instead of create.
                        userInfo.signature = signature;
                        prefs.setSignatureApi(signature);
                        // Marks the account as newly created before the shared save-completion
                        // path runs.
                        prefs.setNewUser(true);
                        onUserInfoSaved();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e);
                    }
                });
    }

    public final void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            // Both flags default to false when the extra is missing.
            isUpdateProfile = intent.getBooleanExtra("is_update_profile", false);
            changeCountry = intent.getBooleanExtra("change_country", false);
            tvSave.setText(getString(isUpdateProfile ? R.string.qc : R.string.q9));
            // A missing country is filled from AppUtils.getCountryCode, uppercased to match the
            // picker's name codes (for example "us" becomes "US").
            if (TextUtils.isEmpty(profile.country)) {
                profile.country = AppUtils.getCountryCode().toUpperCase();
            }
        }
    }

    public final void fetchUserInfo() {
        try {
            // Signed out or offline: only the locally stored profile is bound and no request is
            // made.
            if (isSignedOut() || !AppUtils.isNetworkAvailable(this)) {
                if (profile != null) {
                    String country = profile.country;
                    if (!TextUtils.isEmpty(country)) {
                        setCountryCode(country);
                    }
                    bindProfile();
                }
                return;
            }
            viewLoading.setVisibility(View.VISIBLE);
            // The Google id is passed twice, along with the access key and the stored signature.
            apiService.getUserInfo(CipherClient.access_key(), prefs.getSignatureApi(), googleAccount.getId(), googleAccount.getId())
                    .compose(RxSchedulers.applySingle())
                    .subscribe(new SingleObserver<UserInfo>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                        }

                        @Override
                        public void onSuccess(UserInfo response) {
                            userInfo = response;
                            // applyUserInfo may itself start an avatar upload before the country
                            // is set.
                            applyUserInfo(response);
                            setCountryCode(userInfo.country);
                            viewLoading.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the local profile is shown with the Google display name
                            // as the name.
                            profile.name = googleAccount.getDisplayName();
                            viewLoading.setVisibility(View.GONE);
                            bindProfile();
                        }
                    });
        } catch (Exception error) {
            // Exceptions are only logged so onCreate can continue.
            error.printStackTrace();
        }
    }

    public final boolean isSignedOut() {
        return googleAccount == null || TextUtils.isEmpty(googleAccount.getId());
    }

    public final boolean isSignedIn() {
        return googleAccount != null && !TextUtils.isEmpty(googleAccount.getId());
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The base context is wrapped by the locale delegate before the activity uses it.
        super.attachBaseContext(contextWrapper.wrapContext(newBase));
    }

    @OnClick({R.id.iv_profile_avatar, R.id.btn_add_avatar})
    public void clickAvatar() {
        // Picks the permission-check helper by SDK level; the helper reports back through the
        // permission callbacks further down.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            PermissionHelper.pickAvatarApi29WithCheck(this);
        } else {
            PermissionHelper.pickAvatarWithCheck(this);
        }
    }

    @OnClick(2131362527)
    public void clickHeight() {
        try {
            // Dismisses any existing picker so only one is shown at a time.
            if (numberPicker != null) {
                numberPicker.dismissAllowingStateLoss();
                numberPicker = null;
            }
            numberPicker = new NumberPickerDialog();
            Bundle bundle = new Bundle();
            // The picker gets the current unit, the height flag and the current value, and answers
            // through onValueConfirmed or onUnitChanged.
            bundle.putInt("type_unit", profile.unit);
            bundle.putBoolean("type_dialog_height", true);
            bundle.putDouble("type_dialog_value", profile.height);
            numberPicker.setArguments(bundle);
            numberPicker.setListener(this);
            numberPicker.show(getSupportFragmentManager());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(2131362577)
    public void clickWeight() {
        try {
            if (numberPicker != null) {
                numberPicker.dismissAllowingStateLoss();
                numberPicker = null;
            }
            numberPicker = new NumberPickerDialog();
            Bundle bundle = new Bundle();
            // Same setup as clickHeight but with the weight value and the height flag false.
            bundle.putInt("type_unit", profile.unit);
            bundle.putBoolean("type_dialog_height", false);
            bundle.putDouble("type_dialog_value", profile.weight);
            numberPicker.setArguments(bundle);
            numberPicker.setListener(this);
            numberPicker.show(getSupportFragmentManager());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @OnClick(2131363570)
    public void clickSignIn() {
        // Returns early, after the helper's toast, when there is no network.
        if (!AppUtils.checkNetworkAndToast(this)) return;
        Analytics.getInstance().logEvent("LOG_IN_FROM_PROFILE");
        GoogleSignInClient client = GoogleSignIn.getClient(this, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build());
        // Request code 200 is matched in onActivityResult to read the signed-in account.
        startActivityForResult(client.getSignInIntent(), 200);
    }

    @OnClick(2131363569)
    public void clickLogout() {
        logoutDialog = new LogoutDialog(this);
        logoutDialog.setActionText(getString(R.string.fr));
        logoutDialog.setDescription(getString(R.string.b_));
        // On confirm, the current account id is remembered and a Fit sync starts; StepSyncManager
        // then calls onFitSyncComplete or onFitSyncError, and both sign out.
        logoutDialog.setListener(() -> {
            prefs.setLastAccountId(googleAccount != null ? googleAccount.getId() : "");
            new StepSyncManager(this).syncFromFit(this);
        });
        logoutDialog.show(true, false);
    }

    public final boolean isLocalStoragePath(String path) {
        // Returns true only for non-empty paths containing "storage/emulated"; such device files
        // are never sent as the avatar URL.
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        return path.contains("storage/emulated");
    }

    @OnClick({R.id.layout_birthday, R.id.tv_profile_start, R.id.layout_gender_male, R.id.layout_gender_female})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_birthday:
                showBirthdayPicker();
                break;
            case R.id.layout_gender_male:
                // Gender taps also refresh the avatar, passing placeholder index 0 or 1 to match
                // profile.gender.
                setGender(true);
                loadAvatar(0);
                break;
            case R.id.layout_gender_female:
                setGender(false);
                loadAvatar(1);
                break;
            case R.id.tv_profile_start:
                submitProfile();
                break;
            default:
                break;
        }
    }

    public final void bindCountryListener() {
        // Keeps profile.country equal to the picker's selected name code after every change.
        viewCountryCodePicker.setOnCountryChangeListener(() -> {
            profile.country = viewCountryCodePicker.getSelectedCountryNameCode();
        });
    }

    @OnClick(2131362540)
    public void nationalClick() {
        viewCountryCodePicker.launchCountrySelectionDialog();

    }

    public final void loadAvatar(int gender) {
        // Avatar priority: stored avatar URI, then Google photo URL, then a gender placeholder.
        if (prefs.getAvatarUri() != null) {
            Glide.with(this).load(prefs.getAvatarUri()).apply(RequestOptions.circleCropTransform()).into(ivAvatar);
            return;
        }

        if (googleAccount != null && googleAccount.getPhotoUrl() != null) {
            Glide.with(this).load(googleAccount.getPhotoUrl()).apply(RequestOptions.circleCropTransform()).into(ivAvatar);
            return;
        }

        AvatarPlaceholder.setDefaultAvatar(ivAvatar, gender);
    }

    public final void setGender(boolean isMale) {
        // Swaps the selected and unselected backgrounds and icons between the two gender buttons;
        // gender 0 is male and 1 female.
        viewMale.setBackgroundResource(isMale ? R.drawable.po : R.drawable.pn);
        viewFemale.setBackgroundResource(isMale ? R.drawable.pn : R.drawable.po);
        ivMale.setImageResource(isMale ? R.drawable.hr : R.drawable.ne);
        ivFemale.setImageResource(isMale ? R.drawable.ne : R.drawable.hr);
        profile.gender = isMale ? 0 : 1;
    }

    public final void bindProfile() {
        // Refreshes every profile view from the current profile, ending with the account section.
        setGender(profile.gender == 0);
        showBirthday();
        showHeightWeight();
        loadAvatar(profile.gender);
        bindAccountViews();
    }

    public final void showGoogleProfile() {
        // Used when the server has no usable record: the Google display name becomes the profile
        // name.
        profile.name = googleAccount.getDisplayName();
        viewLoading.setVisibility(View.GONE);
        bindProfile();
    }

    public void onAvatarPermissionDeniedApi29() {
        try {
            // After a denial, the dialog's button opens the app settings screen.
            new AlertDialogHelper(this).show(R.string.d3, R.string.bk, view -> new AlertDialogHelper(this).openAppSettings());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showAvatarRationaleApi29() {
        try {
            // The rationale dialog's button runs the API 29 permission check again.
            new AlertDialogHelper(this).show(R.string.el, R.string.c4, view -> PermissionHelper.pickAvatarApi29WithCheck(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onAvatarPermissionDenied() {
        try {
            // Same settings dialog as the API 29 variant.
            new AlertDialogHelper(this).show(R.string.d3, R.string.bk, view -> new AlertDialogHelper(this).openAppSettings());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showAvatarRationale() {
        try {
            // Runs the pre-API-29 permission check again.
            new AlertDialogHelper(this).show(R.string.el, R.string.c4, view -> PermissionHelper.pickAvatarWithCheck(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openAvatarPickerApi29() {
        // Both SDK paths end at the same avatar chooser.
        openAvatarPicker();
    }

    public void openAvatarPicker() {
        // Any previous chooser is dismissed and a fresh dialog is built each time.
        if (avatarDialog != null) {
            avatarDialog.dismissDialog();
            avatarDialog = null;
        }
        avatarDialog = new DialogBottomAvatar(this, getSupportFragmentManager(), false);
        avatarDialog.showDialog();
    }

    public void showBirthdayPicker() {
        try {
            if (calendar == null) calendar = Calendar.getInstance();
            // The calendar is seeded from the stored birthday millis before the picker opens.
            calendar.setTimeInMillis(profile.birthDay);
            if (datePicker != null) {
                datePicker.dismissAllowingStateLoss();
                datePicker = null;
            }
            DialogPickerDate.Builder builder = new DialogPickerDate.Builder()
                    .setBirthday(profile.birthDay)
                    .setTypeFaceNormal(fontMedium)
                    .setNameTitleDatePicker(getString(R.string.pz))
                    .setTypeFaceBold(fontBold)
                    .setOnDialogClickDate(birthday -> {
                        // The chosen millis overwrite the birthday and the label is refreshed.
                        profile.birthDay = birthday;
                        Calendar calendar1 = Calendar.getInstance();
                        calendar1.setTimeInMillis(birthday);
                        showBirthday();
                    });
            datePicker = builder.builder();
            datePicker.show(getSupportFragmentManager());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void saveProfile() {
        // Only signed-in users have a server record, so signed-out users skip this entirely.
        if (isSignedOut()) return;
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        // Copies the profile fields into the server record.
        userInfo.country = profile.country;
        userInfo.unitOfMeasure = profile.unit;
        double h = profile.height;
        double w = profile.weight;
        // the server keeps metric values
        if (profile.unit == 1) {
            h = UnitConverter.heightToMetric(profile.height);
            w = UnitConverter.weightToMetric(profile.weight);
        }
        userInfo.height = h;
        userInfo.weight = w;
        userInfo.gender = profile.gender;
        userInfo.birthday = profile.birthDay;

        // A blank name field leaves the existing server name untouched.
        String name = edUserName.getText().toString().trim();
        if (!TextUtils.isEmpty(name)) {
            userInfo.name = name;
        }

        // Avatar source: the stored avatar URI first, otherwise the Google photo URL.
        Uri avatarUri = prefs.getAvatarUri();
        if (avatarUri == null && googleAccount != null) {
            if (googleAccount.getPhotoUrl() != null) {
                avatarUri = googleAccount.getPhotoUrl();
            }
        }

        // Device-local paths are skipped so only remote URLs reach the server.
        if (avatarUri != null && !isLocalStoragePath(avatarUri.toString())) {
            userInfo.avatar = avatarUri.toString();
        }

        viewLoading.setVisibility(View.VISIBLE);
        // An empty signature means no server user yet, so one is created; otherwise the existing
        // record is updated.
        if (TextUtils.isEmpty(prefs.getSignatureApi())) {
            createUser();
        } else {
            updateUserInfoOnServer();
        }

    }

    public final void uploadAvatarAndSave() {
        viewLoading.setVisibility(View.VISIBLE);
        // Without a newly picked avatar, the profile is saved directly.
        if (avatarUri == null) {
            saveProfile();
            return;
        }
        String id = googleAccount.getId();
        if (id == null) {
            return;
        }

        // The avatar file is sent as a multipart part keyed by the Google id.
        MultipartBody.Part part = MultipartHelper.createImagePart(this, avatarUri);
        ApiServiceFactory.getUploadService()
                .uploadAvatar(CipherClient.access_key(), prefs.getSignatureApi(), id, id, part)
                .compose(RxSchedulers.applySingle())
                .subscribe(new SingleObserver<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(ResponseBody response) {
                        try {
                            // The trimmed response body is stored as the avatar URI, so the
                            // following saveProfile sends that remote value.
                            String key = response.string().trim();
                            prefs.saveAvatarUri(Uri.parse(key));
                            saveProfile();
                        } catch (IOException e) {
                            e.printStackTrace();
                            viewLoading.setVisibility(View.GONE);
                            // A read failure still saves the profile, just without a new avatar
                            // URL.
                            saveProfile();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        viewLoading.setVisibility(View.GONE);
                        // An upload failure also continues with the profile save.
                        saveProfile();
                    }
                });
    }

    public final void submitProfile() {
        try {
            if (avatarUri != null) {
                // The chosen avatar is stored locally before any network step, so it survives an
                // offline finish.
                prefs.saveAvatarUri(avatarUri);
            }
            String name = edUserName.getText().toString().trim();
            if (!TextUtils.isEmpty(name)) {
                profile.name = name;
            }

            // The profile is saved locally first, so edits are kept even if the server save fails.
            prefs.saveProfile(profile);

            if (!isUpdateProfile) {
                // First-run users who are not signed in go straight to the next screen.
                if (isSignedOut()) {
                    startActivity(createNextIntent());
                    finish();
                    return;
                }
            }

            // Signed-in users must enter a name before anything is sent.
            if (!isSignedOut() && TextUtils.isEmpty(name)) {
                Toast.makeText(this, R.string.m_, Toast.LENGTH_SHORT).show();
                return;
            }

            // Signed out or offline: finish with the local save only. Otherwise the server save
            // runs and finishes the screen when it is done.
            if (isSignedOut() || !AppUtils.checkNetworkAndToast(this)) {
                setResult(RESULT_OK);
                finish();
            } else {
                finishAfterSave = true;
                uploadAvatarAndSave();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final Intent createNextIntent() {
        // The first-time flag is consumed here, so the permission screen is chosen only once.
        boolean openPermissions = prefs.isFirstPsmRequire();
        prefs.setFirstPsmRequire(false);
        Class clazz = openPermissions ? PermissionRequiredActivity.class : MainActivity.class;
        Intent intent = new Intent(this, clazz);
        if (openPermissions) {
            intent.putExtra("open_main", true);
        }
        return intent;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A crop error shows a toast whatever the result code.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR) {
            Toast.makeText(this, getString(R.string.av), Toast.LENGTH_SHORT).show();
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 200:
                    try {
                        // getResult throws ApiException when sign-in failed, which skips the rest
                        // of this case.
                        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                        googleAccount = task.getResult(ApiException.class);
                        // The server lookup runs asynchronously while Fit is enabled and tracking
                        // starts.
                        checkUserExists();
                        prefs.setEnableFit(FeatureFlags.isGoogleFitAvailable());
                        startStepTracking();
                        EventBus.getDefault().post(new ActionEvent(21, true));
                    } catch (ApiException e) {
                        e.printStackTrace();
                    }
                    break;
                case UCrop.REQUEST_CROP:
                    Uri resultUri = UCrop.getOutput(data);
                    if (resultUri == null) {
                        return;
                    }
                    // Wraps the crop output in a Maybe so it is delivered on the schedulers that
                    // RxSchedulers.applyMaybe sets up.
                    Maybe.<Uri>create(emitter -> {
                        if (!emitter.isDisposed()) {
                            emitter.onSuccess(resultUri);
                            emitter.onComplete();
                        }
                    }).compose(RxSchedulers.applyMaybe())
                            .subscribe(new MaybeObserver<Uri>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    disposables.add(d);
                                }

                                @Override
                                public void onSuccess(Uri uri) {
                                    avatarUri = uri;
                                    // The cropped URI is also kept as the activity's intent data.
                                    setIntent(new Intent().setData(avatarUri));
                                    Glide.with(ProfileActivity.this).load(avatarUri).apply(RequestOptions.circleCropTransform()).into(ivAvatar);

                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                }

                                @Override
                                public void onComplete() {

                                }
                            });

                    break;

                case UCrop.RESULT_ERROR:
                    Toast.makeText(this, getString(R.string.av), Toast.LENGTH_SHORT).show();
                    break;

                case DialogBottomAvatar.REQUEST_TAKE_PHOTO:
                    // A camera photo is added to the gallery and its URI sent to the cropper.
                    Uri imgUri = avatarDialog.galleryAddPic();
                    if (imgUri != null) {
                        imageCropper.cropAvatar(imgUri);
                    }
                    break;

                case DialogBottomAvatar.REQUEST_GET_SINGLE_FILE:
                    // A gallery pick is sent to the cropper; the crop result returns as
                    // UCrop.REQUEST_CROP.
                    Uri uri = data.getData();
                    if (uri != null) {
                        imageCropper.cropAvatar(uri);
                    }
                    break;
            }
        }
    }

    public final void showHeightWeight() {
        String weightTitle = getString(R.string.vx);
        String heightTitle = getString(R.string.w2);
        // The unit suffixes are chosen by profile.unit, and each number is formatted by
        // UnitConverter in that same unit.
        if (profile.unit == 1) {
            heightTitle = getString(R.string.w4);
            weightTitle = "";
        }
        String weight = UnitConverter.formatWeight(profile.unit, profile.weight);
        edProfileWeight.setText(String.format("%s %s", weight, heightTitle));
        String height = UnitConverter.formatHeight(profile.unit, profile.height);
        edProfileHeight.setText(String.format("%s %s", height, weightTitle));
    }

    public final void bindAccountViews() {
        boolean isSignedOut = isSignedOut();

        layoutEmail.setVisibility(isSignedOut ? View.GONE : View.VISIBLE);
        viewSignInTitle.setVisibility(isSignedOut ? View.VISIBLE : View.GONE);

        // In update mode exactly one of sign-in and logout is visible; first-run never shows
        // logout.
        if (isUpdateProfile) {
            viewSignIn.setVisibility(isSignedOut ? View.VISIBLE : View.GONE);
            viewLogout.setVisibility(!isSignedOut ? View.VISIBLE : View.GONE);
        } else {
            viewSignIn.setVisibility(isSignedOut ? View.VISIBLE : View.GONE);
            viewLogout.setVisibility(View.GONE);
        }

        String name = profile.name;
        // A placeholder string stands in when the name is empty.
        edUserName.setText(TextUtils.isEmpty(name) ? getString(R.string.wk) : name);
        if (!TextUtils.isEmpty(name)) {
            // The cursor goes to the end of the name, except that names over 29 characters put it
            // at the start (for example 30 characters gives position 0).
            int position = name.length() > 29 ? 0 : name.length();
            edUserName.setSelection(position);
        }

        // The email is filled only when signed in; the server email wins over the Google one.
        if (isSignedOut) return;
        String email = googleAccount.getEmail();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.email)) {
            email = userInfo.email;
        }

        tvEmail.setText(email);
    }

    public final void showBirthday() {
        // The birthday millis are formatted with the pattern "dd MMM,yyyy".
        String birth = DateTimeUtils.formatWithPattern("dd MMM,yyyy", profile.birthDay);
        tvProfileBirthday.setText(birth);
    }

    @OnClick(2131362516)
    public void clickEmail() {
        Toast.makeText(this, R.string.lw, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // Back does nothing while a step-data sync is running.
        if (viewSyncDataStep != null && viewSyncDataStep.isSyncing()) {
            return;
        }

        // An idle sync panel that is visible is hidden instead of leaving.
        if (viewSyncDataStep != null && !viewSyncDataStep.isSyncing() && viewSyncDataStep.getVisibility() == View.VISIBLE) {
            viewSyncDataStep.setVisibility(View.GONE);
            return;
        }

        // Back is ignored while a network save or load is showing progress.
        if (viewLoading != null && viewLoading.getVisibility() == View.VISIBLE) {
            return;
        }
        if (!isUpdateProfile) {
            // First-run back acts like the save button; if that started a network save, the screen
            // stays open until onUserInfoSaved finishes it.
            submitProfile();
            if (viewLoading != null && viewLoading.getVisibility() == View.VISIBLE) {
                return;
            }
        }

        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded to PermissionHelper, which calls the avatar permission callbacks.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onValueConfirmed(double numberPicker, boolean isHeight) {
        if (isHeight) {
            // The picked value is already in profile.unit, so it is stored without conversion.
            profile.height = numberPicker;
        } else {
            profile.weight = numberPicker;
        }
        showHeightWeight();
    }

    // converts the stored height and weight into the newly picked unit
    public final void convertUnit(double value, boolean isHeight, int newUnit) {
        // Picking the unit already in use changes nothing.
        if (newUnit == profile.unit) return;
        double h = profile.height;
        double w = profile.weight;
        // The value just edited in the picker replaces the stored one before both values are
        // converted.
        if (!isHeight) {
            w = value;
        } else {
            h = value;
        }

        // Unit 0 converts both values to metric; any other unit converts them to imperial.
        if (newUnit == 0) {
            h = UnitConverter.heightToMetric(h);
            w = UnitConverter.weightToMetric(w);
        } else {
            h = UnitConverter.heightToImperial(h);
            w = UnitConverter.weightToImperial(w);
        }

        profile.unit = newUnit;
        profile.height = h;
        profile.weight = w;

        showHeightWeight();
    }


    @Override
    public void onUnitChanged(double value, boolean isHeight, int newUnit) {
        // The picker is reopened in the new unit, showing the converted value.
        this.convertUnit(value, isHeight, newUnit);
        try {
            if (numberPicker != null) {
                numberPicker.dismissAllowingStateLoss();
                numberPicker = null;
            }
            numberPicker = new NumberPickerDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("type_unit", profile.unit);
            bundle.putBoolean("type_dialog_height", isHeight);
            bundle.putDouble("type_dialog_value", isHeight ? profile.height : profile.weight);
            numberPicker.setArguments(bundle);
            numberPicker.setListener(this);
            numberPicker.show(getSupportFragmentManager());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void updateUserInfoOnServer() {
        // Sends the same id and single "google" LoginInfo as createUser, authenticated with the
        // stored signature.
        String id = googleAccount.getId();
        userInfo.id = id;
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.loginId = id;
        loginInfo.method = "google";

        userInfo.loginInfo = new ArrayList<>(Arrays.asList(loginInfo));
        apiService.updateUserInfo(CipherClient.access_key(), prefs.getSignatureApi(), id, userInfo)
                .compose(RxSchedulers.applySingle())
                .subscribe(new SingleObserver<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(Integer code) {
                        // The returned code is not inspected; any success ends the save.
                        onUserInfoSaved();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e);
                    }
                });
    }

    public final void onUserInfoSaved() {
        viewLoading.setVisibility(View.GONE);
        // The server name becomes the profile name before both are stored locally.
        profile.name = userInfo.name;
        prefs.saveProfile(profile);
        saveUserLocally(userInfo);
        // In the first-run flow, a save started by submitProfile opens the next screen.
        if (!isUpdateProfile && finishAfterSave) {
            startActivity(createNextIntent());
        }

        // Step-counting listeners are notified through ActionEvent 1 only when counting is
        // enabled.
        if (prefs.isEnableCountStep()) {
            EventBus.getDefault().post(new ActionEvent(1));
        }

        if (finishAfterSave) {
            setResult(RESULT_OK);
            finish();
        }
    }

    public final void startStepService(String action) {
        try {
            Intent intent = new Intent(this, PedometerService.class);
            // The first start with Fit enabled sets the pull extra to false and records that this
            // was done, so it happens once.
            if (prefs.isEnableFit() && !prefs.isSyncedCurrentStepFromGgfit()) {
                intent.putExtra("extra_pull_step_from_database", false);
                prefs.setSyncedCurrentStepFromGgfit(true);
            }
            // The service is started with the given action only when AppUtils allows it, and
            // stopped otherwise.
            if (AppUtils.canRunStepService(this)) {
                intent.setAction(action);
                startService(intent);
            } else {
                stopService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void saveUserLocally(UserInfo userInfo) {
        // Avatar and name are copied to prefs only when the server has them, and the full record
        // is always stored.
        if (!TextUtils.isEmpty(userInfo.avatar)) {
            prefs.saveAvatarUri(Uri.parse(userInfo.avatar));
        }

        if (!TextUtils.isEmpty(userInfo.name)) {
            prefs.setName(userInfo.name);
        }

        prefs.saveMyInfo(userInfo);
    }

    public final void showError(Throwable throwable) {
        // Errors are recorded in Crashlytics, the loading view is hidden and a generic toast is
        // shown.
        FirebaseCrashlytics.getInstance().recordException(throwable);
        throwable.printStackTrace();
        viewLoading.setVisibility(View.GONE);
        Toast.makeText(this, getString(R.string.wi), Toast.LENGTH_LONG).show();

    }

    public final void setCountryCode(String countryCode) {
        try {
            // A code the picker rejects is only logged.
            viewCountryCodePicker.setCountryForNameCode(countryCode);
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    public final void applyUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        // A missing unit falls back to 0, and a missing birthday to a fixed millis value.
        int unit = userInfo.unitOfMeasure != null ? userInfo.unitOfMeasure : 0;
        long birthday = userInfo.birthday == null ? 852092981441L : userInfo.birthday;
        profile.birthDay = birthday;
        profile.unit = unit;
        // Missing height and weight fall back to 180 and 75; when unit is 1 these and the server
        // values are converted for display.
        double h = userInfo.height == null ? 180 : userInfo.height;
        double w = userInfo.weight == null ? 75 : userInfo.weight;

        if (unit == 1) {
            h = UnitConverter.heightToImperial(h);
            w = UnitConverter.weightToImperial(w);
        }

        profile.height = h;
        profile.weight = w;
        // The server name is used when set, otherwise the Google display name.
        String name = googleAccount.getDisplayName();
        name = TextUtils.isEmpty(userInfo.name) ? name : userInfo.name;
        profile.name = name;
        prefs.saveProfile(profile);
        Uri avaUri = prefs.getAvatarUri();
        // A server avatar replaces the local one; otherwise a local device avatar is uploaded in
        // the background.
        if (!TextUtils.isEmpty(userInfo.avatar)) {
            prefs.saveAvatarUri(Uri.parse(userInfo.avatar));
        } else if (avaUri != null &&
                avaUri.toString().contains("storage/emulated")
                && !avaUri.toString().contains("img.photohost.example")
                && !avaUri.toString().contains("firebasestorage")) {
            // a local avatar that is not on the server yet gets uploaded
            finishAfterSave = false;
            avatarUri = avaUri;
            uploadAvatarAndSave();
        }
        // Views are refreshed from the updated profile whichever path ran.
        bindProfile();
    }

    public final void startStepTracking() {
        if (prefs.isEnableCountStep() && AppUtils.hasActivityRecognitionPermission(this)) {
            // The service action follows the Fit flag: Google Fit when enabled, the device sensor
            // otherwise.
            startStepService(prefs.isEnableFit() ? "action_use_googlefit" : "action_use_sensor");
        }

    }


    public final void resetProfileAfterLogout() {
        prefs = AppPreferences.getInstance(this);
        // Clears the stored avatar and name so the next account does not inherit them.
        prefs.saveAvatarUri(Uri.parse(""));
        prefs.setName("Unknown");
        profile = prefs.getProfile();
        googleAccount = GoogleSignIn.getLastSignedInAccount(this);
        // With the account gone, this binds the reloaded local profile without a network call.
        fetchUserInfo();
        if (userInfo != null) {
            userInfo = null;
        }
        // Fit and the server-sync markers are reset, so the tracking restarted below uses the
        // sensor action.
        prefs.setEnableFit(false);
        prefs.setLastStepPutToServer(0);
        prefs.setLastSync(0);
        prefs.setUpdateRankingBySyncDataStepSuccess(false);
        startStepTracking();
        EventBus.getDefault().post(new ActionEvent(14));
        // Runs last, with the id captured before sign-out.
        clearLastAccountData();
    }

    public final void clearLastAccountData() {
        if (!TextUtils.isEmpty(lastAccountId)) {
            LocalDataStore localData = new LocalDataStore();
            localData.clearAccountData(lastAccountId);
        }
    }

    @Override
    public void onFitSyncComplete() {
        Analytics.getInstance().logEvent("LOGOUT_ALL_ACCOUNT");
        // The id is captured before sign-out, which clears the account.
        lastAccountId = googleAccount == null ? null : googleAccount.getId();
        if (signOutGoogle()) {
            // Clearing the signature makes the next sign-in go through checkUserExists and create
            // or update as needed.
            prefs.setSignatureApi("");
            resetProfileAfterLogout();
            EventBus.getDefault().post(new ActionEvent(26));
        }
    }

    @Override
    public void onFitSyncError() {
        // Same logout path as onFitSyncComplete, without the analytics event, so logout completes
        // even when the Fit sync fails.
        lastAccountId = googleAccount == null ? null : googleAccount.getId();
        if (signOutGoogle()) {
            prefs.setSignatureApi("");
            resetProfileAfterLogout();
            EventBus.getDefault().post(new ActionEvent(26));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFetchUserInfo(FetchUserInfoEvent event) {
        // Only reacts on the update screen; a pending sync allowed by FCM is consumed and started,
        // otherwise the helper only checks whether to recommend one.
        if (!isUpdateProfile) return;
        if (viewSyncDataStep != null) {
            if (prefs.isAllowSyncStepDataFromFcm()) {
                prefs.setAllowSyncStepDataFromFcm(false);
                SyncRecommendationHelper.startSync(this, viewSyncDataStep);
                return;
            }

            SyncRecommendationHelper.checkSync(this, viewSyncDataStep);

        }

    }


}
