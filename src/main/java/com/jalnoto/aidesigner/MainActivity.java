package com.jalnoto.aidesigner;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;

import androidx.annotation.NonNull;

// 主Activity类，继承FlutterActivity，作为Flutter应用的原生入口点
public final class MainActivity extends FlutterActivity {
    // 应用转换插件实例
    private AppConvertPlugin appConvertPlugin;
    // 原生SDK插件实例（获取Android ID）
    private NativeSdkPlugin nativeSdkPlugin;
    // HumeSDK插件实例（渠道管家）
    private HumeSDKPlugin humeSdkPlugin;
    /**
     * OaidPlugin implements ActivityAware, so it gets the Activity once added to the engine;
     * without an Activity its getOAID answers an empty string.
     */
    private OaidPlugin oaidPlugin;

    /**
     * 配置Flutter引擎，注册所有需要的插件
     * @param flutterEngine Flutter引擎实例，包含应用的核心运行环境
     */
    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        // 调用父类方法完成基础的Flutter环境初始化
        super.configureFlutterEngine(flutterEngine);
        
        // 初始化应用转换插件
        appConvertPlugin = new AppConvertPlugin();
        
        // 将应用转换插件注册到Flutter引擎中，首先获取到插件注册器，然后添加到引擎中
        // Plugins are kept in fields so onResume can reach appConvertPlugin after registration.
        flutterEngine.getPlugins().add(this.appConvertPlugin);
        
        // 初始化原生SDK插件（获取Android ID）
        nativeSdkPlugin = new NativeSdkPlugin();
        // 注册原生SDK插件
        flutterEngine.getPlugins().add(this.nativeSdkPlugin);
        
        // 初始化HumeSDK插件（渠道管家）
        humeSdkPlugin = new HumeSDKPlugin();
        // 注册HumeSDK插件
        // HumeSDKPlugin and NativeSdkPlugin both answer "getChannel", but on separate channels
        // ("hume_sdk" and "com.example/native_sdk"), so they do not conflict.
        flutterEngine.getPlugins().add(this.humeSdkPlugin);

        // Each configureFlutterEngine call creates and registers fresh instances, replacing the
        // previous field values.
        oaidPlugin = new OaidPlugin();
        flutterEngine.getPlugins().add(this.oaidPlugin);
    }

    /**
     * 当Activity恢复到前台时调用
     * 用于更新应用转换助手的当前Activity引用
     */
    @Override
    public void onResume() {
        // 调用父类的onResume方法，继续正常的生命周期流程
        super.onResume();
        
        // 当应用转换插件初始化后，更新应用转换助手的当前Activity引用
        if (appConvertPlugin != null) {
            // 获取活动页面的上下文传递给应用转换插件
            appConvertPlugin.setActivity(this);

            // 设置当前Activity
            AppConvertHelper.setCurrentActivity(this);
        }
    }
}
