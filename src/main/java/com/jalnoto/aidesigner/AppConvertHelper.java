/*
 * Keeps the process-wide current Activity in one static field. initAppConvertWithActivity resets
 * it to null, and setCurrentActivity overwrites it with whatever it is given.
 */
package com.jalnoto.aidesigner;

import android.app.Activity;

// 应用转换助手，保存应用当前的Activity
public final class AppConvertHelper {
    // 当前Activity
    private static Activity currentActivity;

    private AppConvertHelper() {}

    /**
     * 初始化应用转换（MyApplication.onCreate时调用），此时还没有Activity
     */
    public static void initAppConvertWithActivity() {
        currentActivity = null;
    }

    /**
     * 设置当前Activity（MainActivity.onResume时调用）
     */
    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }
}
