/*
 * Work a caller supplies: run gets the call and returns any result.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

public interface BridgeView {
    Object run(BridgeCall call);
}
