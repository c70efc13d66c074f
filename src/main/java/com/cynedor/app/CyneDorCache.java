/*
 * Stores one JSON configuration string in the private "app.cynedor" SharedPreferences file,
 * together with its write time and an expiry time. put serializes the object and stamps the
 * expiry: the current time plus scheduleAmount in scheduleUnit. isExpried compares the clock
 * against that stamp. get re-parses the stored string for each subscriber. Nothing is cleared on
 * expiry, so callers check isExpried or isCacheEmpty to decide when to refresh with put.
 */
package com.cynedor.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * A SharedPreferences-backed cache for the app configs
 *
 */
public class CyneDorCache {

    public SharedPreferences.Editor editor;
    public SharedPreferences prefs;
    public Context context;
    public int scheduleAmount;
    public int scheduleUnit;

    public CyneDorCache(Context context){
        // 10 is the value of Calendar.HOUR, so computeExpiry takes its hour branch.
        this(context, 12, 10); // default is 12 hours
    }

    public CyneDorCache(Context context, int scheduleAmount, int scheduleUnit){
        this.context = context;
        this.prefs = this.context.getSharedPreferences("app.cynedor", Context.MODE_PRIVATE);
        // This single editor is reused by every put call.
        this.editor = prefs.edit();
        this.scheduleAmount = scheduleAmount;
        this.scheduleUnit = scheduleUnit;
    }

    private Date addDays(Date date, int amount) {
        return addField(date, Calendar.DAY_OF_MONTH, amount);
    }


    private Date addField(Date date, int calendarField, int amount) {
        if (date == null) {
            throw new IllegalArgumentException("The date must not be null");
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(calendarField, amount);
        return c.getTime();
    }


    /**
     * The constructor accepts any unit, so a unit other than the four Calendar constants below
     * only throws later, when put calls this method.
     */
    private Date computeExpiry(){
        Date now = new Date();
        switch (scheduleUnit){
            case Calendar.SECOND:
                return addSeconds(now, scheduleAmount);
            case Calendar.MINUTE:
                return addMinutes(now, scheduleAmount);
            case Calendar.HOUR:
                return addHours(now, scheduleAmount);
            case Calendar.DAY_OF_MONTH:
                return addDays(now, scheduleAmount);
            default:
                throw new RuntimeException("Invalid Schedule Timer, only: Calendar.SECOND/MINUTE/HOUR/DAY_OF_MONTH");
        }
    }

    public static SharedPreferences getPrefs(CyneDorCache instance){
        return instance.prefs;
    }

    private Date addHours(Date date, int amount) {
        return addField(date, Calendar.HOUR_OF_DAY, amount);
    }

    private Date addMinutes(Date date, int amount) {
        return addField(date, Calendar.MINUTE, amount);
    }


    private Date addSeconds(Date date, int amount) {
        return addField(date, Calendar.SECOND, amount);
    }

    public boolean isCacheEmpty(){
        String data = prefs.getString(KEY_APP_CONFIGS, "");
        return TextUtils.isEmpty(data);
    }


    public Single<JSONObject> get(){
        return Single.create(new SingleOnSubscribe<JSONObject>() {
            @Override
            public void subscribe(SingleEmitter<JSONObject> e) throws JSONException {
                // The read happens at subscription time, not when get is called, so each
                // subscriber sees the value stored at that moment. A stored string that is not
                // valid JSON makes the JSONObject constructor throw, and Single.create delivers
                // that as onError.
                String data = getPrefs(CyneDorCache.this).getString(KEY_APP_CONFIGS, "");
                if(TextUtils.isEmpty(data)){
                    e.onError(new NullPointerException("Cache data is empty"));
                }else{
                    e.onSuccess(new JSONObject(data));
                }
            }
        });
    }

    public boolean isExpried(){
        Date last_time = new Date();
        long intval = last_time.getTime();
        // With nothing stored the expiry defaults to 0, so an empty cache always reads as expired.
        // With the default of 12 hours, a put at time T sets the stamp to T + 43,200,000 ms.
        return intval >= prefs.getLong(KEY_HIT_VALIDTIME, 0);
    }

    public void put(JSONObject json){
        if(json == null){
            Log.e("CyneDorCache", "input data is null!");
            return;
        }
        final Date now = new Date();

        // All three keys go into one apply, which updates the in-memory values at once and writes
        // to disk asynchronously.
        editor.putLong(KEY_LAST_HIT_TIMESTAMP, now.getTime())
                .putLong(KEY_HIT_VALIDTIME, computeExpiry().getTime())
                .putString(KEY_APP_CONFIGS, json.toString())
                .apply();
    }

    private static final String KEY_LAST_HIT_TIMESTAMP = "last_hit_timestamp";
    private static final String KEY_APP_CONFIGS = "last_appconfigs";
    private static final String KEY_HIT_VALIDTIME = "hit_valid_time";

}
