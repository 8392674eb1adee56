/*
 * Answers two Flutter calls on the "com.example/native_sdk" channel: a channel name read from this
 * app's manifest meta-data and the device's Android ID. Both lookups read the application context
 * stored by onAttachedToEngine, so that must run before any call. The Android ID comes from the
 * first non-empty of a static in-memory cache, a private SharedPreferences file and the system
 * setting, and each hit is copied into the faster tiers above it.
 */
package com.jalnoto.aidesigner;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import androidx.annotation.NonNull;

// 自定义插件类，实现Flutter插件接口，用于获取Android ID和渠道名称
public class NativeSdkPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
    // 方法通道，用于与Flutter通信
    private MethodChannel channel;
    // 应用上下文
    private Context context;
    // 保存设备ID的SharedPreferences键
    private static final String KEY_ANDROID_ID = "android_id";
    // SharedPreferences名称
    private static final String PREFS_NAME = "NativeSdkPrefs";
    // 缓存的Android ID（避免重复获取）
    private static String cachedAndroidId;

    /**
     * 当插件附加到Flutter引擎时调用
     * @param binding FlutterPlugin绑定对象
     */
    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        // 创建方法通道，通道名称需与Flutter端一致
        channel = new MethodChannel(binding.getBinaryMessenger(), "com.example/native_sdk");
        // 设置方法调用处理器
        channel.setMethodCallHandler(this);
        
        // 获取应用上下文
        context = binding.getApplicationContext();
    }

    /**
     * 当插件从Flutter引擎分离时调用
     * @param binding FlutterPlugin绑定对象
     */
    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
    }

    /**
     * 处理来自Flutter的方法调用
     * @param call Flutter发送的方法调用对象
     * @param result 用于返回结果给Flutter的回调对象
     */
    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        // 根据方法名称进行分发处理
        switch (call.method) {
            // getChannelName catches its own exceptions and returns "default", so a lookup failure
            // reaches Flutter as a success value, not GET_CHANNEL_ERROR.
            case "getChannel":
                try {
                    // 获取渠道号
                    String channelName = getChannelName();
                    result.success(channelName);
                } catch (Exception e) {
                    // 发生异常时返回错误给Flutter
                    result.error("GET_CHANNEL_ERROR", "获取渠道名称失败", e.getMessage());
                }
                break;
            // A null or empty ID from getAndroidId is still sent through success; only a thrown
            // exception, such as one from a null context, gives GET_ANDROID_ID_ERROR.
            case "getAndroidId":
                try {
                    // 获取Android ID
                    String androidId = getAndroidId();
                    result.success(androidId);
                } catch (Exception e) {
                    // 发生异常时返回错误给Flutter
                    result.error("GET_ANDROID_ID_ERROR", "获取Android ID失败", e.getMessage());
                }
                break;
            default:
                // 对于未实现的方法，返回notImplemented
                result.notImplemented();
        }
    }

    /**
     * 获取Android ID
     * @return 设备的Android ID，可能为null或空字符串
     */
    private String getAndroidId() {
        // 如果有缓存，直接返回
        if (cachedAndroidId != null && !cachedAndroidId.isEmpty()) {
            // The cache is static, so an ID found by any instance is reused by every later call
            // without touching storage.
            return cachedAndroidId;
        }

        // 尝试从SharedPreferences获取
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String androidId = preferences.getString(KEY_ANDROID_ID, null);

        // An empty stored value counts as missing, so it does not block a fresh read of the system
        // setting.
        if (androidId == null || androidId.isEmpty()) {
            // 从设备获取Android ID
            androidId = Settings.Secure.getString(
                    context.getContentResolver(),
                    Settings.Secure.ANDROID_ID
            );

            // 如果获取成功，保存到SharedPreferences和缓存
            if (androidId != null && !androidId.isEmpty()) {
                // Only a non-empty ID is cached and saved; otherwise the value is returned as is
                // and the next call tries again.
                cachedAndroidId = androidId;
                preferences.edit().putString(KEY_ANDROID_ID, androidId).apply();
            }
        } else {
            // 使用SharedPreferences中的ID并更新缓存
            cachedAndroidId = androidId;
        }

        // 返回获取到的Android ID
        return androidId;
    }

    /**
     * Bundle.getString returns "default" when CHANNEL_NAME is absent or not a string; with no
     * meta-data at all, metaData is null, getString throws, and the catch also gives "default".
     */
    private String getChannelName() {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);

            Bundle metaData = appInfo.metaData;
            return metaData.getString("CHANNEL_NAME", "default");
        } catch (Exception e) {
            e.printStackTrace();
            return "default";
        }
    }
}
