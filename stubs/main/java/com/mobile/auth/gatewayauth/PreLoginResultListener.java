package com.mobile.auth.gatewayauth;

/** Plain stand-in for the carrier one-tap sign-in SDK's pre-login listener. */
public interface PreLoginResultListener {
    void onTokenSuccess(String response);

    void onTokenFailed(String response, String carrierFailedResult);
}
