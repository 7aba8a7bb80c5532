/*
 * Runs the bridge from start to end under Robolectric and prints each result instead of asserting,
 * as a usage example. It relies on the process-wide singletons: settings, dispatcher, activity
 * tracker and config.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.app.Application;

import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The app's part: start the library, give it settings and a dispatcher, then call the bridge as a script would.
@RunWith(RobolectricTestRunner.class)
public class BridgeExample {
    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This must come before the activity is built so the tracker sees its resume, and before
        // the device lookups so ConfigManager holds a context.
        IronSourceAdQuality.initialize(app);
        SdkSettings.getInstance().setJson("{\"enabled\":true,\"consent\":true,\"sampleRate\":0.5,"
                + "\"user\":{\"token\":\"user-token\",\"data\":{\"level\":7}}}");
        ServiceLocator.instance().setMessageDispatcher(
                (name, params) -> System.out.println("dispatched: " + name + " " + params));
        // setup drives create, start and resume, so the tracker stores this activity as current.
        Robolectric.buildActivity(Activity.class).setup();
        BridgeCall call = new BridgeCall(app, new AdSession("app-1", "unit-1", "home", "impression"),
                new BridgeHost("example-host"), new JSONObject());

        BridgeFunctions functions = new BridgeFunctions();
        // The event name is wrapped in a nested list that becomes the dispatched parameters, and
        // the lambda above prints them.
        functions.dispatchEvent(Arrays.asList("adShown", Arrays.asList(BridgeFunctions.getEventName(call))));
        System.out.println("getUserToken: " + BridgeFunctions.getUserToken());
        System.out.println("getUserValue(level): " + BridgeFunctions.getUserValue(Arrays.asList("level")));
        // 3 is BANNER by its position in ISAdQualityAdType.
        System.out.println("getAdTypeName(3): " + BridgeFunctions.getAdTypeName(Arrays.asList(3)));
        System.out.println("getCurrentActivity: " + BridgeFunctions.getCurrentActivity());
        System.out.println("getDeviceInfo: " + BridgeFunctions.getDeviceInfo());
        System.out.println("getSettings: " + BridgeFunctions.getSettings());
    }
}
