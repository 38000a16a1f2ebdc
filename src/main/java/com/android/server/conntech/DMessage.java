/*
 * Formats each log message as the version constant in brackets, the caller's tag in brackets, and
 * the message wrapped in [#*# and #*#], then writes it to the Android log under one fixed tag at
 * debug, error or warning level. For example, Dprintf("KeyEventCommand", "x") logs
 * [<version>][KeyEventCommand]:[#*#x#*#].
 */
package com.android.server.conntech;

import android.util.Log;

public class DMessage {

    /**
     * Every message goes under this single log tag; the caller's tag appears only inside the
     * message text, so finding one caller's lines means searching the text.
     */
    private static final String TAG_BASE = "ConnTechAPI";

    private static final String VERSION_NO = "Demo-0.03.15.0";

    public static void Dprintf(String tag, String msg) {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        builder.append(VERSION_NO);
        builder.append("]");
        builder.append("[");
        builder.append(tag);
        builder.append("]");
        builder.append(":[#*#");
        builder.append(msg);
        builder.append("#*#]");
        Log.d(TAG_BASE, builder.toString());
    }

    /**
     * Uses the same layout as Dprintf, logged at error level.
     */
    public static void Eprintf(String tag, String msg) {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        builder.append(VERSION_NO);
        builder.append("]");
        builder.append("[");
        builder.append(tag);
        builder.append("]");
        builder.append(":[#*#");
        builder.append(msg);
        builder.append("#*#]");
        Log.e(TAG_BASE, builder.toString());
    }

    /**
     * Uses the same layout again, at warning level.
     */
    public static void Wprintf(String tag, String msg) {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        builder.append(VERSION_NO);
        builder.append("]");
        builder.append("[");
        builder.append(tag);
        builder.append("]");
        builder.append(":[#*#");
        builder.append(msg);
        builder.append("#*#]");
        Log.w(TAG_BASE, builder.toString());
    }

}
