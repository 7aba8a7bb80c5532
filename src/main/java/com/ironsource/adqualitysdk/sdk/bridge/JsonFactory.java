/*
 * Builds org.json objects and turns the checked JSONException into IllegalArgumentException, so
 * callers need no try block.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONException;
import org.json.JSONObject;

final class JsonFactory {
    static JSONObject toJson(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Uses four fixed keys; for example, lastUpdateTime 123456789 is stored as a long and can be
     * read back with getLong.
     */
    static JSONObject createDeviceInfo(String manufacturer, String model, long lastUpdateTime, String locale) {
        try {
            return new JSONObject()
                    .put("manufacturer", manufacturer)
                    .put("model", model)
                    .put("lastUpdateTime", lastUpdateTime)
                    .put("locale", locale);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
