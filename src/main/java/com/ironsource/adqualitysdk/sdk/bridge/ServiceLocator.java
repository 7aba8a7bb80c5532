/*
 * Holds the message dispatcher for the whole process. It is null until setMessageDispatcher runs
 * and can be set back to null.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

public final class ServiceLocator {
    private static final ServiceLocator INSTANCE = new ServiceLocator();
    /**
     * volatile so that a dispatcher set on one thread is seen by readers on other threads.
     */
    private volatile MessageDispatcher messageDispatcher;

    public static ServiceLocator instance() {
        return INSTANCE;
    }

    public MessageDispatcher messageDispatcher() {
        return messageDispatcher;
    }

    public void setMessageDispatcher(MessageDispatcher messageDispatcher) {
        this.messageDispatcher = messageDispatcher;
    }
}
