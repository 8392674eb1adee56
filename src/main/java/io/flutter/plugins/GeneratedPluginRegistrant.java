package io.flutter.plugins;

import android.util.Log;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Registers the plugins that the app's pubspec names; FlutterActivity.configureFlutterEngine
 * finds this class by reflection.
 */
public final class GeneratedPluginRegistrant {
    private static final String TAG = "GeneratedPluginRegistrant";

    public static void registerWith(FlutterEngine flutterEngine) {
        try {
            flutterEngine.getPlugins().add(new flutter.aliyunauth.AliyunAuthPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin aliyun_number_auth, flutter.aliyunauth.AliyunAuthPlugin", e);
        }
    }
}
