package com.mobile.auth.gatewayauth;

import android.content.Context;

/** Plain stand-in for the carrier one-tap sign-in SDK's click callback of a registered view. */
public interface CustomInterface {
    void onClick(Context context);
}
