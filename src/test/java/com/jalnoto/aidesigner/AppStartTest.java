/*
 * Robolectric tests that start MainActivity as the whole app would and call each of the four
 * method channels the way Dart does. The first test checks that every channel answers and that
 * each one was wired through its intended route. The second sends an unknown method name to every
 * channel and expects notImplemented from each.
 */
package com.jalnoto.aidesigner;

import static com.jalnoto.aidesigner.DartCalls.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private static final String[] CHANNELS = {"com.example/native_sdk", "hume_sdk", "oaid_plugin", "aliyun_number_auth"};

    @Test
    public void startRegistersEveryChannelAndHandsTheActivityOn() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(activity.getApplication() instanceof MyApplication);
        // The native SDK channel answers "official", the value carried in the manifest meta-data
        // of this test run.
        assertEquals("official", call(activity, "com.example/native_sdk", "getChannel").value);
        // hume_sdk only has to answer here; its value depends on the APK's zip comment, which
        // DeviceIdsTest sets up.
        assertTrue(call(activity, "hume_sdk", "getChannel").answered);
        // non-empty only when OaidPlugin got the activity as an ActivityAware plugin
        assertFalse(((String) call(activity, "oaid_plugin", "getOAID").value).isEmpty());
        // registered by GeneratedPluginRegistrant through super.configureFlutterEngine
        assertEquals(600002, call(activity, "aliyun_number_auth", "checkEnvAvailable").map().get("code"));
    }

    @Test
    public void unknownMethodIsNotImplementedOnEveryChannel() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (String channel : CHANNELS) {
            // The channel name is the assertion message, so a failure shows which channel did not
            // say notImplemented.
            assertTrue(channel, call(activity, channel, "noSuchMethod").notImplemented);
        }
    }
}
