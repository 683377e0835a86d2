/*
 * Wraps one private SharedPreferences file, named by PREF_NAME, behind a process-wide singleton
 * whose typed getters and setters read and write it. getInstance builds the instance on its first
 * call and calls reloadPrefs on every call. reloadPrefs opens the file and its editor only while
 * either field is still null, so a later context is ignored once both are set. Every put method
 * writes through the shared editor and commits at once, blocking until the write finishes. reset
 * drops the file handles and the singleton, so the next getInstance starts over.
 */
package cn.garmelin.android.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A helper class for preferred key values.
 */
public class PrefHelper {
    public static final String PREF_NAME = "preference_daow";
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private static PrefHelper instance;

    /**
     * private constructor, instances are obtained through getInstance
     *
     * @param context
     */
    private PrefHelper(Context context){
        reloadPrefs(context);
    }

    public void reloadPrefs(Context context){
        // Any exception here is swallowed and leaves prefs and editor as they were; a later call
        // with another context retries only while one of them is still null.
        if (prefs == null || editor == null) {
            try {
                prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
                editor = prefs.edit();
            } catch (Exception e) {
            }
        }
    }

    /**
     * only used as singleton
     * @return PrefHelper
     */
    public static PrefHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PrefHelper(context);
        }
        // This also runs right after construction, where the null check inside makes it a no-op
        // unless opening failed.
        instance.reloadPrefs(context);
        return instance;
    }

    public void putLong(String key, long value) {
        editor.putLong(key, value);
        editor.commit();
    }

    public long getLong(String key, long defvalue) {
        return prefs.getLong(key, defvalue);
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public boolean getBoolean(String key, boolean defvalue) {
        return prefs.getBoolean(key, defvalue);
    }

    public void putInt(String key, int value) {
        // Unlike the other setters, putInt skips the write entirely when no editor exists.
        if (null != editor) {
            editor.putInt(key, value);
            editor.commit();
        }
    }

    public int getInt(String key, int defvalue) {
        return prefs.getInt(key, defvalue);
    }



    public String getString(String key,String defvalue){
	    return prefs.getString(key,defvalue);
    }
    /**
     * Opens the file lazily with the given context when needed, then reads; unlike reloadPrefs, it
     * does not catch exceptions thrown while opening.
     */
    public String getStringWithContext(Context context, String key, String defvalue) {
        if (prefs == null || editor == null) {
            prefs = context.getSharedPreferences(PREF_NAME,
                    Context.MODE_PRIVATE);
            editor = prefs.edit();
        }
        if (prefs != null) {
            return prefs.getString(key, defvalue);
        }
        return defvalue;
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * utility method to store json object in sharedPreference as string
     * @param key
     * @param value
     */
    public void putJson(String key, JSONObject value){
        // Stores the object's compact toString text, which getJson parses back.
        putString(key, value.toString());
    }

    /**
     * utility method to get json object from sharedPreference
     * @param key
     * @return
     */
    public JSONObject getJson(String key){
        // A missing key yields the empty default, which org.json cannot parse, so the
        // JSONException is logged and null is returned; stored text that is not a JSON object also
        // gives null.
        String ret = getString(key, "");
        try{
            return new JSONObject(ret);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void remove(String key){
        editor.remove(key);
        editor.commit();
    }

    /**
     * The static instance is cleared too, so the next getInstance builds a fresh helper; an
     * existing reference to this object keeps null prefs and editor until reloadPrefs runs on it.
     */
    public void reset() {
        prefs = null;
        editor = null;
        instance = null;
    }
}
