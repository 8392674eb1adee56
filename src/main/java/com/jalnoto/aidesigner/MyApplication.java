package com.jalnoto.aidesigner;

import android.content.Context;

import io.flutter.app.FlutterApplication;

import v5.b_2;

// 自定义应用类，用于应用级别的初始化操作
public  class MyApplication extends FlutterApplication {
    /**
     * 重写attachBaseContext方法，在应用上下文初始化后立即执行
     * 用于初始化第三方SDK和进行应用级别的配置
     */
    @Override
    public void attachBaseContext(Context base) {
        // 调用父类的attachBaseContext方法
        super.attachBaseContext(base);
        // 初始化第三方SDK
        b_2.l(this);
    }
    
    /**
     * 重写onCreate方法，在应用创建时执行
     * 用于执行更高级别的初始化操作
     */
    @Override
    public void onCreate() {
        // 调用父类的onCreate方法
        super.onCreate();
                
        // 初始化应用转换Helper系统，设置应用转换插件
        AppConvertHelper.initAppConvertWithActivity();
        
        // 加载原生库 msaoaidsec
        System.loadLibrary("msaoaidsec");

    }
}
