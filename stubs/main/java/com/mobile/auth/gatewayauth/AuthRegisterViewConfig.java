package com.mobile.auth.gatewayauth;

import android.view.View;

/** Plain stand-in for the carrier one-tap sign-in SDK's registration of a custom view on its pages. */
public class AuthRegisterViewConfig {
    final View view;
    final CustomInterface customInterface;

    AuthRegisterViewConfig(View view, CustomInterface customInterface) {
        this.view = view;
        this.customInterface = customInterface;
    }

    public static class Builder {
        private View view;
        private CustomInterface customInterface;

        /** The stand-in places a view by the add… call that registers it (page or privacy dialog). */
        public Builder setRootViewId(int rootViewId) {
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
            return new AuthRegisterViewConfig(view, customInterface);
        }
    }
}
