/*
 * Reads string entries from the app's manifest meta-data and stores a bind flag in the default
 * shared preferences; both static methods work only from the Context the caller passes in.
 */
package com.lenovo.yidian.client.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

public class PushHelper {
    
    public static String cachedValue = "";
    
    /**
     * Returns null when context or key is null, when the package lookup throws
     * NameNotFoundException, when the package has no meta-data bundle, or when the key is missing
     * or not a string.
     */
    public static String getMetaData(Context context, String key) {
        String value = null;
        
        if (context == null || key == null) return value;
        
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                                            context.getPackageName(), PackageManager.GET_META_DATA);
            
            Bundle meta = null;
            if (appInfo != null) {
                meta = appInfo.metaData;
            }

            if (meta != null) {
                value = meta.getString(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        
        return value;
    }
    
    public static void setBindFlag(Context context, boolean isBind) {
        String bindFlag = isBind?"ok":"not";
        
        // Stores "ok" or "not" under "bind_flag"; commit() writes synchronously, so the value is
        // saved when this method returns.
        SharedPreferences.Editor editor= PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("bind_flag", bindFlag);
        editor.commit();
    }
    
}
