/*
 * Flutter plugin that keeps the Activity handed to it in an instance field. Attaching to an engine
 * does nothing here, and detaching sets the stored Activity to null so the plugin no longer holds
 * it.
 */
package com.jalnoto.aidesigner;

import android.app.Activity;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

import androidx.annotation.NonNull;

// 应用转换插件，保存MainActivity交给它的当前Activity
public class AppConvertPlugin implements FlutterPlugin {
    // 当前Activity
    private Activity activity;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        activity = null;
    }

    /**
     * 设置当前Activity（MainActivity.onResume时调用）
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
