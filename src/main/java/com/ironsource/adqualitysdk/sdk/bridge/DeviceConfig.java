/*
 * Reads device facts on demand: manufacturer and model from Build, the default locale, and the
 * app's last-update time from the package manager through the held context.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Locale;

final class DeviceConfig {
    private final Context context;

    DeviceConfig(Context context) {
        this.context = context;
    }

    String manufacturer() {
        return Build.MANUFACTURER;
    }

    String model() {
        return Build.MODEL;
    }

    long lastUpdateTime() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package cannot be found, the exception is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    String locale() {
        // Read fresh on each call, in forms such as en_US.
        return Locale.getDefault().toString();
    }
}
