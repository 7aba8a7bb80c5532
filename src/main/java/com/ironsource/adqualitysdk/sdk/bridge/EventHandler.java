/*
 * Empty class with no fields or methods.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

public class EventHandler {
}
