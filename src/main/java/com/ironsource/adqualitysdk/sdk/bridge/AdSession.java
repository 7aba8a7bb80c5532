/*
 * Holds the app id, ad unit id, placement name and event name for one ad. Each is set once in the
 * constructor and read through an accessor of the same name.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

public class AdSession {
    private final String appId;
    private final String adUnitId;
    private final String placementName;
    private final String eventName;

    public AdSession(String appId, String adUnitId, String placementName, String eventName) {
        this.appId = appId;
        this.adUnitId = adUnitId;
        this.placementName = placementName;
        this.eventName = eventName;
    }

    public String appId() {
        return appId;
    }

    public String adUnitId() {
        return adUnitId;
    }

    public String placementName() {
        return placementName;
    }

    public String eventName() {
        return eventName;
    }
}
