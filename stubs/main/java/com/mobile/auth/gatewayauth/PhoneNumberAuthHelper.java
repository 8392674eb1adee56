/*
 * The page is laid over the caller's activity and reports at once in this stub, whereas the SDK
 * opens its sign-in page in an activity of its own.
 */
package com.mobile.auth.gatewayauth;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Plain stand-in for the carrier one-tap sign-in SDK (a sign-in service, not served by any
 * registry here). The environment is available once a non-empty key is kept. The login page and
 * its privacy dialog are shown in the caller's activity window: the login button, then the
 * registered views, each tagged with its id; a login with the box checked gets a random token.
 */
public class PhoneNumberAuthHelper {
    private static PhoneNumberAuthHelper instance;

    /** The application this instance belongs to: one instance per application. */
    private final Context appContext;
    private TokenResultListener listener;
    private String sdkInfo;
    private boolean protocolChecked;
    private AuthUIConfig uiConfig = new AuthUIConfig.Builder().create();
    private final Map<String, AuthRegisterViewConfig> pageViews = new LinkedHashMap<>();
    private final Map<String, AuthRegisterViewConfig> privacyViews = new LinkedHashMap<>();
    private Activity pageActivity;
    private ViewGroup loginPage;
    private ViewGroup privacyDialog;

    private PhoneNumberAuthHelper(Context appContext, TokenResultListener listener) {
        this.appContext = appContext;
        this.listener = listener;
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext) {
            instance = new PhoneNumberAuthHelper(appContext, listener);
        }
        return instance;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void setAuthSDKInfo(String sdkInfo) {
        this.sdkInfo = sdkInfo;
    }

    /** The stand-in's page has a single look. */
    public void setAuthPageUseDayLight(boolean useDayLight) {
    }

    public boolean checkEnvAvailable() {
        return sdkInfo != null && !sdkInfo.isEmpty();
    }

    /**
     * Only the kept key decides the outcome here, and the timeout is ignored; the SDK instead asks
     * the carrier to prefetch the number within that timeout.
     */
    public void accelerateLoginPage(int timeout, PreLoginResultListener preLoginListener) {
        if (checkEnvAvailable()) {
            preLoginListener.onTokenSuccess(ret("600000", "预取号成功", null));
        } else {
            preLoginListener.onTokenFailed(ret("600002", "唤起授权页失败", null),
                    "{\"resultCode\":\"-10009\",\"resultMsg\":\"no cellular network\"}");
        }
    }

    public void setProtocolChecked(boolean checked) {
        protocolChecked = checked;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        uiConfig = config;
    }

    public void addAuthRegistViewConfig(String id, AuthRegisterViewConfig config) {
        pageViews.put(id, config);
    }

    public void addPrivacyAuthRegistViewConfig(String id, AuthRegisterViewConfig config) {
        privacyViews.put(id, config);
    }

    public void removeAuthRegisterViewConfig() {
        pageViews.clear();
    }

    public void removePrivacyAuthRegisterViewConfig() {
        privacyViews.clear();
    }

    /** Nothing is registered from XML in the stand-in. */
    public void removeAuthRegisterXmlConfig() {
    }

    /** Nothing is registered from XML in the stand-in. */
    public void removePrivacyRegisterXmlConfig() {
    }

    /**
     * The timeout is ignored here and the page is reported shown at once.
     */
    public void getLoginToken(Context context, int timeout) {
        if (!checkEnvAvailable()) {
            listener.onTokenFailed(ret("600002", "唤起授权页失败", null));
            return;
        }
        quitLoginPage();
        // The context must be an Activity in this stub, since the page is added to its window; the
        // SDK takes any Context because it starts its own page.
        pageActivity = (Activity) context;
        loginPage = showPage(text("logBtnText", "本机号码一键登录"), pageViews, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginTap();
            }
        });
        listener.onTokenSuccess(ret("600001", "唤起授权页成功", null));
    }

    public void quitPrivacyPage() {
        detach(privacyDialog);
        privacyDialog = null;
    }

    public void quitLoginPage() {
        quitPrivacyPage();
        detach(loginPage);
        loginPage = null;
    }

    private void loginTap() {
        if (protocolChecked || flag("privacyState")) {
            listener.onTokenSuccess(ret("600000", "获取token成功", UUID.randomUUID().toString()));
        } else if (flag("privacyAlertIsNeedShow") && privacyDialog == null) {
            privacyDialog = showPage(text("privacyAlertBtnContent", "同意"), privacyViews, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    protocolChecked = true;
                    quitPrivacyPage();
                    if (flag("privacyAlertIsNeedAutoLogin")) {
                        loginTap();
                    }
                }
            });
        }
    }

    /** Adds a page over the activity's content: its own clickable TextView, then the views by id. */
    private ViewGroup showPage(String buttonText, Map<String, AuthRegisterViewConfig> views, View.OnClickListener onButton) {
        RelativeLayout page = new RelativeLayout(pageActivity);
        TextView button = new TextView(pageActivity);
        button.setText(buttonText);
        button.setClickable(true);
        button.setOnClickListener(onButton);
        page.addView(button);
        for (Map.Entry<String, AuthRegisterViewConfig> entry : views.entrySet()) {
            final AuthRegisterViewConfig config = entry.getValue();
            detach(config.view);
            config.view.setTag(entry.getKey());
            if (config.customInterface != null) {
                config.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        config.customInterface.onClick(pageActivity);
                    }
                });
            }
            page.addView(config.view);
        }
        pageActivity.addContentView(page, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return page;
    }

    private static void detach(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private boolean flag(String key) {
        return Boolean.TRUE.equals(uiConfig.values.get(key));
    }

    private String text(String key, String fallback) {
        Object value = uiConfig.values.get(key);
        return value == null ? fallback : value.toString();
    }

    private static String ret(String code, String msg, String token) {
        try {
            return new JSONObject().put("code", code).put("msg", msg).putOpt("token", token).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
