/*
 * Exposes SDK state and helpers to a bridge caller, so that each method answers one request:
 * reading event session fields (event name, ad unit, placement, app id), host name, global and
 * user settings, device config, the SDK version and time, or creating fresh request, loader and
 * event helpers. Callers pass either a BridgeCall or a raw argument list, which the inherited
 * argument helpers unpack by index and type. Most methods also update the shared static counters
 * callIndex and callCounter, each kept in 0..127 by a modulo and whose parity picks a branch in
 * later calls, with no synchronization around them. runAsync is the one asynchronous path: it
 * posts a ViewResultTask through the call and returns null at once.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.content.Context;
import android.view.ViewConfiguration;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;
import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;

import java.util.List;

import org.json.JSONObject;

/**
 * Stateless apart from the static counters and key below, so every instance shares them.
 */
public final class BridgeFunctions
extends BridgeBase {
    // The counters below drive branches that deliberately fault on some calls.
    private static int callCounter;
    /**
     * Multiplier that decrypt mixes into every character after the first four, scaled by that
     * character's distance from index 4.
     */
    private static long decryptKey = 6109973089952735663L;
    /**
     * Starts at 1, so the first dispatchEvent computes step 80 and sets callCounter to 80.
     */
    private static int callIndex = 1;

    /**
     * Forwards an event name and its parameter list to the located message dispatcher; when the
     * locator returns no dispatcher the event is dropped and null is still returned.
     */
    public final Object dispatchEvent(List<Object> args) {
        String name = argument(args, 0, String.class);
        List<Object> params = argumentList(args, 1);
        MessageDispatcher dispatcher = ServiceLocator.instance().messageDispatcher();
        if (dispatcher != null) {
            int step = callIndex + 79;
            callCounter = step % 128;
            dispatcher.dispatch(name, params);
            if (step % 2 != 0) {
                int trap = 20 / 0;
            }
        }
        int step = callCounter + 27;
        callIndex = step % 128;
        if (step % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return null;
    }

    /**
     * Returns the parameter object held by the call without copying it.
     */
    public static JSONObject getParams(BridgeCall call) {
        int step = callIndex + 15;
        callCounter = step % 128;
        JSONObject params = call.params();
        if (step % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return params;
    }

    /**
     * Reads the event name from the call's session.
     */
    public static String getEventName(BridgeCall call) {
        int step = callCounter + 57;
        callIndex = step % 128;
        String eventName = call.session().eventName();
        if (step % 2 == 0) {
            int trap = 73 / 0;
        }
        step = callCounter + 51;
        callIndex = step % 128;
        return eventName;
    }

    /**
     * The parity of step chooses whether the view comes from argument 0 (even) or argument 1
     * (odd); for example, callIndex 1 gives step 100, which is even, so argument 0 is read.
     */
    public final Object runAsync(BridgeCall call, List<Object> args, ResultCallback callback) {
        int step = callIndex + 99;
        callCounter = step % 128;
        BridgeView view;
        if (step % 2 == 0) {
            view = argument(args, 0, BridgeView.class);
            // A missing view returns early, so nothing is posted and the callback is never
            // invoked.
            if (view == null) {
                return null;
            }
        } else {
            view = argument(args, 1, BridgeView.class);
            if (view == null) {
                return null;
            }
        }
        // The view's result reaches the caller only through the callback once the posted task
        // runs; this method itself always answers null.
        call.post(new ViewResultTask(view, callback, call));
        step = callIndex + 41;
        callCounter = step % 128;
        return null;
    }

    /**
     * Logs the first argument as a string under a tag that decrypt produces from a seed.
     */
    public static Object logMessage(List<Object> args) {
        int step = callIndex + 89;
        callCounter = step % 128;
        int seed;
        if (step % 2 == 0) {
            // Shifting the fade duration right by 16 and adding 1 makes the seed 1 for any
            // duration below 65536.
            seed = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 1;
        } else {
            // For an int, Java uses only the low five bits of the shift count, so 110 acts as a
            // shift of 14; multiplying by 0 fixes the seed at 0 in this branch.
            seed = (ViewConfiguration.getScrollBarFadeDuration() >>> 110) * 0;
        }
        // intern() returns the canonical pooled instance of the decoded tag, so repeated calls
        // pass an equal string.
        Logger.log(decrypt("", seed).intern(), argument(args, 0, String.class));
        step = callCounter + 61;
        callIndex = step % 128;
        if (step % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return null;
    }

    /**
     * Reports the SDK settings' enabled flag.
     */
    public static boolean isEnabled() {
        int step = callCounter + 63;
        callIndex = step % 128;
        boolean enabled = SdkSettings.getInstance().isEnabled();
        step = callCounter + 23;
        callIndex = step % 128;
        return enabled;
    }

    /**
     * Stores the JSONObject in argument 1 on the call under the string key in argument 0.
     */
    public static Object storeValue(BridgeCall call, List<Object> args) {
        int step = callCounter + 103;
        callIndex = step % 128;
        call.put(argument(args, 0, String.class), argument(args, 1, JSONObject.class));
        step = callIndex + 101;
        callCounter = step % 128;
        return null;
    }

    /**
     * Converts the integer ad type in argument 0 to its enum constant and returns the constant's
     * name in lower case.
     */
    public static String getAdTypeName(List<Object> args) {
        int step = callCounter + 63;
        callIndex = step % 128;
        String name = ISAdQualityAdType.fromInt(argument(args, 0, Integer.class)).name().toLowerCase();
        step = callCounter + 27;
        callIndex = step % 128;
        if (step % 2 != 0) {
            return name;
        }
        ((BridgeFunctions) null).hashCode();
        return name;
    }

    /**
     * Returns the call's Android context typed as Object.
     */
    public static Object getContext(BridgeCall call) {
        int step = callIndex + 113;
        callCounter = step % 128;
        Context context = call.context();
        if (step % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        step = callCounter + 53;
        callIndex = step % 128;
        return context;
    }

    /**
     * Asks the activity tracker for the activity it currently records; both branches make the same
     * lookup.
     */
    public static Activity getCurrentActivity() {
        int step = callIndex + 119;
        callCounter = step % 128;
        Activity activity;
        if (step % 2 == 0) {
            activity = ActivityTracker.getInstance().getCurrentActivity();
        } else {
            activity = ActivityTracker.getInstance().getCurrentActivity();
            int length = ((Object[]) null).length;
        }
        step = callCounter + 85;
        callIndex = step % 128;
        if (step % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return activity;
    }

    /**
     * Returns the call's AdSession typed as Object.
     */
    public static Object getSession(BridgeCall call) {
        int step = callCounter + 43;
        callIndex = step % 128;
        AdSession session = call.session();
        if (step % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return session;
    }

    /**
     * Time comes from ClockProvider, not System.currentTimeMillis directly.
     */
    public static long getServerTime() {
        int step = callCounter + 71;
        callIndex = step % 128;
        long now = ClockProvider.now();
        step = callIndex + 111;
        callCounter = step % 128;
        return now;
    }

    /**
     * Returns the user section of the SDK settings as JSON.
     */
    public static JSONObject getUserSettings() {
        int step = callIndex + 9;
        callCounter = step % 128;
        JSONObject settings;
        if (step % 2 == 0) {
            settings = SdkSettings.getInstance().user().json();
        } else {
            settings = SdkSettings.getInstance().user().json();
            int length = ((Object[]) null).length;
        }
        return settings;
    }

    /**
     * Returns the user token from the settings; both branches read it the same way.
     */
    public static String getUserToken() {
        int step = callIndex + 51;
        callCounter = step % 128;
        String token;
        if (step % 2 != 0) {
            token = SdkSettings.getInstance().user().token();
            ((BridgeFunctions) null).hashCode();
        } else {
            token = SdkSettings.getInstance().user().token();
        }
        step = callIndex + 113;
        callCounter = step % 128;
        if (step % 2 == 0) {
            return token;
        }
        ((BridgeFunctions) null).hashCode();
        return token;
    }

    /**
     * Returns the user data object from the settings.
     */
    public static JSONObject getUserData() {
        int step = callIndex + 87;
        callCounter = step % 128;
        JSONObject data = SdkSettings.getInstance().user().data();
        step = callIndex + 119;
        callCounter = step % 128;
        if (step % 2 == 0) {
            return data;
        }
        int length = ((Object[]) null).length;
        return data;
    }

    /**
     * Looks up one user value by the string key in argument 0.
     */
    public static Object getUserValue(List<Object> args) {
        int step = callIndex + 103;
        callCounter = step % 128;
        String key = argument(args, 0, String.class);
        Object value = SdkSettings.getInstance().user().value(key);
        step = callIndex + 105;
        callCounter = step % 128;
        return value;
    }

    /**
     * The settings are converted through JsonFactory.toJson before being returned.
     */
    public static JSONObject getSettings() {
        int step = callIndex + 19;
        callCounter = step % 128;
        JSONObject settings;
        if (step % 2 == 0) {
            settings = JsonFactory.toJson(SdkSettings.getInstance().getJson());
        } else {
            settings = JsonFactory.toJson(SdkSettings.getInstance().getJson());
            int trap = 24 / 0;
        }
        step = callCounter + 27;
        callIndex = step % 128;
        return settings;
    }

    /**
     * Each call builds a new RequestBuilder; nothing is cached, so state on one builder never
     * leaks into the next.
     */
    public static RequestBuilder createRequestBuilder() {
        RequestBuilder builder = new RequestBuilder();
        int step = callIndex + 97;
        callCounter = step % 128;
        return builder;
    }

    /**
     * Each call creates an independent RequestHandler.
     */
    public static RequestHandler createRequest() {
        RequestHandler request = new RequestHandler();
        int step = callIndex + 101;
        callCounter = step % 128;
        return request;
    }

    /**
     * Each call creates an independent LoaderHandler.
     */
    public static LoaderHandler createLoader() {
        LoaderHandler loader = new LoaderHandler();
        int step = callCounter + 27;
        callIndex = step % 128;
        return loader;
    }

    /**
     * Returns a new EventHandler under the adapter name.
     */
    public static EventHandler createAdapter() {
        EventHandler adapter = new EventHandler();
        int step = callCounter + 33;
        callIndex = step % 128;
        return adapter;
    }

    /**
     * Reads the ad unit id from the call's session.
     */
    public static String getAdUnitId(BridgeCall call) {
        int step = callIndex + 79;
        callCounter = step % 128;
        String adUnitId = call.session().adUnitId();
        if (step % 2 != 0) {
            ((BridgeFunctions) null).hashCode();
        }
        step = callIndex + 1;
        callCounter = step % 128;
        return adUnitId;
    }

    /**
     * Reads the placement name from the call's session.
     */
    public static String getPlacementName(BridgeCall call) {
        int step = callIndex + 101;
        callCounter = step % 128;
        String placementName = call.session().placementName();
        if (step % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        step = callIndex + 59;
        callCounter = step % 128;
        return placementName;
    }

    /**
     * Delegates to the public IronSourceAdQuality version accessor.
     */
    public static String getSdkVersion() {
        int step = callIndex + 115;
        callCounter = step % 128;
        String version;
        if (step % 2 == 0) {
            version = IronSourceAdQuality.getSDKVersion();
        } else {
            version = IronSourceAdQuality.getSDKVersion();
            int trap = 44 / 0;
        }
        step = callIndex + 33;
        callCounter = step % 128;
        if (step % 2 != 0) {
            ((BridgeFunctions) null).hashCode();
        }
        return version;
    }

    /**
     * Reads the host name from the call's host.
     */
    public static String getHostName(BridgeCall call) {
        int step = callCounter + 121;
        callIndex = step % 128;
        String hostName = call.host().hostName();
        step = callCounter + 99;
        callIndex = step % 128;
        return hostName;
    }

    /**
     * Reports whether consent is recorded in the SDK settings.
     */
    public static boolean isConsentGiven() {
        int step = callCounter + 59;
        callIndex = step % 128;
        boolean consent;
        if (step % 2 != 0) {
            consent = SdkSettings.getInstance().isConsentGiven();
        } else {
            consent = SdkSettings.getInstance().isConsentGiven();
            ((BridgeFunctions) null).hashCode();
        }
        step = callIndex + 53;
        callCounter = step % 128;
        if (step % 2 != 0) {
            int trap = 18 / 0;
        }
        return consent;
    }

    /**
     * Returns the sample rate held by the SDK settings.
     */
    public static double getSampleRate() {
        int step = callIndex + 123;
        callCounter = step % 128;
        double sampleRate;
        if (step % 2 == 0) {
            sampleRate = SdkSettings.getInstance().sampleRate();
        } else {
            sampleRate = SdkSettings.getInstance().sampleRate();
            int trap = 2 / 0;
        }
        step = callCounter + 7;
        callIndex = step % 128;
        return sampleRate;
    }

    /**
     * Reads the config once and builds the device JSON from its manufacturer, model, last update
     * time and locale, so all four fields come from the same snapshot.
     */
    public static JSONObject getDeviceInfo() {
        int step = callCounter + 77;
        callIndex = step % 128;
        DeviceConfig config = getConfig();
        JSONObject deviceInfo = JsonFactory.createDeviceInfo(config.manufacturer(), config.model(), config.lastUpdateTime(), config.locale());
        step = callIndex + 35;
        callCounter = step % 128;
        return deviceInfo;
    }

    /**
     * Reads the last update time through the same config source that getDeviceInfo uses.
     */
    public static long getLastUpdateTime() {
        int step = callCounter + 39;
        callIndex = step % 128;
        long lastUpdateTime;
        if (step % 2 != 0) {
            lastUpdateTime = getConfig().lastUpdateTime();
        } else {
            lastUpdateTime = getConfig().lastUpdateTime();
            ((BridgeFunctions) null).hashCode();
        }
        step = callIndex + 65;
        callCounter = step % 128;
        if (step % 2 == 0) {
            return lastUpdateTime;
        }
        int length = ((Object[]) null).length;
        return lastUpdateTime;
    }

    /**
     * Shared lookup of the current device config from ConfigManager, used by getDeviceInfo and
     * getLastUpdateTime.
     */
    private static DeviceConfig getConfig() {
        int step = callIndex + 59;
        callCounter = step % 128;
        DeviceConfig config = ConfigManager.getInstance().getConfig();
        step = callCounter + 61;
        callIndex = step % 128;
        return config;
    }

    public static String getAppId(BridgeCall call) {
        int step = callIndex + 103;
        callCounter = step % 128;
        String appId = call.session().appId();
        if (step % 2 != 0) {
            int trap = 60 / 0;
        }
        step = callIndex + 77;
        callCounter = step % 128;
        return appId;
    }

    // Decodes an obfuscated string constant.
    private static String decrypt(String input, int seed) {
        // A null input is passed on to prepare as a null array rather than being rejected here.
        char[] chars = input != null ? input.toCharArray() : null;
        String result;
        // The loop keeps its position and offset in static fields of CharCipher, so the lock stops
        // concurrent decodes from overwriting each other's index.
        synchronized (CharCipher.lock) {
            // prepare turns the key, characters and seed into a working buffer whose first four
            // characters act as a repeating key for the rest.
            char[] buffer = CharCipher.prepare(decryptKey, chars, seed);
            CharCipher.position = 4;
            while (CharCipher.position < buffer.length) {
                CharCipher.offset = CharCipher.position - 4;
                // Each character from index 4 onward is XORed with one of the four key characters
                // (position mod 4) and with its offset times decryptKey; the cast keeps only the
                // low 16 bits of that product.
                buffer[CharCipher.position] = (char) (buffer[CharCipher.position] ^ buffer[CharCipher.position % 4] ^ CharCipher.offset * decryptKey);
                CharCipher.position++;
            }
            // The four key characters are dropped, so the result is four characters shorter than
            // the buffer.
            result = new String(buffer, 4, buffer.length - 4);
        }
        return result;
    }

    /**
     * Carries a view, its callback and the originating call from runAsync to whatever thread
     * call.post runs it on.
     */
    private static final class ViewResultTask implements Runnable {
        private final BridgeView view;
        private final ResultCallback callback;
        private final BridgeCall call;

        ViewResultTask(BridgeView view, ResultCallback callback, BridgeCall call) {
            this.view = view;
            this.callback = callback;
            this.call = call;
        }

        @Override
        public void run() {
            // Runs the view against the call and passes its return value straight to the callback,
            // so any exception from the view never reaches the callback.
            callback.onResult(view.run(call));
        }
    }
}
