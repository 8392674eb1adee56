package com.mobile.auth.gatewayauth;

import android.view.View;

/** Plain stand-in for the carrier one-tap sign-in SDK's registration of a custom view on its pages. */
public class AuthRegisterViewConfig {
    final int rootViewId;
    final View view;
    final CustomInterface customInterface;

    AuthRegisterViewConfig(int rootViewId, View view, CustomInterface customInterface) {
        this.rootViewId = rootViewId;
        this.view = view;
        this.customInterface = customInterface;
    }

    public static class Builder {
        private int rootViewId;
        private View view;
        private CustomInterface customInterface;

        public Builder setRootViewId(int rootViewId) {
            this.rootViewId = rootViewId;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setCustomInterface(CustomInterface customInterface) {
            this.customInterface = customInterface;
            return this;
        }

        public AuthRegisterViewConfig build() {
            return new AuthRegisterViewConfig(rootViewId, view, customInterface);
        }
    }
}
