package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.UUID;

/**
 * Plain stand-in for the MSA device-ID SDK (a device service, native library msaoaidsec): the
 * ids are made at random once per process and handed to the listener once, on the calling thread.
 */
public final class MdidSdkHelper {
    private static final String OAID = UUID.randomUUID().toString();
    private static final String VAID = UUID.randomUUID().toString();
    private static final String AAID = UUID.randomUUID().toString();

    private MdidSdkHelper() {}

    public static void InitSdk(Context context, boolean isSDKLogOn, boolean isGetOAID, boolean isGetVAID,
                               boolean isGetAAID, IIdentifierListener listener) {
        listener.onSupport(new IdSupplier() {
            @Override
            public boolean isSupported() {
                return true;
            }

            @Override
            public String getOAID() {
                return OAID;
            }

            @Override
            public String getVAID() {
                return VAID;
            }

            @Override
            public String getAAID() {
                return AAID;
            }
        });
    }
}
