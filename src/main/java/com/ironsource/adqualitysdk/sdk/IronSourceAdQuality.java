/*
 * Connects the library to the app. initialize registers the shared activity tracker for lifecycle
 * callbacks and gives the application to the config singleton. getSDKVersion returns a fixed
 * string.
 */
package com.ironsource.adqualitysdk.sdk;

import android.app.Application;
import android.content.Context;

import com.ironsource.adqualitysdk.sdk.bridge.ActivityTracker;
import com.ironsource.adqualitysdk.sdk.bridge.ConfigManager;

public final class IronSourceAdQuality {
    // Kept equal to the version in pom.xml.
    private static final String SDK_VERSION = "1.0.0";

    public static void initialize(Context context) {
        // The application context is cast to Application because registering lifecycle callbacks
        // needs it, and keeping it avoids holding a short-lived activity.
        Application application = (Application) context.getApplicationContext();
        application.registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
        // Until this runs ConfigManager holds no context, so lookups that need the package manager
        // have nothing to query.
        ConfigManager.getInstance().init(application);
    }

    public static String getSDKVersion() {
        return SDK_VERSION;
    }
}
