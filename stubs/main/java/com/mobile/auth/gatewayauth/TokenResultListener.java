package com.mobile.auth.gatewayauth;

/** Plain stand-in for the carrier one-tap sign-in SDK's token listener; each call carries the SDK's JSON. */
public interface TokenResultListener {
    void onTokenSuccess(String response);

    void onTokenFailed(String response);
}
