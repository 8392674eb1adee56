/*
 * Fetches the OAID synchronously: it starts a DemoHelper request, then blocks the calling thread
 * on a latch until the callback delivers the ID text or TIMEOUT_SECONDS pass. A null context, a
 * timeout or any exception all yield an empty string.
 */
package com.jalnoto.aidesigner;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class OaidHelper {

    private static final String TAG = "OaidHelper";
    private static final int TIMEOUT_SECONDS = 5;

    /**
     * 获取OAID
     * @param context 应用上下文
     * @return OAID字符串，如果获取失败则返回空字符串
     */
    public static String getOAID(Context context) {
        if (context == null) {
            Log.e(TAG, "getOAID: context is null");
            return "";
        }

        // One-element array so the anonymous callback can hand its parsed value back to this
        // method.
        final String[] oaidResult = new String[]{""};
        final CountDownLatch latch = new CountDownLatch(1);
        
        try {
            new DemoHelper(new DemoHelper.AppIdsUpdater() {
                @Override
                public void onIdsValid(String ids) {
                    oaidResult[0] = parseOAIDFromResult(ids);
                    Log.d(TAG, "获取到的OAID: " + oaidResult[0]);
                    latch.countDown();
                }
            }).getDeviceIds(context, true, false, false);
            
            // 等待获取结果，最多等待指定时间
            if (!latch.await(TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                // A callback arriving after the timeout still writes the array, but nothing reads
                // it.
                Log.w(TAG, "getOAID: 获取OAID超时");
                return "";
            }
            
            return oaidResult[0];
            
        } catch (Exception e) {
            Log.e(TAG, "getOAID: 获取OAID失败", e);
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 从结果字符串中解析OAID
     * @param result 包含OAID的结果字符串
     * @return 解析出的OAID，如果未找到则返回空字符串
     */
    private static String parseOAIDFromResult(String result) {
        if (result != null && result.contains("OAID: ")) {
            // 6 is the length of "OAID: "; for "OAID: abc\nVAID: x" the start is 6 and the newline
            // is at 9, giving "abc".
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
