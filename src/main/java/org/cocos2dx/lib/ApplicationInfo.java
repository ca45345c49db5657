/*
 * Static helpers with no instances; each reads from a context it is given or from the activity
 * found through Cocos2dxHelper. Besides the install id stored in preferences and the two
 * registered listeners, no state is kept. getInfoByKey and getListDataFromServer turn missing data
 * into empty results, while md5 and getTotalMemory format raw values as text.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.umeng.analytics.UMMobclickController;

import org.json.JSONArray;
import org.json.JSONException;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * What the ad module reads about the app and the device: the manifest's meta-data, memory, a
 * device id, md5 check numbers and the lists the server hands out as online parameters.
 */
public class ApplicationInfo {
    public interface CommonControlLister {
        void onCommonComand(String comand);
    }

    /** Keeps the observers told when the server's data changes. */
    public static class ObserverManager {
        private final List<MyObserver> observers = new ArrayList<>();

        public void registerObserver(MyObserver observer) {
            // No duplicate check: registering the same observer twice stores it twice.
            observers.add(observer);
        }
    }

    private static final long MB = 1024 * 1024;
    /**
     * Used both as the preferences file name and as the key inside it.
     */
    private static final String OPEN_UDID_KEY = "openudid";
    private static final ObserverManager sObserverManager = new ObserverManager();
    private static CommonControlLister sCommonControlLister;

    /** The application's meta-data value for key as text, "" when there is none. */
    public static String getInfoByKey(String key) {
        Activity activity = Cocos2dxHelper.getActivity();
        // Only NameNotFoundException maps to ""; any other failure, such as a null activity,
        // propagates to the caller.
        try {
            Bundle metaData = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(key);
            // String.valueOf also covers non-text meta-data, so an integer entry 5 comes back as
            // "5".
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Total and available memory, as text such as "1024MB". */
    public static String[] getTotalMemory(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        // Integer division truncates, so 1536.9 MB of memory reads as "1536MB".
        return new String[]{info.totalMem / MB + "MB", info.availMem / MB + "MB"};
    }

    /** An id made once for this install and kept with the app's data. */
    public static String getOpenUDID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(OPEN_UDID_KEY, Context.MODE_PRIVATE);
        String id = prefs.getString(OPEN_UDID_KEY, "");
        // A stored empty string counts as absent. The first call makes a random UUID and stores it
        // with apply, which writes in the background; later calls return the same id.
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(OPEN_UDID_KEY, id).apply();
        }
        return id;
    }

    /** Lowercase hex md5 of the UTF-8 text. */
    public static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // %02x prints each byte as two hex digits even when it is negative; a byte of -1
                // becomes ff.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5, so this is not expected in practice
            // and is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    /** The JSON list the server hands out under key, empty when it hands out none. */
    public static JSONArray getListDataFromServer(String key) throws JSONException {
        String list = UMMobclickController.getConfigParams(key);
        // A non-empty value must be JSON array text, otherwise JSONException reaches the caller.
        return list.isEmpty() ? new JSONArray() : new JSONArray(list);
    }

    public static ObserverManager getObserverManager() {
        return sObserverManager;
    }

    public static void setOnCommonControlLister(CommonControlLister lister) {
        sCommonControlLister = lister;
    }
}
