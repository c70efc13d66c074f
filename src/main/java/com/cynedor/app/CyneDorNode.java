package com.cynedor.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Set;

public final class CyneDorNode {

    public SharedPreferences prefs;

    public WeakReference<Context> contextRef;

    /**
     * prefs stays null when the context is gone or name is empty. In that case every method except
     * isEmpty throws, and isEmpty reports true. The file is kept apart from CyneDorCache's
     * "app.cynedor".
     */
    public CyneDorNode(Context context, String name){
        this.contextRef = new WeakReference<>(context);
        final Context last = contextRef.get();
        if(last != null &&!TextUtils.isEmpty(name)){
            this.prefs = last.getSharedPreferences("app.cynedor." + name, Context.MODE_PRIVATE );
        }
    }

    /**
     * Dump all the key/values to string
     *
     * @return a string of all kv
     */
    public String dump(){
        final CyneDorApp app = CyneDorApp.get();
        // Entries are dumped when no app is available or debug is set; otherwise an empty string
        // is returned.
        if(app == null || app.debug){
            Gson gson = new Gson();
            return gson.toJson(prefs.getAll());
        }
        return "";
    }

    public void clearAll(){
        this.prefs.edit()
                .clear()
                .apply();
    }

    public boolean isEmpty(){
        try{
            Map<String, ?> all = prefs.getAll();
            return all.isEmpty();
        }catch (Exception e){
            e.printStackTrace();
            return true;
        }
    }
    /**
     * Get a boolean by this key
     *
     * @return get boolean
     */
    public boolean getBool(String key, boolean defval){
        return prefs.getBoolean(key, defval);
    }

    public String getEString(String key){
        String encrypt = prefs.getString(key, "");
        if(TextUtils.isEmpty(encrypt)){
            return "";
        }
        String decrypt = "";
        try{
            // replace removes every "E.", not just a leading one. Any failure, including a missing
            // app, is caught, so "" can mean either no value or a failed decrypt.
            decrypt = new String(ConfigCrypto.decrypt(encrypt.replace("E.", "").trim(), CyneDorApp.get().getAppCode()), "UTF-8");
        }catch (Exception e){
            e.printStackTrace();
        }
        return decrypt;
    }

    public float getFloat(String key, float defval){
        return prefs.getFloat(key, defval);
    }

    public int getInt(String key, int defval){
        return prefs.getInt(key, defval);
    }

    public long getLong(String key, long defval){
        return prefs.getLong(key, defval);
    }

    public String getString(String key, String defval){
        return prefs.getString(key, defval);
    }

    public Set<String> getStringSet(String key, Set<String> defval){
        return prefs.getStringSet(key, defval);
    }

}
