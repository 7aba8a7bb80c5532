/*
 * Bundles what one bridge call needs: context, ad session, host and a mutable params object. put
 * writes into that same params object, and post queues work on the main thread.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class BridgeCall {
    private final Context context;
    private final AdSession session;
    private final BridgeHost host;
    private final JSONObject params;

    public BridgeCall(Context context, AdSession session, BridgeHost host, JSONObject params) {
        this.context = context;
        this.session = session;
        this.host = host;
        this.params = params;
    }

    public JSONObject params() {
        return params;
    }

    public AdSession session() {
        return session;
    }

    public Context context() {
        return context;
    }

    public BridgeHost host() {
        return host;
    }

    public void put(String key, JSONObject value) {
        try {
            params.put(key, value);
        } catch (JSONException e) {
            // The checked JSONException is rethrown unchecked, so callers of put need no try
            // block.
            throw new IllegalArgumentException(e);
        }
    }

    public void post(Runnable runnable) {
        // The runnable is queued, never run inline, even when called on the main thread; it runs
        // after the current message finishes.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
