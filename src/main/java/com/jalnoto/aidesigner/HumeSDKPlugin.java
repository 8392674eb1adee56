package com.jalnoto.aidesigner;

import android.app.Activity;
import android.content.Context;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import androidx.annotation.NonNull;

import com.bytedance.hume.readapk.HumeSDK;

// 自定义HumeSDK插件类，实现Flutter插件接口
public class HumeSDKPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {
    // 方法通道，用于与Flutter通信
    private MethodChannel channel;
    // Activity实例缓存
    private Activity activity;

    // 应用上下文
    private Context context;

    // 当插件附加到Activity时调用
    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        // 从ActivityPluginBinding中获取并保存Activity实例
        activity = binding.getActivity();
    }

    // 当插件从Activity分离时调用
    @Override
    public void onDetachedFromActivity() {
        // 清除Activity引用，防止内存泄漏
        activity = null;
    }

    // 当配置变化导致Activity重新创建时调用
    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        // 重新获取Activity实例
        activity = binding.getActivity();
    }

    // 当Activity因配置变化分离时调用
    @Override
    public void onDetachedFromActivityForConfigChanges() {
        // 清除Activity引用
        activity = null;
    }

    /**
     * 当插件附加到Flutter引擎时调用
     * @param binding FlutterPlugin绑定对象
     */
    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        // 创建方法通道，通道名称需与Flutter端一致
        channel = new MethodChannel(binding.getBinaryMessenger(), "hume_sdk");
        // 设置方法调用处理器
        channel.setMethodCallHandler(this);
        
        // 保存应用上下文
        context = binding.getApplicationContext();
    }

    /**
     * 当插件从Flutter引擎分离时调用
     * @param binding FlutterPlugin绑定对象
     */
    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        // Only the handler is removed, so calls arriving after detach are not dispatched here; the
        // channel and context fields stay set.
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
        if (call.method.equals("getChannel")) {
            // Exceptions from HumeSDK.getChannel are already caught inside getChannelFromHumeSDK, so a
            // failure there reaches Flutter as success("default"), not HUME_SDK_ERROR.
            try {
                // 获取渠道信息
                String channel = getChannelFromHumeSDK();
                result.success(channel);
            } catch (Exception e) {
                // 发生异常时返回错误给Flutter
                result.error("HUME_SDK_ERROR", "获取渠道信息失败", e.getMessage());
            }
        } else {
            // 对于未实现的方法，返回notImplemented
            result.notImplemented();
        }
    }

    /**
     * 从HumeSDK获取渠道信息
     */
    private String getChannelFromHumeSDK() {
        // 使用Activity实例（如果可用），否则使用应用上下文
        Context ctx = activity != null ? activity : context;
        // Any exception from HumeSDK.getChannel is logged and falls through to the fallback below, so
        // none reaches the caller.
        try {
            return HumeSDK.getChannel(ctx);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fallback channel, the same value NativeSdkPlugin.getChannelName returns on failure.
        return "default";
    }
}
