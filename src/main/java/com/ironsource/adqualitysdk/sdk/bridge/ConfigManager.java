/*
 * Holds the application context for the whole process. init stores it, and each getConfig builds a
 * fresh DeviceConfig around the context held at that moment, which is null before init.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;

public final class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    private volatile Context context;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }

    DeviceConfig getConfig() {
        return new DeviceConfig(context);
    }
}
