/*
 * Writes info and error logs under the tag "cinema", as "message ---> data" for info and "message
 * data" for errors.
 */
package com.lenovo.yidian.client.cinema;

import android.util.Log;

public class LogUtil {
    
    private static String packageName = "com.lenovo.yidian.client";
    private static String tag = "cinema";

    
    public static void logInfo(Object message, Object data) {
            Log.i(tag, message + " ---> " + data);
    }

    public static void logError(String message, Object data) {
        Log.e(tag, message + " " +  data);
    }
}
