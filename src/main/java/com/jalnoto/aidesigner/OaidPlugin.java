/*
 * Serves "getOAID" calls from Flutter on the "oaid_plugin" channel. The ActivityAware callbacks
 * keep the activity field current, and a request starts only while one is attached; otherwise the
 * reply is an empty string at once. One request runs at a time: its Result waits in pendingResult
 * until the DemoHelper callback parses the ID and replies on the UI thread.
 */
package com.jalnoto.aidesigner;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import androidx.annotation.NonNull;

public class OaidPlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {
    private MethodChannel channel;
    private Activity activity;
    private String oaid = "";
    private Context context;
    /**
     * Set when a request starts and cleared only after its reply, so if the callback never fires
     * every later getOAID call is refused with ALREADY_IN_PROGRESS.
     */
    private MethodChannel.Result pendingResult;


    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        // 创建方法通道，通道名称需与Flutter端一致
        channel = new MethodChannel(binding.getBinaryMessenger(), "oaid_plugin");
        // 设置方法调用处理器
        channel.setMethodCallHandler(this);
        // 获取应用上下文
        context = binding.getApplicationContext();
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        activity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivity() {
        activity = null;
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        activity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        activity = null;
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if (call.method.equals("getOAID")) {
            getOAID(result);
        } else {
            result.notImplemented();
        }
    }

    private void getOAID(MethodChannel.Result result) {
        // A second call while one is pending is rejected, not queued, since only one Result is
        // held.
        if (pendingResult != null) {
            result.error("ALREADY_IN_PROGRESS", "已经有正在进行的OAID请求", null);
            return;
        }
        
        if (activity != null) {
            pendingResult = result;
            // Kept for the reply, which may come after the activity detaches and the field is null.
            final Activity requestActivity = activity;
            
            new DemoHelper(new DemoHelper.AppIdsUpdater() {
                @Override
                public void onIdsValid(String ids) {
                    oaid = parseOAIDFromResult(ids);
                    Log.d("OaidPlugin", "获取到的OAID: " + oaid);
                    
                    // 在UI线程中返回结果
                    requestActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Check and clear both run on the UI thread, so even repeated
                            // callbacks send at most one reply per Result.
                            if (pendingResult != null) {
                                pendingResult.success(oaid);
                                pendingResult = null;
                            }
                        }
                    });
                }
            }).getDeviceIds(activity, true, false, false);
        } else {
            // No request is made without an activity; Flutter gets the same empty string a failed
            // parse would give.
            result.success("");
        }
    }

    /**
     * Takes the text after the first "OAID: " up to the next newline or the end, trimmed; null
     * input or no marker gives an empty string.
     */
    private String parseOAIDFromResult(String result) {
        if (result != null && result.contains("OAID: ")) {
            int startIndex = result.indexOf("OAID: ") + 6;
            int endIndex = result.indexOf("\n", startIndex);
            if (endIndex == -1) {
                endIndex = result.length();
            }
            return result.substring(startIndex, endIndex).trim();
        }
        return "";
    }
}
