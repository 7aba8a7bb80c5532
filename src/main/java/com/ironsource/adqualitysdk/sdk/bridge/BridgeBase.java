/*
 * Reads a positional argument from an argument list. It gives null, not an exception, when the
 * index is past the end or the value has another type.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

public abstract class BridgeBase {
    static <T> T argument(List<Object> args, int index, Class<T> type) {
        Object value = index < args.size() ? args.get(index) : null;
        return type.isInstance(value) ? type.cast(value) : null;
    }

    @SuppressWarnings("unchecked")
    static List<Object> argumentList(List<Object> args, int index) {
        return argument(args, index, List.class);
    }
}
