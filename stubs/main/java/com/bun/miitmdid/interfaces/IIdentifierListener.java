package com.bun.miitmdid.interfaces;

/** Stand-in for the MSA device-ID SDK's listener (the real SDK is not served by any registry here). */
public interface IIdentifierListener {
    void onSupport(IdSupplier supplier);
}
