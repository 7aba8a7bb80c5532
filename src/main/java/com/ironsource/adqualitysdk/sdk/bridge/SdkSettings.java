/*
 * Holds the settings document for the whole process. setJson parses the text and swaps in the new
 * object, and the readers take flags, sample rate and user settings from whichever object is
 * current.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

public final class SdkSettings {
    private static final SdkSettings INSTANCE = new SdkSettings();
    /**
     * Starts empty, so before setJson the flags read false and sampleRate reads NaN.
     */
    private volatile JSONObject json = new JSONObject();

    public static SdkSettings getInstance() {
        return INSTANCE;
    }

    public void setJson(String text) {
        // The text is parsed before the assignment, so bad JSON throws and leaves the old document
        // in place.
        json = JsonFactory.toJson(text);
    }

    public String getJson() {
        return json.toString();
    }

    boolean isEnabled() {
        return json.optBoolean("enabled");
    }

    boolean isConsentGiven() {
        return json.optBoolean("consent");
    }

    double sampleRate() {
        return json.optDouble("sampleRate");
    }

    UserSettings user() {
        return new UserSettings(json.optJSONObject("user"));
    }
}
