/*
 * Receives an event name together with its positional parameters.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

public interface MessageDispatcher {
    void dispatch(String name, List<Object> params);
}
