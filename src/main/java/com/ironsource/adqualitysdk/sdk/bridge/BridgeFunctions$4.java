package com.ironsource.adqualitysdk.sdk.bridge;

final class BridgeFunctions$4 implements Runnable {
    private final BridgeView view;
    private final ResultCallback callback;
    private final BridgeCall call;

    BridgeFunctions$4(BridgeView view, ResultCallback callback, BridgeCall call) {
        this.view = view;
        this.callback = callback;
        this.call = call;
    }

    @Override
    public void run() {
        callback.onResult(view.run(call));
    }
}
