package com.jalnoto.aidesigner;

import android.app.Activity;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

import l.o0_2;

// 应用转换插件，保存MainActivity交给它的当前Activity
public class AppConvertPlugin implements FlutterPlugin {
    // 当前Activity
    private Activity activity;

    @Override
    public void onAttachedToEngine(@o0_2 FlutterPluginBinding binding) {
    }

    @Override
    public void onDetachedFromEngine(@o0_2 FlutterPluginBinding binding) {
        activity = null;
    }

    /**
     * 设置当前Activity（MainActivity.onResume时调用）
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
