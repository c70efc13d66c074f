/*
 * Keeps app settings and cached state in the preference store named "app_pref", through the
 * inherited put and get calls. Each getter passes the default that applies when its key was never
 * written. Most members are a setter and getter over one key for a flag, counter, string or
 * timestamp. The profile, water settings, current cup, user info, reminder list, device map and
 * achievement map are stored as JSON strings via Gson and rebuilt on read. A few methods combine
 * keys or apply a rule on read, such as the rate-app decision, the one-shot rate counter and the
 * same-day water reminder check; getInstance hands out one shared instance.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.drinkwater.setting.TimeReminderModel;
import com.norbefen.stepcounter.tracker.drinkwater.setting.WaterConfigModel;
import com.norbefen.stepcounter.tracker.profile.ProfileModel;
import com.norbefen.stepcounter.tracker.retrofit.model.UserInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AppPreferences extends PreferenceStore {

    /**
     * Double-checked locking in getInstance depends on this field being volatile, so that another
     * thread never sees a reference to a partly constructed object.
     */
    public static volatile AppPreferences instance;

    /**
     * Shared converter for the profile, water, cup, user-info and reminder helpers; the smartwatch
     * and exercise-achievement methods create their own Gson instead.
     */
    public Gson gson = new GsonBuilder().create();

    public AppPreferences(Context context) {
        super(context, "app_pref");
    }

    /**
     * Only the context given on the first call builds the instance; later calls get that same
     * object whatever context they pass.
     */
    public static AppPreferences getInstance(Context context) {
        // The outer null check skips the lock once the instance exists. The inner check, made
        // under the lock, stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (AppPreferences.class) {
                if (instance == null) {
                    instance = new AppPreferences(context);
                }
            }
        }
        return instance;
    }

    public void setReloadData(boolean isReloadData) {
        put("key_reload_data", isReloadData);
    }

    public boolean isReloadData() {
        return get("key_reload_data", false);
    }

    public void setStepYesterday(int stepYesterday) {
        put("step_yesterday", stepYesterday);
    }

    public int getStepYesterday() {
        return get("step_yesterday", 0);
    }

    public void setShowPopupSyncData(boolean isShow) {
        put("k_show_popup_sync_data", isShow);
    }

    public boolean isShowPopupSyncData() {
        // Defaults to true, so this reads true until false is stored.
        return get("k_show_popup_sync_data", true);
    }

    public void setAutoSyncData(boolean isAutoSyncData) {
        put("key_auto_sync_data", isAutoSyncData);
    }

    public boolean isAutoSyncData() {
        return get("key_auto_sync_data", false);
    }

    public void setFeedTab(boolean isFeed) {
        put("k_feed_tab", isFeed);
    }

    public boolean isFeedTab() {
        return get("k_feed_tab", true);
    }

    public void setShowDialogConnectGarmin(boolean isShow) {
        put("key_show_dialog_connect_garmin", isShow);
    }

    public boolean isShowDialogConnectGarmin() {
        return get("key_show_dialog_connect_garmin", true);
    }

    public void setGarminConnected(boolean isConnected) {
        put("key_garmin_connected", isConnected);
    }

    public boolean isGarminConnected() {
        return get("key_garmin_connected", false);
    }

    public void setNotifyFollow(boolean isNotify) {
        put("key_st_notify_follow", isNotify);
    }

    public boolean isNotifyFollow() {
        return get("key_st_notify_follow", true);
    }

    public void setNotifyComment(boolean isNotify) {
        put("key_st_notify_comment", isNotify);
    }

    public boolean isNotifyComment() {
        return get("key_st_notify_comment", true);
    }

    public void setNotifyReaction(boolean isNotify) {
        put("key_st_notify_reaction", isNotify);
    }

    public boolean isNotifyReaction() {
        return get("key_st_notify_reaction", true);
    }

    public void setEnableBackgroundSv(boolean isEnable) {
        put("k_enable_background_sv", isEnable);
    }

    public boolean isEnableBackgroundSv() {
        return get("k_enable_background_sv", true);
    }

    public void setNotificationDef(boolean isNotification) {
        put("k_notification_def", isNotification);
    }

    public boolean isNotificationDef() {
        return get("k_notification_def", true);
    }

    public void setEnableCountStep(boolean isEnable) {
        put("is_enable_count_step", isEnable);
    }

    public boolean isEnableCountStep() {
        return get("is_enable_count_step", true);
    }

    public void setEnableWidgetStep(boolean isEnable) {
        put("k_enable_widget_step", isEnable);
    }

    public boolean isEnableWidgetStep() {
        return get("k_enable_widget_step", true);
    }

    public void setEnableNotifyCountStep(boolean isEnable) {
        put("is_enable_notify_count_step", isEnable);
    }

    public boolean isEnableNotifyCountStep() {
        return get("is_enable_notify_count_step", true);
    }

    public void setEnableProtectApp(boolean isEnable) {
        put("k_enable_protect_app", isEnable);
    }

    public boolean isEnableProtectApp() {
        return get("k_enable_protect_app", true);
    }

    public boolean isEnableNearby() {
        return get("enable_nearby", false);
    }

    public void setEnableNearby(boolean isEnable) {
        put("enable_nearby", isEnable);
    }

    public boolean isSubscribed() {
        return get("key_is_subscribed", false);
    }

    public void setSubscribed(boolean subscribed) {
        put("key_is_subscribed", subscribed);
    }

    public void setEnableSoundNotify(boolean isEnable) {
        put("key_enable_sound_notify", isEnable);
    }

    public boolean isEnableSoundNotify() {
        return get("key_enable_sound_notify", true);
    }

    /**
     * Reads the same key that setCreateShortcutRun writes, so the two names form one pair.
     */
    public int getCreateShortcutRunEx() {
        return get("k_create_shortcut_run_ex", 0);
    }

    public void setCreateShortcutRun(int isTime) {
        put("k_create_shortcut_run_ex", isTime);
    }

    public boolean isFirstPsmRequire() {
        return get("k_first_psm_require", true);
    }

    public void setFirstPsmRequire(boolean isFirst) {
        put("k_first_psm_require", isFirst);
    }

    public boolean isEnableFit() {
        // Both the stored flag and FeatureFlags.isGoogleFitAvailable() must hold. A stored true
        // still reads false while the feature is unavailable, and the stored value is left
        // untouched.
        return get("enable_fit", false) && FeatureFlags.isGoogleFitAvailable();
    }

    public void setEnableFit(boolean isEnable) {
        put("enable_fit", isEnable);
    }

    public String getSignatureApi() {
        // An empty string is returned when nothing was stored, as with the other string getters
        // here.
        return get("key_signature_api", "");
    }

    public void setSignatureApi(String signature) {
        put("key_signature_api", signature);
    }

    public String getGarminToken() {
        return get("key_garmin_token", "");
    }

    public void setGarminToken(String garminToken) {
        put("key_garmin_token", garminToken);
    }

    public String getGarminTokenSecret() {
        return get("key_garmin_token_secret", "");
    }

    public void setGarminTokenSecret(String garminTokenSecret) {
        put("key_garmin_token_secret", garminTokenSecret);
    }

    public ProfileModel getProfile() {
        // Stored as one JSON object, so every profile field is read and written together.
        String json = get("key_profile_model", "");
        // A missing or empty entry gives a new ProfileModel rather than null. It is not written
        // back, so each such call returns a separate object until saveProfile runs.
        if (TextUtils.isEmpty(json)) {
            return new ProfileModel();
        }
        return gson.fromJson(json, ProfileModel.class);
    }

    public void saveProfile(ProfileModel profileModel) {
        // A null argument is ignored and the previously stored profile stays as it was.
        if (profileModel == null) return;
        put("key_profile_model", gson.toJson(profileModel));
    }

    public WaterConfigModel getWaterConfig() {
        // Same pattern as getProfile: missing JSON gives a fresh default WaterConfigModel,
        // otherwise Gson rebuilds the stored one.
        String json = get("key_water_config_model", "");
        if (TextUtils.isEmpty(json)) {
            return new WaterConfigModel();
        }
        return gson.fromJson(json, WaterConfigModel.class);
    }

    public void saveWaterConfig(WaterConfigModel waterConfigModel) {
        if (waterConfigModel == null) return;
        put("key_water_config_model", gson.toJson(waterConfigModel));
    }

    public BufferConfig getCurrentWaterCup() {
        // The current cup is kept as a BufferConfig under its own key, separate from the water
        // config model.
        String json = get("key_current_water_cup", "");
        if (TextUtils.isEmpty(json)) {
            return new BufferConfig();
        }
        return gson.fromJson(json, BufferConfig.class);
    }

    public void saveCurrentWaterCup(BufferConfig waterConfigModel) {
        if (waterConfigModel == null) return;
        put("key_current_water_cup", gson.toJson(waterConfigModel));
    }

    public UserInfo getMyInfo() {
        // Missing JSON yields an empty UserInfo object instead of null, so callers can read fields
        // without a null check.
        String json = get("key_my_info", "");
        if (TextUtils.isEmpty(json)) {
            return new UserInfo();
        }
        return gson.fromJson(json, UserInfo.class);
    }

    public void saveMyInfo(UserInfo userInfo) {
        if (userInfo == null) return;
        put("key_my_info", gson.toJson(userInfo));
    }

    public void setGoalStep(int step) {
        put("setting_goal_step", step);
    }

    public void setChangeLanguage(boolean isChange) {
        put("key_change_language", isChange);
    }

    public int getGoalStep() {
        // An unset goal reads as 6000 steps.
        return get("setting_goal_step", 6000);
    }

    public void setName(String name) {
        // Read, modify, write: the whole profile is loaded, only the name is replaced and the full
        // JSON is stored again, so the other profile fields keep their stored values.
        ProfileModel profile = getProfile();
        profile.name = name;
        saveProfile(profile);
    }

    public void setReminderSound(int reminderSound) {
        put("k_reminder_sound", reminderSound);
    }

    public int getReminderSound() {
        // Until a value is stored this returns the raw resource R.raw.as, which is not 0, so
        // isReminderSoundEnabled reads true by default.
        return get("k_reminder_sound", R.raw.as);
    }

    // The reminder plays its sound unless the stored sound is 0 (sound off).
    public boolean isReminderSoundEnabled() {
        return getReminderSound() != 0;
    }

    public void setStartTab(int tab) {
        put("key_start_tab", tab);
    }

    public long getLastSync() {
        return get("key_last_sync", 0L);
    }

    public void setLastSync(long lastSync) {
        put("key_last_sync", lastSync);
    }

    public boolean isUnitMetric() {
        // Goes through getProfile, so it parses the profile JSON on each call; a unit of 0 gives
        // true and any other value false.
        return getProfile().unit == 0;
    }

    public void setAgreePolicy() {
        // Only ever writes true; no method here sets the flag back to false.
        put("key_agree_policy", true);
    }

    public boolean isAgreePolicy() {
        return get("key_agree_policy", false);
    }

    public void setReferrerGoogle(boolean isReferrer) {
        put("key_referrer_google", isReferrer);
    }

    public int getShowDlIap() {
        return get("k_show_dl_iap", 0);
    }

    public void setShowDlIap(int count) {
        put("k_show_dl_iap", count);
    }

    public void setShowDialogSignInData(int count) {
        put("key_show_dialog_sign_in_data", count);
    }

    public String getDateHistory() {
        return get("k_date_history", "");
    }

    public void saveDateHistory(String date) {
        put("k_date_history", date);
    }

    public void saveAvatarUri(Uri uri) {
        // The Uri is stored as its string form and must not be null, since toString is called on
        // it.
        put("k_uri_avatar", uri.toString());
    }

    public Uri getAvatarUri() {
        String uri = get("k_uri_avatar", "");
        // An empty or missing entry gives null rather than a parsed Uri, so callers must handle
        // null.
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        return Uri.parse(uri);
    }

    public String getName() {
        // Comes from the stored profile JSON, not from a key of its own, so it changes whenever
        // saveProfile or setName writes a new profile.
        return getProfile().name;
    }

    public boolean isNewUser() {
        return get("key_is_new_user", false);
    }

    public void setNewUser(boolean isNewUser) {
        put("key_is_new_user", isNewUser);
    }

    public int getCountNotify() {
        return get("key_count_notify", 0);
    }

    public void setCountNotify(int count) {
        put("key_count_notify", count);
    }

    public String getLastAccountId() {
        return get("key_last_account_id", "");
    }

    public void setLastAccountId(String accountId) {
        put("key_last_account_id", accountId);
    }

    public void setTypeRateApp(int type) {
        put("key_type_rate_app", type);
    }

    public int getTypeRateApp() {
        return get("key_type_rate_app", 0);
    }

    public int getCountRateTrigger() {
        return get("key_count_rate_trigger", 0);
    }

    // Rate type 1 asks every 5th trigger, type 2 from the 3rd, any other from the 1st
    public boolean shouldRateApp() {
        int typeRate = getTypeRateApp();
        if (typeRate == 1) {
            // With type 1 the counts 0, 5 and 10 give true, while 1 to 4 give false.
            return getCountRateTrigger() % 5 == 0;
        } else if (typeRate == 2) {
            // With type 2 the counts 0 to 2 give false and every count from 3 up gives true.
            return getCountRateTrigger() >= 3;
        } else {
            // Any other type, including the default 0, gives true once the count has reached 1.
            return getCountRateTrigger() >= 1;
        }
    }

    public void setRateCountTrigger(int count) {
        put("key_count_rate_trigger", count);
    }

    public void setRateCountTriggered(boolean triggered) {
        put("key_is_count_rate_trigger", triggered);
    }

    public void incrementRateCountOnce() {
        // The triggered flag guards the increment. Repeated calls add at most one until
        // setRateCountTriggered(false) clears it; for example, count 2 with the flag false becomes
        // count 3 with the flag true, and a second call leaves 3.
        boolean triggered = get("key_is_count_rate_trigger", false);
        if (!triggered) {
            int rateCount = getCountRateTrigger();
            setRateCountTrigger(++rateCount);
            setRateCountTriggered(true);
        }
    }

    public void saveTimeReminders(List<TimeReminderModel> list) {
        // A null or empty list is not saved, so the previously stored list stays and
        // getTimeReminders keeps returning it.
        if (list != null && list.size() > 0) {
            put("k_list_time_alarm_reminder", gson.toJson(list));
        }
    }

    public List<TimeReminderModel> getTimeReminders() {
        String json = get("k_list_time_alarm_reminder", "");
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // TimeReminderModel objects for the list instead of generic maps.
        Type typeTimeReminder = new TypeToken<List<TimeReminderModel>>() {
        }.getType();
        return gson.fromJson(json, typeTimeReminder);
    }

    public boolean isShowExplainAccount() {
        return get("key_is_show_explain_account", false);
    }

    public void setUpdateApp(boolean isUpdate) {
        put("key_update_app", isUpdate);
    }

    public void setSyncing(boolean isSyncing) {
        put("key_syncing", isSyncing);
    }

    public boolean isSyncing() {
        return get("key_syncing", false);
    }

    public void saveSmartwatchDevices(HashMap<String, Boolean> smartwatchDevices) {
        put("key_smartwatch_device", gson.toJson(smartwatchDevices));
    }

    public HashMap<String, Boolean> getSmartwatchDevices() {
        // The type token lets Gson restore the Boolean values under their string keys.
        Type typeMapSmartwatch = new TypeToken<HashMap<String, Boolean>>() {
        }.getType();
        String json = get("key_smartwatch_device", "");
        if (TextUtils.isEmpty(json)) {
            // With nothing stored, the four-device default map, all false, is returned and is not
            // written back.
            return getDefaultSmartwatchDevices();
        }
        return new Gson().fromJson(json, typeMapSmartwatch);
    }

    // All supported devices start out disconnected
    public final HashMap<String, Boolean> getDefaultSmartwatchDevices() {
        HashMap<String, Boolean> devices = new HashMap<>();
        devices.put("AGarmin", false);
        devices.put("BPolar", false);
        devices.put("CSamsung", false);
        devices.put("DFitbit", false);
        return devices;
    }

    public int getBestStreak() {
        return get("key_best_streak", 0);
    }

    public void setBestStreak(int streak) {
        put("key_best_streak", streak);
    }

    public boolean isReminderWater() {
        return get("key_is_reminder_water", false);
    }

    public void setReminderWater(boolean isReminderWater) {
        put("key_is_reminder_water", isReminderWater);
    }

    public boolean isEnableReminderWaterToday() {
        return get("key_enable_reminder_water_today", false);
    }

    /**
     * A stored 0 means no timestamp was saved. Both the day of year and the year are compared.
     */
    public boolean isReminderWaterToday() {
        // One Calendar serves both purposes: today's day of year and year are read first, then
        // setTimeInMillis reuses it for the stored time.
        Calendar calendar = Calendar.getInstance();
        int today = calendar.get(Calendar.DAY_OF_YEAR);
        int thisYear = calendar.get(Calendar.YEAR);
        long milis = get("key_reminder_water_today", 0L);
        if (milis == 0) return false;
        calendar.setTimeInMillis(milis);
        // Both fields must match. A time saved on the same day of year but in an earlier year
        // gives false.
        return today == calendar.get(Calendar.DAY_OF_YEAR) && thisYear == calendar.get(Calendar.YEAR);
    }

    public void setEnableReminderWaterToday(boolean isEnable) {
        put("key_enable_reminder_water_today", isEnable);
    }

    public void setReminderWaterToday(long millis) {
        put("key_reminder_water_today", millis);
    }

    public long getNextDrinkTime() {
        return get("key_next_drink_time", 0L);
    }

    public void setNextDrinkTime(long millis) {
        put("key_next_drink_time", millis);
    }

    public boolean isFirstDrinkAnimShown() {
        return get("key_first_drink_anim_shown", false);
    }

    public void setFirstDrinkAnimShown(boolean isShown) {
        put("key_first_drink_anim_shown", isShown);
    }

    public int getChooseBottle() {
        return get("key_choose_bottle", 0);
    }

    public void setChooseBottle(int position) {
        put("key_choose_bottle", position);
    }

    public void setNewNotify(boolean isNew) {
        put("key_new_notify", isNew);
    }

    public boolean isNewNotify() {
        return get("key_new_notify", false);
    }

    public void setShowDlDistanceUp(boolean isShow) {
        put("key_show_dl_distance_up", isShow);
    }

    public boolean isShowDlDistanceUp() {
        return get("key_show_dl_distance_up", false);
    }

    public void setShowDlLevelUp(boolean isShow) {
        put("key_show_dl_level_up", isShow);
    }

    public boolean isShowDlLevelUp() {
        return get("key_show_dl_level_up", false);
    }


    public String getFirstEncodedValue() {
        return "aHR0cHM6Ly9kb2NzLmdvb2dsZS5jb20vZG9jdW1lbnQvdS8xL2QvZS8yUEFDWC0xdlRSRkxMc045QTNTR1dOUGlFVXZsWGJvR1Jqb1k1N3RQel9ZTkczVnVtcW9pVk1ZMFFoYU85Y21RTFRYOXZBM3ZZSmdyWEV5c01pbDktQi9wdWI=";
    }

    public String getSecondEncodedValue() {
        return "aHR0cHM6Ly9kb2NzLmdvb2dsZS5jb20vZG9jdW1lbnQvdS8xL2QvZS8yUEFDWC0xdlNLam9DWGVNMUpqeUxlWEZacEZsa0QxNXR5eDV6SUpEbkpzY0pIOWNSb2hNbGpZUVNVY0JwMk5EN2JtaUg4SWlaLXJ5M2JRZE1EZWw2MC9wdWI=";
    }

    public void setExerciseConfig(int config) {
        put("k_exercise_config", config);
    }

    public int getExerciseConfig() {
        return get("k_exercise_config", 0);
    }

    public Map<Integer, Integer> getExerciseAchievements() {
        String json = get("k_ex_achievement", "");
        // Missing JSON gives an empty LinkedHashMap, which keeps insertion order for entries added
        // later.
        if (TextUtils.isEmpty(json)) {
            return new LinkedHashMap<>();
        }
        // JSON object keys are strings; the Integer type token makes Gson turn them back into
        // Integer keys.
        return new Gson().fromJson(json, new TypeToken<Map<Integer, Integer>>() {
        }.getType());
    }

    public void saveExerciseAchievements(Map<Integer, Integer> map) {
        // Overwrites the whole stored map at once; there is no per-entry update.
        put("k_ex_achievement", new Gson().toJson(map));
    }

    public boolean isChangeLanguage() {
        return get("key_change_language", false);
    }

    public long getLastStepPutToServer() {
        // The default here is -1, not 0, so a stored 0 stays distinct from never set.
        return get("key_last_step_put_to_server", -1L);
    }

    public void setLastStepPutToServer(long lastStep) {
        put("key_last_step_put_to_server", lastStep);
    }

    public long getTimeStartStreak() {
        // Also defaults to -1 when no streak start has been stored.
        return get("key_time_start_streak", -1L);
    }

    public void setTimeStartStreak(long millis) {
        put("key_time_start_streak", millis);
    }

    public int getDayShowCongrat() {
        return get("day_show_congrat", 0);
    }

    public void saveDayShowCongrat() {
        // Only the day of year, 1 to 366, is stored, with no year beside it.
        Calendar calendar = Calendar.getInstance();
        put("day_show_congrat", calendar.get(Calendar.DAY_OF_YEAR));
    }

    public boolean isClickSyncStepInItemSetting() {
        return get("key_click_sync_step_in_item_setting", false);
    }

    public void setClickSyncStepInItemSetting(boolean clickSyncStepInItemSetting) {
        put("key_click_sync_step_in_item_setting", clickSyncStepInItemSetting);

    }

    public boolean isAllowSyncStepDataFromFcm() {
        return get("key_allow_sync_step_data_from_fcm", false);
    }

    public void setAllowSyncStepDataFromFcm(boolean allowSyncStepDataFromFcm) {
        put("key_allow_sync_step_data_from_fcm", allowSyncStepDataFromFcm);
    }

    public boolean isUpdateRankingBySyncDataStepSuccess() {
        return get("key_update_ranking_by_sync_data_step_success", false);
    }

    public void setUpdateRankingBySyncDataStepSuccess(boolean updateRankingBySyncDataStepSuccess) {
        put("key_update_ranking_by_sync_data_step_success", updateRankingBySyncDataStepSuccess);
    }

    public boolean isGetBestStreakInDb() {
        // Defaults to true, so this reads true until false is stored.
        return get("key_get_best_streak_in_db", true);
    }

    public void setGetBestStreakInDb(boolean getBestStreakInDb) {
        put("key_get_best_streak_in_db", getBestStreakInDb);
    }

    public int getSyncDataStepNew428() {
        return get("key_sync_data_step_new428", 0);
    }

    public void setSyncDataStepNew428(int syncDataStepNew428) {
        put("key_sync_data_step_new428", syncDataStepNew428);

    }

    public int getAmountShowSyncStepNew428() {
        return get("key_amount_show_sync_step_new428", 0);
    }

    public void setAmountShowSyncStepNew428(int amountShowSyncStepNew428) {
        put("key_amount_show_sync_step_new428", amountShowSyncStepNew428);
    }

    public boolean isResetLatestAccountInV428() {
        // Defaults to true, so this reads true until false is stored.
        return get("key_reset_latest_account_in_v428", true);
    }

    public void setResetLatestAccountInV428(boolean resetLatestAccountInV428) {
        put("key_reset_latest_account_in_v428", resetLatestAccountInV428);
    }

    public long getLastDateSyncStepWithServer() {
        return get("key_last_date_sync_step_with_server", 0L);
    }

    public void setLastDateSyncStepWithServer(long lastDateSyncStepWithServer) {
        put("key_last_date_sync_step_with_server", lastDateSyncStepWithServer);
    }

    public boolean isSyncedCurrentStepFromGgfit() {
        // The key is upper case, unlike most others, and must match the setter exactly.
        return get("KEY_SYNCED_CURRENT_STEP_FROM_GGFIT", false);
    }

    public void setSyncedCurrentStepFromGgfit(boolean syncedCurrentStepFromGgfit) {
        put("KEY_SYNCED_CURRENT_STEP_FROM_GGFIT", syncedCurrentStepFromGgfit);
    }

    /**
     * The day (as the step processor formats it) that the stored step count belongs to.
     */
    public String getSavedDate() {
        return get("key_saved_date", "");
    }

    public void saveDate(String date) {
        put("key_saved_date", date);
    }

    public int getPendingGoalSteps() {
        // Defaults to 0 when no pending goal has been stored.
        return get("key_pending_goal_steps", 0);
    }

    public void setPendingGoalSteps(int steps) {
        put("key_pending_goal_steps", steps);
    }

    public boolean isStepPulledFromDatabase() {
        return get("key_step_pulled_from_database", false);
    }

    public void setStepPulledFromDatabase(boolean isPulled) {
        put("key_step_pulled_from_database", isPulled);
    }

    public void setAdCompleted(boolean isCompleted) {
        put("key_ad_completed", isCompleted);
    }
}
