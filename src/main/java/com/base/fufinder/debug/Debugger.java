/*
 * Writes a debug-level message to the Android log under the given tag.
 */
package com.base.fufinder.debug;

import android.util.Log;

public class Debugger {

    public static void logDebug(String tag, String report) {
        Log.d(tag, report);
    }
}
