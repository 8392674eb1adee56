package com.bun.miitmdid.interfaces;

/** Stand-in for the MSA device-ID SDK's id supplier. */
public interface IdSupplier {
    boolean isSupported();

    String getOAID();

    String getVAID();

    String getAAID();
}
