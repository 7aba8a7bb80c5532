/*
 * Gives wall-clock time in milliseconds since the Unix epoch.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class ClockProvider {
    static long now() {
        return System.currentTimeMillis();
    }
}
