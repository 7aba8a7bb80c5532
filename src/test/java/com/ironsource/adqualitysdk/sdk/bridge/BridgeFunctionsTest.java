/*
 * Tests the bridge functions under Robolectric against a fresh call built for each test. setUp
 * resets the shared singletons, clearing the dispatcher and reloading the settings, because
 * ServiceLocator and SdkSettings outlive a single test. ActivityTracker and ConfigManager are not
 * reset, so tests that need them call initialize themselves. Work posted to the main thread runs
 * only when the test idles the Robolectric main looper.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Looper;
import android.util.Log;

import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BridgeFunctionsTest {
    /**
     * JUnit creates a new test object for each method, so each test gets its own instance.
     */
    private final BridgeFunctions functions = new BridgeFunctions();
    private final Application app = RuntimeEnvironment.getApplication();
    private BridgeCall call;

    @Before
    public void setUp() throws Exception {
        // params starts with a=1 so the storeValue test can check that existing keys survive.
        call = new BridgeCall(app, new AdSession("app-1", "unit-2", "place-3", "impression"),
                new BridgeHost("host-4"), new JSONObject("{\"a\":1}"));
        // Cleared so that a dispatcher set by an earlier test no longer receives events.
        ServiceLocator.instance().setMessageDispatcher(null);
        // The values differ from the defaults (consent false, rate 0.25, age 30), so each reader
        // proves it read the document.
        SdkSettings.getInstance().setJson("{\"enabled\":true,\"consent\":false,\"sampleRate\":0.25,"
                + "\"user\":{\"token\":\"tok\",\"data\":{\"age\":30}}}");
    }

    /**
     * Arrays.asList gives a fixed-size list backed by the given values.
     */
    private static List<Object> args(Object... values) {
        return Arrays.asList(values);
    }

    @Test
    public void dispatchEventReachesTheDispatcherOnlyWhenOneIsSet() {
        List<Object> params = args("x", 2);
        // With no dispatcher set, this call must do nothing and must not throw.
        functions.dispatchEvent(args("click", params));
        List<Object> got = new ArrayList<>();
        ServiceLocator.instance().setMessageDispatcher((name, list) -> got.addAll(args(name, list)));
        functions.dispatchEvent(args("click", params));
        // 5 is not a String and "not a list" is not a List, so BridgeBase.argument gives null for
        // both and the expected dispatch is null, null.
        functions.dispatchEvent(args(5, "not a list"));
        // got holds flat pairs: the click call, then the null, null call, and nothing from the
        // first call made without a dispatcher.
        assertEquals(args("click", params, null, null), got);
    }

    @Test
    public void runAsyncHandsTheViewsResultToTheCallbackOnTheMainLooper() {
        List<Object> results = new ArrayList<>();
        // The view's result is the session's event name plus an exclamation mark, so impression!.
        BridgeView view = c -> c.session().eventName() + "!";
        assertNull(functions.runAsync(call, args(view), results::add));
        // The work is posted, not done inline, so the callback has not run yet.
        assertTrue(results.isEmpty());
        // Idling the main looper runs the posted work.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(args("impression!"), results);

        // With no view argument, nothing reaches the callback, so the list stays at one entry.
        assertNull(functions.runAsync(call, Collections.emptyList(), results::add));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
    }

    @Test
    public void logMessageLogsTheMessage() {
        BridgeFunctions.logMessage(args("hello log"));
        // Takes the newest captured log entry.
        ShadowLog.LogItem item = ShadowLog.getLogs().get(ShadowLog.getLogs().size() - 1);
        assertEquals("hello log", item.msg);
        // INFO matches Logger's use of Log.i.
        assertEquals(Log.INFO, item.type);
    }

    @Test
    public void storeValueShowsInGetParams() throws Exception {
        JSONObject value = new JSONObject("{\"b\":2}");
        BridgeFunctions.storeValue(call, args("stored", value));
        JSONObject params = BridgeFunctions.getParams(call);
        // assertSame checks that the stored object is the same instance passed in, and the a=1
        // from setUp is still present.
        assertSame(value, params.get("stored"));
        assertEquals(1, params.getInt("a"));
    }

    @Test
    public void callFunctionsReadTheCallsSessionHostAndContext() {
        // Each getter must return a field of the call built in setUp.
        assertEquals("impression", BridgeFunctions.getEventName(call));
        assertSame(call.session(), BridgeFunctions.getSession(call));
        assertEquals("unit-2", BridgeFunctions.getAdUnitId(call));
        assertEquals("place-3", BridgeFunctions.getPlacementName(call));
        assertEquals("app-1", BridgeFunctions.getAppId(call));
        assertEquals("host-4", BridgeFunctions.getHostName(call));
        assertSame(app, BridgeFunctions.getContext(call));
    }

    @Test
    public void settingsFunctionsReadTheSettingsDocument() throws Exception {
        assertTrue(BridgeFunctions.isEnabled());
        assertFalse(BridgeFunctions.isConsentGiven());
        assertEquals(0.25, BridgeFunctions.getSampleRate(), 0);
        assertEquals("tok", BridgeFunctions.getSettings().getJSONObject("user").getString("token"));
        assertEquals("tok", BridgeFunctions.getUserSettings().getString("token"));
        assertEquals("tok", BridgeFunctions.getUserToken());
        assertEquals(30, BridgeFunctions.getUserData().getInt("age"));
        assertEquals(30, BridgeFunctions.getUserValue(args("age")));
        // A key that is not a String gives null.
        assertNull(BridgeFunctions.getUserValue(args(7)));
    }

    @Test
    public void getAdTypeNameLowerCasesTheTypeAndGivesUnknownOutOfRange() {
        // 2 is REWARDED_VIDEO by position, lower-cased; 5 and -1 fall outside 0 to 4, so fromInt
        // gives UNKNOWN.
        assertEquals("rewarded_video", BridgeFunctions.getAdTypeName(args(2)));
        assertEquals("unknown", BridgeFunctions.getAdTypeName(args(5)));
        assertEquals("unknown", BridgeFunctions.getAdTypeName(args(-1)));
    }

    @Test
    public void getCurrentActivityFollowsTheResumedActivityAfterInitialize() {
        // Registers the tracker; without it the resume below would not be recorded.
        IronSourceAdQuality.initialize(app);
        // setup runs create, start and resume, and the resume stores this activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(activity, BridgeFunctions.getCurrentActivity());
    }

    @Test
    public void deviceInfoReadsThisDeviceAfterInitialize() throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        info.lastUpdateTime = 123456789L;
        // Re-installs the package with a known lastUpdateTime for DeviceConfig to read.
        shadowOf(app.getPackageManager()).installPackage(info);
        // Gives ConfigManager the context; DeviceConfig queries the package manager only when
        // asked, after the change above.
        IronSourceAdQuality.initialize(app);
        assertEquals(123456789L, BridgeFunctions.getLastUpdateTime());
        JSONObject device = BridgeFunctions.getDeviceInfo();
        // The expected values come from the same Build and Locale sources that DeviceConfig reads.
        assertEquals(Build.MANUFACTURER, device.getString("manufacturer"));
        assertEquals(Build.MODEL, device.getString("model"));
        assertEquals(123456789L, device.getLong("lastUpdateTime"));
        assertEquals(Locale.getDefault().toString(), device.getString("locale"));
    }

    @Test
    public void serverTimeVersionAndFactories() {
        long before = System.currentTimeMillis();
        long time = BridgeFunctions.getServerTime();
        // The returned time must fall between two clock reads taken around the call.
        assertTrue(time >= before && time <= System.currentTimeMillis());
        // Matches SDK_VERSION in IronSourceAdQuality.
        assertEquals("1.0.0", BridgeFunctions.getSdkVersion());
        // The factories only need to return non-null objects.
        assertNotNull(BridgeFunctions.createRequestBuilder());
        assertNotNull(BridgeFunctions.createRequest());
        assertNotNull(BridgeFunctions.createLoader());
        assertNotNull(BridgeFunctions.createAdapter());
    }
}
