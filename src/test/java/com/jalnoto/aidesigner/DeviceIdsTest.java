/*
 * Robolectric tests for the channel, Android ID, hume channel and OAID calls, each run against a
 * freshly set-up MainActivity. Most tests change one source between two calls, such as package
 * meta-data, the secure setting, stored preferences or the APK path, to show which source the
 * plugin answers from and what it falls back to.
 */
package com.jalnoto.aidesigner;

import static com.jalnoto.aidesigner.DartCalls.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.provider.Settings;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        // the id cache is static: each test starts as a new process would
        Field cache = NativeSdkPlugin.class.getDeclaredField("cachedAndroidId");
        // setAccessible lets the private field be written, and passing null as the target is how
        // reflection sets a static field.
        cache.setAccessible(true);
        cache.set(null, null);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void channelComesFromManifestMetaData() {
        assertEquals("official", call(activity, "com.example/native_sdk", "getChannel").value);

        // Clearing the package's meta-data in Robolectric's package manager makes getChannel fall
        // back to "default".
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData = null;
        assertEquals("default", call(activity, "com.example/native_sdk", "getChannel").value);
    }

    @Test
    public void androidIdIsTheSystemIdAndStaysTheSame() {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        assertEquals("a1b2c3d4e5f60718", call(activity, "com.example/native_sdk", "getAndroidId").value);

        // The second system value is not picked up: the first id read is cached and answered on
        // every later call.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "ffffffffffffffff");
        assertEquals("a1b2c3d4e5f60718", call(activity, "com.example/native_sdk", "getAndroidId").value);
    }

    @Test
    public void storedAndroidIdWinsOverTheSystemId() {
        // commit writes the preference at once, so the next call already sees the stored
        // android_id and answers it instead of the system setting.
        activity.getSharedPreferences("NativeSdkPrefs", Context.MODE_PRIVATE).edit()
                .putString("android_id", "0123456789abcdef").commit();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        assertEquals("0123456789abcdef", call(activity, "com.example/native_sdk", "getAndroidId").value);
    }

    @Test
    public void humeChannelIsTheApkComment() throws Exception {
        File apk = folder.newFile("app.apk");
        // Builds a minimal APK: a zip with one empty entry whose file comment is the channel name.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.closeEntry();
            zip.setComment("huawei");
        }
        activity.getApplicationInfo().sourceDir = apk.getPath();
        assertEquals("huawei", call(activity, "hume_sdk", "getChannel").value);

        // A path with no file behind it makes the read fail, and the channel then answers
        // "default".
        activity.getApplicationInfo().sourceDir = new File(folder.getRoot(), "missing.apk").getPath();
        assertEquals("default", call(activity, "hume_sdk", "getChannel").value);
    }

    @Test
    public void oaidThroughTheChannelIsTheDeviceOaid() {
        String oaid = (String) call(activity, "oaid_plugin", "getOAID").value;
        assertFalse(oaid.isEmpty());
        // The channel answer must equal what OaidHelper gives directly for the same activity.
        assertEquals(oaid, OaidHelper.getOAID(activity));
    }

    @Test
    public void oaidIsEmptyWithoutActivityOrContext() {
        assertEquals("", OaidHelper.getOAID(null));

        // After the activity is destroyed the plugin has no activity, so the channel answers an
        // empty string.
        controller.pause().stop().destroy();
        assertEquals("", call(activity, "oaid_plugin", "getOAID").value);
    }
}
