/*
 * Holds the host name that a bridge call runs against.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

public class BridgeHost {
    private final String hostName;

    public BridgeHost(String hostName) {
        this.hostName = hostName;
    }

    public String hostName() {
        return hostName;
    }
}
