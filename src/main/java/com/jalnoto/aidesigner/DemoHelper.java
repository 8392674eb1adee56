/*
 * Asks the MSA device-ID SDK for the chosen OAID, VAID and AAID values and passes them to a
 * callback as one text. getDeviceIds first stores which ids were asked for, then starts the SDK
 * with this object as its listener. onSupport later reads those stored flags to decide which lines
 * to write, so the flags must be set before the SDK calls back. Each new request overwrites the
 * flags of the previous one, so overlapping requests share one set of flags.
 */
package com.jalnoto.aidesigner;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

// 设备标识（OAID/VAID/AAID）获取助手，通过移动安全联盟SDK获取
public class DemoHelper implements IIdentifierListener {
    // 获取结果回调
    private final AppIdsUpdater appIdsUpdater;
    // 本次请求需要的标识
    private boolean isGetOAID;
    private boolean isGetVAID;
    private boolean isGetAAID;

    public DemoHelper(AppIdsUpdater callback) {
        appIdsUpdater = callback;
    }

    /**
     * 向SDK请求所需的设备标识，结果通过onSupport返回
     */
    public void getDeviceIds(Context context, boolean isGetOAID, boolean isGetVAID, boolean isGetAAID) {
        this.isGetOAID = isGetOAID;
        this.isGetVAID = isGetVAID;
        this.isGetAAID = isGetAAID;
        MdidSdkHelper.InitSdk(context, false, isGetOAID, isGetVAID, isGetAAID, this);
    }

    /**
     * Reports the requested ids once, one "OAID: …" / "VAID: …" / "AAID: …" line each; without
     * support the text has no OAID line.
     */
    @Override
    public void onSupport(IdSupplier supplier) {
        if (supplier == null || !supplier.isSupported()) {
            appIdsUpdater.onIdsValid("support: false");
            return;
        }
        // Lines always come in the order OAID, VAID, AAID, each ending in a newline. If only OAID
        // is asked for, the text is "OAID: <value>\n"; if no flag is set, the callback gets an
        // empty string.
        StringBuilder ids = new StringBuilder();
        if (isGetOAID) {
            ids.append("OAID: ").append(supplier.getOAID()).append('\n');
        }
        if (isGetVAID) {
            ids.append("VAID: ").append(supplier.getVAID()).append('\n');
        }
        if (isGetAAID) {
            ids.append("AAID: ").append(supplier.getAAID()).append('\n');
        }
        appIdsUpdater.onIdsValid(ids.toString());
    }

    /**
     * Receives the finished text, once for each onSupport call.
     */
    public interface AppIdsUpdater {
        void onIdsValid(String ids);
    }
}
