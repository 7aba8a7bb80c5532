/*
 * Writes messages to the Android log at info level under the given tag.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.util.Log;

final class Logger {
    static void log(String tag, String message) {
        Log.i(tag, message);
    }
}
