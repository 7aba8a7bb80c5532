/*
 * Wraps the user part of the settings. token reads a string, and value looks up a key inside the
 * nested data object.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

final class UserSettings {
    private final JSONObject json;

    UserSettings(JSONObject json) {
        this.json = json;
    }

    JSONObject json() {
        return json;
    }

    String token() {
        return json.optString("token");
    }

    JSONObject data() {
        return json.optJSONObject("data");
    }

    Object value(String key) {
        return data().opt(key);
    }
}
