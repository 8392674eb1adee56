package flutter.aliyunauth;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.CustomInterface;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONObject;

public class AliyunAuthPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {
    public static final String CHANNEL_NAME = "aliyun_number_auth";
    public static final String PROTOCOL_ACTION = "com.example.aidesigner.PROTOCOL_WEB";
    public static final String BACK_BUTTON_ID = "back_button";
    public static final String OTHER_LOGIN_BUTTON_ID = "other_login_button";
    public static final String PRIVACY_ACTIONS_ROW_ID = "privacy_actions_row";
    public static final String PRIVACY_CLOSE_BUTTON_ID = "privacy_close_button";

    /**
     * Lets UI work posted from any thread run on the main looper; runOnMainThread uses it only
     * when the caller is not already on that thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One listener instance is both passed to getInstance and set as the auth listener, so every
     * login page outcome comes back through deliverTokenResult.
     */
    public final TokenResultListener tokenListener = new TokenResultListener() {
        @Override
        public void onTokenFailed(String response) {
            // Failure responses still go through the code filter in deliverTokenResult, so a
            // failure whose code is in the accepted list does reach Dart, with result=false unless
            // the JSON already carries a result key.
            deliverTokenResult(response, false);
        }

        @Override
        public void onTokenSuccess(String response) {
            deliverTokenResult(response, true);
        }
    };

    public MethodChannel channel;
    /**
     * Kept so that loadAssetDrawable can map Flutter asset names to Android asset paths; it is
     * null once the plugin is detached from the engine.
     */
    public FlutterPluginBinding pluginBinding;
    /**
     * Foreground activity, or null between detach and reattach; getLoginToken needs it, and custom
     * views prefer it to appContext as their Context.
     */
    public Activity activity;
    public Context appContext;
    /**
     * Created on first use by ensureAuthHelper and reused for the life of the plugin.
     */
    public PhoneNumberAuthHelper authHelper;
    /**
     * Reply for the one loginAuth call still in progress; non-null blocks a second loginAuth, and
     * sendResult clears it before answering so the reply goes out only once.
     */
    public MethodChannel.Result pendingResult;
    /**
     * Last map received by setCustomUI; it stays null until then, and configureAuthUi does nothing
     * while it is null.
     */
    public Map<String, Object> config;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        pluginBinding = binding;
        appContext = binding.getApplicationContext();
        channel = new MethodChannel(binding.getBinaryMessenger(), CHANNEL_NAME);
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        // Removing the handler stops the channel from calling into this plugin after the engine
        // has gone; the fields are cleared after that.
        channel.setMethodCallHandler(null);
        channel = null;
        pluginBinding = null;
        appContext = null;
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        activity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        activity = null;
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        activity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivity() {
        activity = null;
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        // Each branch answers the Result itself, apart from loginAuth, whose answer arrives later
        // through pendingResult.
        switch (call.method) {
            case "setup":
                handleSetup(call, result);
                break;
            case "checkEnvAvailable":
                handleCheckEnvAvailable(result);
                break;
            case "setCustomUI":
                handleSetCustomUi(call, result);
                break;
            case "preLogin":
                handlePreLogin(call, result);
                break;
            case "setProtocolChecked":
                handleSetProtocolChecked(call, result);
                break;
            case "loginAuth":
                handleLoginAuth(call, result);
                break;
            case "dismissLoginAuthView":
                handleDismissLoginAuthView(result);
                break;
            default:
                result.notImplemented();
                break;
        }
    }

    public final void handleSetup(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        String sdkInfo = call.argument("sdkInfo");
        // A null or empty sdkInfo is rejected before the helper is touched, so the SDK never gets
        // an empty key.
        if (TextUtils.isEmpty(sdkInfo)) {
            result.error("INVALID_SDK_INFO", "Aliyun auth sdkInfo is empty", null);
            return;
        }
        ensureAuthHelper();
        authHelper.setAuthSDKInfo(sdkInfo);
        authHelper.setAuthPageUseDayLight(true);
        result.success(null);
    }

    public final void handleCheckEnvAvailable(@NonNull MethodChannel.Result result) {
        ensureAuthHelper();
        // Replies with a map of the same shape the SDK's JSON responses use (result, code, msg),
        // so Dart can read every reply the same way.
        boolean available = authHelper.checkEnvAvailable();
        Map<String, Object> response = new HashMap<>();
        response.put("result", available);
        response.put("code", available ? 600000 : 600002);
        response.put("msg", available ? "success" : "env unavailable");
        result.success(response);
    }

    public final void handleSetCustomUi(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        ensureAuthHelper();
        // The map is stored before the UI thread work runs; a non-map or missing argument leaves
        // config null and configureAuthUi then skips all styling.
        config = call.argument("config");
        // The builder and the custom views are built on the main thread, and the Dart call
        // completes only after the config has been applied.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                configureAuthUi();
                result.success(null);
            }
        });
    }

    public final void handlePreLogin(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        ensureAuthHelper();
        Integer timeout = call.argument("timeout");
        // Pre-login answers through its own listener and its own Result, not through
        // pendingResult, so it may run while a loginAuth is in progress; a missing timeout becomes
        // 8000.
        authHelper.accelerateLoginPage(timeout == null ? 8000 : timeout, new PreLoginResultListener() {
            @Override
            public void onTokenSuccess(String response) {
                Map<String, Object> data = putResultIfAbsent(parseJsonToMap(response), true);
                result.success(data);
            }

            @Override
            public void onTokenFailed(String response, String carrierFailedResult) {
                // A failed pre-login still completes with success() rather than error(): the SDK
                // JSON is returned with result=false and, when present, the carrier's raw failure
                // string.
                Map<String, Object> data = putResultIfAbsent(parseJsonToMap(response), false);
                if (!TextUtils.isEmpty(carrierFailedResult)) {
                    data.put("carrierFailedResultData", carrierFailedResult);
                }
                result.success(data);
            }
        });
    }

    public final void handleSetProtocolChecked(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        ensureAuthHelper();
        Boolean checked = call.argument("checked");
        // A missing or null argument counts as unchecked.
        authHelper.setProtocolChecked(Boolean.TRUE.equals(checked));
        result.success(null);
    }

    public final void handleLoginAuth(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        ensureAuthHelper();
        // Both guards reply with an error at once and leave pendingResult untouched, so the flow
        // already running is not disturbed.
        if (activity == null) {
            result.error("NO_ACTIVITY", "Aliyun auth requires a foreground activity", null);
            return;
        }
        if (pendingResult != null) {
            result.error("LOGIN_IN_PROGRESS", "Another quick login flow is already running", null);
            return;
        }

        final Integer timeout = call.argument("timeout");
        // The reply is stored before the page is launched so that a token callback arriving
        // quickly still finds it.
        pendingResult = result;
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The UI is reapplied immediately before each login, so the page always shows the
                // latest config and the current activity as the context for the custom views.
                configureAuthUi();
                authHelper.getLoginToken(activity, timeout == null ? 8000 : timeout);
            }
        });
    }

    public final void handleDismissLoginAuthView(@NonNull MethodChannel.Result result) {
        ensureAuthHelper();
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Only closes the page; a loginAuth reply still pending is not answered here.
                authHelper.quitLoginPage();
                result.success(null);
            }
        });
    }

    /**
     * Lazily obtains the SDK instance with appContext, so the plugin must already be attached to
     * the engine; every handler calls it first, which is why none of them depends on setup having
     * been called earlier.
     */
    public final void ensureAuthHelper() {
        if (authHelper == null) {
            authHelper = PhoneNumberAuthHelper.getInstance(appContext, tokenListener);
            authHelper.setAuthListener(tokenListener);
        }
    }

    /**
     * Rebuilds the whole login page and privacy dialog from config: the SDK's style builder first,
     * then the custom back, other-login, privacy action and close views. It is safe to call again
     * because earlier registrations are removed first.
     */
    public final void configureAuthUi() {
        if (authHelper == null || config == null) {
            return;
        }

        // All four kinds of registered custom views are cleared first; without this each new apply
        // would stack a second copy of every custom view.
        authHelper.removeAuthRegisterViewConfig();
        authHelper.removePrivacyAuthRegisterViewConfig();
        authHelper.removeAuthRegisterXmlConfig();
        authHelper.removePrivacyRegisterXmlConfig();

        // Each visual setting reads its key from config and falls back to the literal given here,
        // so an empty config still gives a complete page; colours are ARGB ints as parsed by
        // getInt.
        AuthUIConfig.Builder builder = new AuthUIConfig.Builder()
                .setNavHidden(false)
                .setNavText(getString(config, "navText", ""))
                .setNavColor(getInt(config, "navColor", 0xFFFFFFFF))
                .setNavTextColor(getInt(config, "navTextColor", 0xFF000000))
                .setStatusBarColor(getInt(config, "statusBarColor", 0xFFFFFFFF))
                .setLightColor(getBoolean(config, "prefersStatusBarDarkContent", true))
                .setNavReturnHidden(true)
                .setSwitchAccHidden(true)
                .setPrivacyState(getBoolean(config, "isCheckboxDefaultChecked", false))
                .setCheckboxHidden(false)
                .setNumberColor(getInt(config, "numberColor", 0xFF000000))
                .setNumberSizeDp(getInt(config, "numberFontSize", 25))
                .setNumFieldOffsetY(getInt(config, "numberOffsetY", 228))
                .setSloganTextColor(getInt(config, "sloganTextColor", 0xFF6C6C6C))
                .setSloganTextSizeDp(getInt(config, "sloganTextSize", 12))
                .setSloganOffsetY(getInt(config, "sloganOffsetY", 265))
                .setLogBtnText(getString(config, "loginButtonText", "本机一键登录"))
                .setLogBtnTextColor(getInt(config, "loginButtonTextColor", 0xFF000000))
                .setLogBtnTextSizeDp(getInt(config, "loginButtonTextSize", 16))
                .setLogBtnTypeface(getBoolean(config, "loginButtonIsBold", true) ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT)
                .setLogBtnWidth(getInt(config, "loginButtonWidth", 320))
                .setLogBtnHeight(getInt(config, "loginButtonHeight", 62))
                .setLogBtnOffsetY(getInt(config, "loginButtonOffsetY", 340))
                .setLogBtnLayoutGravity(Gravity.CENTER_HORIZONTAL)
                .setProtocolGravity(Gravity.CENTER_HORIZONTAL)
                .setPrivacyTextSizeDp(getInt(config, "privacyTextSize", 11))
                .setPrivacyOffsetY_B(getInt(config, "privacyOffsetY", 30))
                .setPrivacyBefore(getString(config, "privacyPrefixText", "已阅读并同意"))
                .setPrivacyEnd(getString(config, "privacySuffixText", ""))
                .setAppPrivacyColor(
                        getInt(config, "privacyBaseColor", 0xFF5A5A5A),
                        getInt(config, "privacyLinkColor", 0xFF0041FF)
                )
                .setCheckBoxWidth(getInt(config, "privacyCheckboxSize", 14))
                .setCheckBoxHeight(getInt(config, "privacyCheckboxSize", 14))
                .setCheckBoxMarginTop(2)
                .setPrivacyAlertIsNeedShow(true)
                .setPrivacyAlertIsNeedAutoLogin(false)
                .setProtocolAction(PROTOCOL_ACTION)
                .setPackageName(appContext == null ? "" : appContext.getPackageName())
                .setWebSupportedJavascript(true)
                .setWebNavColor(getInt(config, "navColor", 0xFFFFFFFF))
                .setWebNavTextColor(getInt(config, "navTextColor", 0xFF000000))
                .setLogBtnToastHidden(true);

        // One asset is used for both the login page and the web page nav return images; a missing
        // or undecodable asset keeps the SDK default.
        Drawable backDrawable = loadAssetDrawable(getString(config, "navBackAsset", null));
        if (backDrawable != null) {
            builder.setNavReturnImgDrawable(backDrawable);
            builder.setWebNavReturnImgDrawable(backDrawable);
        }

        // The logo is shown only when its asset decodes, and the size and offset keys are read
        // only in that case.
        Drawable logoDrawable = loadAssetDrawable(getString(config, "logoAsset", null));
        if (logoDrawable != null) {
            builder.setLogoImgDrawable(logoDrawable)
                    .setLogoWidth(getInt(config, "logoWidth", 108))
                    .setLogoHeight(getInt(config, "logoHeight", 108))
                    .setLogoOffsetY(getInt(config, "logoOffsetY", 100))
                    .setLogoHidden(false);
        } else {
            builder.setLogoHidden(true);
        }

        Drawable loginButtonDrawable = loadAssetDrawable(getString(config, "loginButtonBackgroundAsset", null));
        if (loginButtonDrawable != null) {
            builder.setLogBtnBgStateListDrawable(createButtonStateDrawable(loginButtonDrawable));
        }

        Drawable checkedDrawable = loadAssetDrawable(getString(config, "checkedCheckboxAsset", null));
        if (checkedDrawable != null) {
            builder.setCheckedImgDrawable(checkedDrawable);
        }

        Drawable uncheckedDrawable = loadAssetDrawable(getString(config, "uncheckedCheckboxAsset", null));
        if (uncheckedDrawable != null) {
            builder.setUncheckedImgDrawable(uncheckedDrawable);
        }

        // Only the first three map entries are used, for the SDK's three protocol slots; entries
        // that are not maps are dropped by toMapList, so the indexes count map entries only.
        List<Map<String, Object>> privacies = toMapList(config.get("privacies"));
        if (privacies.size() > 0) {
            builder.setAppPrivacyOne(getString(privacies.get(0), "name", "用户协议"), getString(privacies.get(0), "url", ""));
        }
        if (privacies.size() > 1) {
            builder.setAppPrivacyTwo(getString(privacies.get(1), "name", "隐私政策"), getString(privacies.get(1), "url", ""));
        }
        if (privacies.size() > 2) {
            builder.setAppPrivacyThree(getString(privacies.get(2), "name", "第三协议"), getString(privacies.get(2), "url", ""));
        }

        // The dialog block runs only when privacyDialog is a non-empty map; otherwise the dialog
        // keeps the defaults set above, including the alert being shown.
        Map<String, Object> privacyDialog = toMap(config.get("privacyDialog"));
        if (!privacyDialog.isEmpty()) {
            Map<String, Object> agreeButton = toMap(privacyDialog.get("agreeButton"));
            Map<String, Object> rejectButton = toMap(privacyDialog.get("rejectButton"));
            int[] cornerRadius = toIntArray(privacyDialog.get("cornerRadius"));
            // Sizes may arrive as fractional numbers and are rounded; for example a width of 299.6
            // becomes 300.
            int dialogWidth = (int) Math.round(getDouble(privacyDialog, "width", 300));
            int dialogHeight = (int) Math.round(getDouble(privacyDialog, "height", 210));
            // Each agree-button value is taken from the nested agreeButton map first, then from
            // the flat agreeButton* key on privacyDialog, then from the literal.
            int agreeWidth = (int) Math.round(getDouble(agreeButton, "width", getDouble(privacyDialog, "agreeButtonWidth", 105)));
            int agreeHeight = (int) Math.round(getDouble(agreeButton, "height", getDouble(privacyDialog, "agreeButtonHeight", 40)));
            int agreeRight = (int) Math.round(getDouble(agreeButton, "right", getDouble(privacyDialog, "agreeButtonRight", 33)));
            // A top or bottom in agreeButton is turned into a bottom margin inside the dialog,
            // because the SDK button is pinned to the bottom-right corner below.
            int agreeBottom = computeButtonBottomMargin(agreeButton, privacyDialog, "agreeButtonBottom", 20, agreeHeight, dialogHeight);
            int contentHorizontalMargin = (int) Math.round(getDouble(privacyDialog, "contentHorizontalMargin", 24));
            int contentTopMargin = (int) Math.round(getDouble(privacyDialog, "contentTopMargin", 12));
            int contentBottomMargin = (int) Math.round(getDouble(privacyDialog, "contentBottomMargin", 10));
            getBoolean(privacyDialog, "showCloseButton", false);

            // With a custom reject button the SDK's own agree button is shrunk away and replaced by the custom row
            boolean hideSystemAgree = !rejectButton.isEmpty();
            // These values feed the SDK button only when it is visible; the custom row reads its
            // own colour and size through createTextButton.
            int agreeTextColor = getInt(agreeButton, "textColor", getInt(privacyDialog, "agreeButtonTextColor", 0xFF000000));
            int agreeTextSize = (int) Math.round(getDouble(agreeButton, "fontSize", getDouble(privacyDialog, "agreeButtonTextSize", 16)));
            String agreeText = getString(agreeButton, "text", getString(privacyDialog, "agreeButtonText", "同意"));

            builder.setPrivacyAlertIsNeedShow(getBoolean(privacyDialog, "enabled", true))
                    .setPrivacyAlertTitleContent(getString(privacyDialog, "title", "登录需要您详细阅读并同意"))
                    .setPrivacyAlertTitleColor(getInt(privacyDialog, "titleColor", 0xFF000000))
                    .setPrivacyAlertTitleTextSize((int) Math.round(getDouble(privacyDialog, "titleFontSize", 19)))
                    .setPrivacyAlertTitleTypeface(getBoolean(privacyDialog, "titleIsBold", true) ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT)
                    .setPrivacyAlertBtnContent(agreeText)
                    .setPrivacyAlertBtnTextColor(hideSystemAgree ? Color.TRANSPARENT : agreeTextColor)
                    .setPrivacyAlertBtnTextSize(hideSystemAgree ? 1 : agreeTextSize)
                    .setPrivacyAlertWidth(dialogWidth)
                    .setPrivacyAlertHeight(dialogHeight)
                    .setPrivacyAlertCloseBtnShow(false)
                    .setPrivacyAlertIsNeedAutoLogin(getBoolean(privacyDialog, "autoLoginAfterAgree", false))
                    .setTapPrivacyAlertMaskCloseAlert(getBoolean(privacyDialog, "tapMaskToClose", true))
                    .setPrivacyAlertBackgroundColor(getInt(privacyDialog, "backgroundColor", 0xFFFFFFFF))
                    .setPrivacyAlertMaskColor(getInt(privacyDialog, "maskColor", 0xFF000000))
                    .setPrivacyAlertMaskAlpha((float) getDouble(privacyDialog, "maskAlpha", 0.5))
                    .setPrivacyAlertContentTextSize((int) Math.round(getDouble(privacyDialog, "contentTextSize", 14)))
                    .setPrivacyAlertContentColor(getInt(privacyDialog, "contentLinkColor", 0xFF0041FF))
                    .setPrivacyAlertContentBaseColor(getInt(privacyDialog, "contentBaseColor", 0xFF5A5A5A))
                    .setPrivacyAlertContentHorizontalMargin(contentHorizontalMargin)
                    .setPrivacyAlertContentMarginLeft(contentHorizontalMargin)
                    .setPrivacyAlertContentMarginRight(contentHorizontalMargin)
                    .setPrivacyAlertContentMarginTop(contentTopMargin)
                    .setPrivacyAlertContentMarginBottom(contentBottomMargin)
                    .setPrivacyAlertContentVerticalMargin(contentTopMargin)
                    .setPrivacyAlertContentAlignment(getInt(privacyDialog, "contentGravity", Gravity.CENTER))
                    .setPrivacyAlertBtnWidth(hideSystemAgree ? 1 : agreeWidth)
                    .setPrivacyAlertBtnHeigth(hideSystemAgree ? 1 : agreeHeight)
                    .setPrivacyAlertBtnGrivaty(new int[]{RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_PARENT_BOTTOM})
                    .setPrivacyAlertBtnHorizontalMargin(hideSystemAgree ? 0 : agreeRight)
                    .setPrivacyAlertBtnVerticalMargin(hideSystemAgree ? 0 : agreeBottom);

            // The array is applied only with exactly four entries; any other length keeps the
            // SDK's corner shape.
            if (cornerRadius.length == 4) {
                builder.setPrivacyAlertCornerRadiusArray(cornerRadius);
            }

            // An asset background wins; otherwise a GradientDrawable is built from agreeButton's
            // colour and border keys, and it stays null when neither colour is given.
            Drawable agreeDrawable = loadAssetDrawable(getString(privacyDialog, "agreeButtonBackgroundAsset", null));
            if (agreeDrawable == null) {
                agreeDrawable = createGradientDrawable(toMap(privacyDialog.get("agreeButton")));
            }
            // A background is only worth setting on a visible SDK button, so it is skipped when
            // the custom row replaces it.
            if (agreeDrawable != null && !hideSystemAgree) {
                builder.setPrivacyAlertBtnBgStateListDrawable(createButtonStateDrawable(agreeDrawable));
            }
            // The close image is passed on even though the SDK close button is turned off above.
            Drawable closeDrawable = loadAssetDrawable(getString(privacyDialog, "closeButtonAsset", null));
            if (closeDrawable != null) {
                builder.setPrivacyAlertCloseImagDrawable(closeDrawable);
            }
        }

        // The style config has to be set before the custom views are registered; each add* method
        // returns early when its config is absent.
        authHelper.setAuthUIConfig(builder.create());
        addBackButton();
        addOtherLoginButton();
        addPrivacyActionsRow();
        addPrivacyCloseButton();
    }

    /**
     * Wraps one drawable so that pressed, disabled and normal states all show the same image. The
     * pressed and disabled states get fresh mutable copies from the constant state when one
     * exists, so changes to one state's drawable do not reach the others.
     */
    public final StateListDrawable createButtonStateDrawable(Drawable drawable) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, drawable.getConstantState() == null
                ? drawable
                : drawable.getConstantState().newDrawable().mutate());
        stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, drawable.getConstantState() == null
                ? drawable
                : drawable.getConstantState().newDrawable().mutate());
        // The empty state set matches anything, so it has to be added last or it would hide the
        // pressed and disabled entries.
        stateListDrawable.addState(new int[]{}, drawable);
        return stateListDrawable;
    }

    /**
     * Adds a tappable back image to the top-left of the login page when navBackAsset decodes; it
     * is needed because setNavReturnHidden(true) turns off the SDK's own return button.
     */
    public final void addBackButton() {
        Drawable drawable = loadAssetDrawable(getString(config, "navBackAsset", null));
        if (drawable == null) {
            return;
        }

        // The activity is preferred as the view context and the application context is a fallback;
        // with neither there is nothing to build the view with.
        Context context = activity != null ? activity : appContext;
        if (context == null) {
            return;
        }

        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageDrawable(drawable);

        // Sizes and margins in config are in dp and are converted here; for example navBackTop 40
        // at density 3 becomes 120 px.
        int width = dpToPx(getDouble(config, "navBackWidth", 24));
        int height = dpToPx(getDouble(config, "navBackHeight", 24));
        int topMargin = dpToPx(getDouble(config, "navBackTop", 40));
        int leftMargin = dpToPx(getDouble(config, "navBackLeft", 16));

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.gravity = Gravity.START | Gravity.TOP;
        params.topMargin = topMargin;
        params.leftMargin = leftMargin;
        imageView.setLayoutParams(params);

        authHelper.addAuthRegistViewConfig(
                BACK_BUTTON_ID,
                new AuthRegisterViewConfig.Builder()
                        .setRootViewId(0)
                        .setView(imageView)
                        .setCustomInterface(new CustomInterface() {
                            @Override
                            public void onClick(Context context) {
                                // The page is closed first, then the waiting loginAuth reply is
                                // answered with the cancel code 700000 and result=false;
                                // sendResult ignores the reply when none is pending.
                                authHelper.quitLoginPage();
                                Map<String, Object> response = new HashMap<>();
                                response.put("code", 700000);
                                response.put("resultCode", 700000);
                                response.put("msg", "用户取消登录");
                                response.put("result", false);
                                sendResult(response);
                            }
                        })
                        .build()
        );
    }

    /**
     * Adds a custom button below the one-tap button only when config contains a non-empty
     * otherLoginButton map; a tap answers loginAuth with code 700001.
     */
    public final void addOtherLoginButton() {
        Map<String, Object> button = toMap(config == null ? null : config.get("otherLoginButton"));
        if (button.isEmpty()) {
            return;
        }

        Context context = activity != null ? activity : appContext;
        if (context == null) {
            return;
        }

        Button textView = new Button(context);
        textView.setAllCaps(false);
        textView.setText(getString(button, "text", "其他手机号登录"));
        textView.setTextColor(getInt(button, "textColor", 0xFF000000));
        textView.setTextSize((float) getDouble(button, "fontSize", 16));
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, 0, 0, 0);
        // Zeroing the minimum sizes and the padding keeps the Button at exactly the width and
        // height set below instead of the theme's larger minimums.
        textView.setMinWidth(0);
        textView.setMinimumWidth(0);
        textView.setMinHeight(0);
        textView.setMinimumHeight(0);

        Drawable backgroundDrawable = loadAssetDrawable(getString(button, "backgroundAsset", null));
        // A null drawable is passed on as well, which removes Button's default background so that
        // only the text shows.
        textView.setBackground(backgroundDrawable);

        // Width and height fall back to the one-tap button's size, so both buttons line up by
        // default; top is measured in dp from the top of the parent.
        int width = dpToPx(getDouble(button, "width", getDouble(config, "loginButtonWidth", 320)));
        int height = dpToPx(getDouble(button, "height", getDouble(config, "loginButtonHeight", 62)));
        int topMargin = dpToPx(getDouble(button, "top", 416));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.topMargin = topMargin;
        textView.setLayoutParams(params);

        authHelper.addAuthRegistViewConfig(
                OTHER_LOGIN_BUTTON_ID,
                new AuthRegisterViewConfig.Builder()
                        .setRootViewId(0)
                        .setView(textView)
                        .setCustomInterface(new CustomInterface() {
                            @Override
                            public void onClick(Context context) {
                                // Unlike the back button, this leaves the login page open; only
                                // the pending Dart reply is completed.
                                Map<String, Object> response = new HashMap<>();
                                response.put("code", 700001);
                                response.put("resultCode", 700001);
                                response.put("msg", "切换其他登录方式");
                                response.put("result", false);
                                sendResult(response);
                            }
                        })
                        .build()
        );
    }

    /**
     * Adds a full-size overlay to the privacy dialog holding custom reject and agree buttons, only
     * when privacyDialog.rejectButton is non-empty, the same condition that hides the SDK agree
     * button in configureAuthUi.
     */
    public final void addPrivacyActionsRow() {
        Map<String, Object> privacyDialog = toMap(config == null ? null : config.get("privacyDialog"));
        Map<String, Object> agreeButton = toMap(privacyDialog.get("agreeButton"));
        Map<String, Object> rejectButton = toMap(privacyDialog.get("rejectButton"));
        if (rejectButton.isEmpty()) {
            return;
        }

        Context context = activity != null ? activity : appContext;
        if (context == null) {
            return;
        }

        // Dialog width and height are kept in dp here and converted below; dialogHeight is also
        // the dp base for computeBottomMargin.
        int dialogHeight = (int) Math.round(getDouble(privacyDialog, "height", 210));
        int dialogWidth = (int) Math.round(getDouble(privacyDialog, "width", 300));
        int buttonHeight = (int) Math.round(getDouble(agreeButton, "height", getDouble(privacyDialog, "agreeButtonHeight", 40)));
        int rejectHeight = (int) Math.round(getDouble(rejectButton, "height", 40));

        RelativeLayout row = new RelativeLayout(context);
        row.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        ));
        // Turning clipping off lets children that are offset by margins draw even where they
        // extend past the row's bounds.
        row.setClipChildren(false);
        row.setClipToPadding(false);

        TextView cancelButton = createTextButton(context, rejectButton, "拒绝", 0xFF545454, 16, false);
        int cancelWidth = dpToPx(getDouble(rejectButton, "width", 105));
        int cancelHeight = dpToPx(rejectHeight);
        int agreeWidth = dpToPx(getDouble(agreeButton, "width", getDouble(privacyDialog, "agreeButtonWidth", 105)));
        int gap = dpToPx(24);
        int contentWidth = dpToPx(dialogWidth);
        // Centres the pair: the space left after both buttons and a 24 dp gap is split evenly
        // between the two outer edges. Example at density 2 with 300, 105, 105 and 24 dp: 600 -
        // 210 - 210 - 48 = 132, an inset of 66 px per side, which leaves exactly the 48 px gap
        // between them; it is clamped at 0 when the buttons are wider than the dialog.
        int availableWidth = Math.max(contentWidth - cancelWidth - agreeWidth - gap, 0);
        int edgeInset = availableWidth / 2;
        // Both buttons share one bottom margin, so they stay on the same baseline even when only
        // one of them has a top or bottom key.
        int bottomMargin = dpToPx(computeBottomMargin(agreeButton, rejectButton, privacyDialog, dialogHeight));

        RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(cancelWidth, cancelHeight);
        cancelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        cancelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        cancelParams.leftMargin = edgeInset;
        cancelParams.bottomMargin = bottomMargin;
        row.addView(cancelButton, cancelParams);

        // Must resolve the same way as agreeText in configureAuthUi, since the click handler below
        // looks up the hidden SDK button by this string.
        final String agreeText = getString(agreeButton, "text", getString(privacyDialog, "agreeButtonText", "同意"));
        // The row button gets the flat privacyDialog colour and size as fallbacks, and the nested
        // agreeButton keys override them inside createTextButton.
        TextView confirmButton = createTextButton(
                context,
                agreeButton,
                agreeText,
                getInt(privacyDialog, "agreeButtonTextColor", 0xFF000000),
                getDouble(privacyDialog, "agreeButtonTextSize", 16),
                true
        );
        int confirmHeight = dpToPx(buttonHeight);
        RelativeLayout.LayoutParams confirmParams = new RelativeLayout.LayoutParams(agreeWidth, confirmHeight);
        confirmParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        confirmParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        confirmParams.rightMargin = edgeInset;
        confirmParams.bottomMargin = bottomMargin;
        row.addView(confirmButton, confirmParams);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only the privacy dialog; the login page stays open and no Dart reply is
                // sent.
                authHelper.quitPrivacyPage();
            }
        });

        // Forward the click to the SDK's own (hidden) agree button, found by its text
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search starts at the window root but skips this row, so the confirm button,
                // which has the same text, cannot match itself.
                clickViewWithText(row, agreeText);
            }
        });

        authHelper.addPrivacyAuthRegistViewConfig(
                PRIVACY_ACTIONS_ROW_ID,
                new AuthRegisterViewConfig.Builder()
                        .setRootViewId(2)
                        .setView(row)
                        .build()
        );
    }

    /**
     * Chooses the bottom margin shared by the custom row: the agree button's own top or bottom is
     * used first, then the reject button's, otherwise 22 dp.
     */
    public final int computeBottomMargin(
            @NonNull Map<String, Object> agreeButton,
            @NonNull Map<String, Object> rejectButton,
            @NonNull Map<String, Object> privacyDialog,
            int dialogHeight
    ) {
        if (agreeButton.containsKey("top") || agreeButton.containsKey("bottom")) {
            int buttonHeight = (int) Math.round(getDouble(agreeButton, "height", getDouble(privacyDialog, "agreeButtonHeight", 40)));
            return computeButtonBottomMargin(agreeButton, privacyDialog, "agreeButtonBottom", 22, buttonHeight, dialogHeight);
        }
        if (rejectButton.containsKey("top") || rejectButton.containsKey("bottom")) {
            int buttonHeight = (int) Math.round(getDouble(rejectButton, "height", 40));
            return computeButtonBottomMargin(rejectButton, privacyDialog, "rejectButtonBottom", 22, buttonHeight, dialogHeight);
        }
        return 22;
    }

    /**
     * Returns the distance in dp from the bottom of the parent. A top wins and is converted: in a
     * dialog of 210 with top 150 and height 40 the result is 210 - 150 - 40 = 20, and a top of 200
     * would give -30, clamped to 0. Otherwise the button's bottom, then ancestor[bottomKey], then
     * defaultBottom is used.
     */
    public final int computeButtonBottomMargin(
            @NonNull Map<String, Object> button,
            @NonNull Map<String, Object> ancestor,
            @NonNull String bottomKey,
            double defaultBottom,
            int buttonHeight,
            int ancestorHeight
    ) {
        // containsKey alone is not enough: a key present with a null value falls through to the
        // next rule.
        if (button.containsKey("top") && button.get("top") != null) {
            int top = (int) Math.round(getDouble(button, "top", 0));
            return Math.max(ancestorHeight - top - buttonHeight, 0);
        }
        if (button.containsKey("bottom") && button.get("bottom") != null) {
            return (int) Math.round(getDouble(button, "bottom", defaultBottom));
        }
        return (int) Math.round(getDouble(ancestor, bottomKey, defaultBottom));
    }

    /**
     * Does nothing when no match is found, for example when the SDK button's text differs from
     * agreeText.
     */
    public final void clickViewWithText(@NonNull View root, @Nullable String text) {
        View target = findClickableTextView(root.getRootView(), root, text);
        if (target != null) {
            target.performClick();
        }
    }

    @Nullable
    public final View findClickableTextView(@NonNull View current, @NonNull View exclude, @Nullable String text) {
        if (current != exclude
                && current instanceof TextView
                && !TextUtils.isEmpty(text)
                && TextUtils.equals(((TextView) current).getText(), text)
                && current.isClickable()) {
            return current;
        }
        if (current instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) current;
            for (int index = 0; index < group.getChildCount(); index++) {
                View child = group.getChildAt(index);
                // This skips children inside exclude so that the custom row and its buttons are
                // never searched.
                if (hasAncestor(child, exclude)) {
                    continue;
                }
                View result = findClickableTextView(child, exclude, text);
                if (result != null) {
                    return result;
                }
            }
        }
        return null;
    }

    /**
     * Walks up from child through its parents and reports whether ancestor is child itself or any
     * View above it; the final check covers the topmost view, whose parent is not a View.
     */
    public final boolean hasAncestor(@NonNull View child, @NonNull View ancestor) {
        View current = child;
        while (current.getParent() instanceof View) {
            if (current == ancestor) {
                return true;
            }
            current = (View) current.getParent();
        }
        return current == ancestor;
    }

    /**
     * Adds a custom close image to the privacy dialog when showCloseButton is true; the view is
     * added even when closeButtonAsset fails to load, and then it has no image but still takes
     * taps.
     */
    public final void addPrivacyCloseButton() {
        Map<String, Object> privacyDialog = toMap(config == null ? null : config.get("privacyDialog"));
        if (!getBoolean(privacyDialog, "showCloseButton", false)) {
            return;
        }

        Context context = activity != null ? activity : appContext;
        if (context == null) {
            return;
        }

        Drawable closeDrawable = loadAssetDrawable(getString(privacyDialog, "closeButtonAsset", null));
        ImageView closeButton = new ImageView(context);
        closeButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (closeDrawable != null) {
            closeButton.setImageDrawable(closeDrawable);
        }

        int size = dpToPx(getDouble(privacyDialog, "closeButtonSize", 20));
        int marginTop = dpToPx(getDouble(privacyDialog, "closeButtonTop", 12));
        int marginRight = dpToPx(getDouble(privacyDialog, "closeButtonRight", 12));

        // The view is a square of closeButtonSize dp, pinned to the top-right corner and inset by
        // closeButtonTop and closeButtonRight.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.topMargin = marginTop;
        params.rightMargin = marginRight;
        closeButton.setLayoutParams(params);

        authHelper.addPrivacyAuthRegistViewConfig(
                PRIVACY_CLOSE_BUTTON_ID,
                new AuthRegisterViewConfig.Builder()
                        .setRootViewId(2)
                        .setView(closeButton)
                        .setCustomInterface(new CustomInterface() {
                            @Override
                            public void onClick(Context context) {
                                // Quits the whole login page rather than only the dialog, and
                                // answers the pending loginAuth with the same cancel payload as
                                // the back button.
                                authHelper.quitLoginPage();
                                Map<String, Object> response = new HashMap<>();
                                response.put("code", 700000);
                                response.put("resultCode", 700000);
                                response.put("msg", "用户取消登录");
                                response.put("result", false);
                                sendResult(response);
                            }
                        })
                        .build()
        );
    }

    /**
     * Builds a clickable, centred TextView whose text, colour, size and weight each come from the
     * button map, with the given fallback used when a key is absent.
     */
    public final TextView createTextButton(
            @NonNull Context context,
            @NonNull Map<String, Object> button,
            @NonNull String fallbackText,
            int fallbackTextColor,
            double fallbackTextSize,
            boolean fallbackBold
    ) {
        TextView textView = new TextView(context);
        textView.setText(getString(button, "text", fallbackText));
        textView.setTextColor(getInt(button, "textColor", fallbackTextColor));
        textView.setTextSize((float) getDouble(button, "fontSize", fallbackTextSize));
        textView.setTypeface(getBoolean(button, "isBold", fallbackBold) ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        textView.setGravity(Gravity.CENTER);
        // Removing the font padding and the view padding keeps the text vertically centred in the
        // fixed-height layout params the caller sets.
        textView.setIncludeFontPadding(false);
        textView.setPadding(0, 0, 0, 0);
        textView.setClickable(true);
        textView.setFocusable(true);

        // The background comes from the asset when it decodes, otherwise from a gradient built out
        // of the map's colours; with neither colour the view keeps no background.
        Drawable backgroundDrawable = loadAssetDrawable(getString(button, "backgroundAsset", null));
        if (backgroundDrawable == null) {
            backgroundDrawable = createGradientDrawable(button);
        }
        if (backgroundDrawable != null) {
            textView.setBackground(backgroundDrawable);
        }
        return textView;
    }

    @NonNull
    public final Map<String, Object> parseJsonToMap(@Nullable String response) {
        Map<String, Object> result = new HashMap<>();
        if (TextUtils.isEmpty(response)) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                result.put(key, jsonToJava(jsonObject.opt(key)));
            }
        } catch (Exception exception) {
            result.put("msg", response);
        }
        return result;
    }

    /**
     * Converts nested org.json values into HashMap and ArrayList so the method channel codec can
     * encode them; JSONObject.NULL becomes Java null, and numbers, strings and booleans pass
     * through unchanged.
     */
    public final Object jsonToJava(Object value) {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof JSONObject) {
            Map<String, Object> result = new HashMap<>();
            JSONObject object = (JSONObject) value;
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                result.put(key, jsonToJava(object.opt(key)));
            }
            return result;
        }
        if (value instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            JSONArray array = (JSONArray) value;
            for (int index = 0; index < array.length(); index++) {
                list.add(jsonToJava(array.opt(index)));
            }
            return list;
        }
        return value;
    }

    /**
     * Changes data in place and keeps any result value the SDK already sent, so the success flag
     * is only a default.
     */
    public final Map<String, Object> putResultIfAbsent(Map<String, Object> data, boolean result) {
        if (!data.containsKey("result")) {
            data.put("result", result);
        }
        return data;
    }

    /**
     * Token callbacks reach Dart only when their code passes isSuccessCode; any other code returns
     * here without clearing pendingResult, so the loginAuth call keeps waiting for a later
     * callback.
     */
    public final void deliverTokenResult(String response, boolean success) {
        Map<String, Object> data = putResultIfAbsent(parseJsonToMap(response), success);
        if (!isSuccessCode(getResultCode(data))) {
            return;
        }
        sendResult(data);
    }

    /**
     * The field is cleared before the callback runs, so a second result for the same login, or a
     * tap with no login running, does nothing.
     */
    public final void sendResult(Map<String, Object> response) {
        MethodChannel.Result callback = pendingResult;
        pendingResult = null;
        if (callback != null) {
            callback.success(response);
        }
    }

    /**
     * Reads code first and resultCode second, since the SDK JSON and this class's own maps may use
     * either; an absent code gives "" and is then rejected by isSuccessCode.
     */
    public final String getResultCode(Map<String, Object> data) {
        Object code = data.get("code");
        if (code == null) {
            code = data.get("resultCode");
        }
        return code == null ? "" : code.toString();
    }

    /**
     * Compares strings exactly, so a code that reaches here as "600000.0" would not match; 700000
     * and 700001 are the codes the custom back, close and other-login views send.
     */
    public final boolean isSuccessCode(@Nullable String code) {
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        return "600000".equals(code)
                || "6000".equals(code)
                || "600002".equals(code)
                || "600011".equals(code)
                || "600012".equals(code)
                || "600013".equals(code)
                || "600014".equals(code)
                || "600015".equals(code)
                || "700000".equals(code)
                || "700001".equals(code);
    }

    /**
     * Any non-null value is turned into a string, so a number 12 becomes "12"; only a missing key
     * or a null value gives the fallback.
     */
    public final String getString(Map<String, Object> source, String key, @Nullable String fallback) {
        Object value = source.get(key);
        return value == null ? fallback : String.valueOf(value);
    }

    /**
     * Non-Boolean values are parsed from their text, so "true" in any case gives true, while "1"
     * or 1 gives false rather than the fallback.
     */
    public final boolean getBoolean(Map<String, Object> source, String key, boolean fallback) {
        Object value = source.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value != null) {
            return Boolean.parseBoolean(value.toString());
        }
        return fallback;
    }

    /**
     * Numbers and numeric strings are accepted; text that does not parse returns the fallback
     * instead of throwing.
     */
    public final double getDouble(Map<String, Object> source, String key, double fallback) {
        Object value = source.get(key);
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value != null) {
            try {
                return Double.parseDouble(value.toString());
            } catch (Exception ignored) {
                return fallback;
            }
        }
        return fallback;
    }

    /**
     * Colours arrive from Dart as numbers that may be larger than int, and the long from
     * Math.round keeps only its low 32 bits when cast, so 4278190080 (0xFF000000 read as unsigned)
     * becomes the same ARGB int as the literal 0xFF000000; "12.6" rounds to 13.
     */
    public final int getInt(Map<String, Object> source, String key, int fallback) {
        Object value = source.get(key);
        if (value instanceof Number) {
            return (int) Math.round(((Number) value).doubleValue());
        }
        if (value != null) {
            try {
                return (int) Math.round(Double.parseDouble(value.toString()));
            } catch (Exception ignored) {
                return fallback;
            }
        }
        return fallback;
    }

    /**
     * Returns the same map, not a copy, so changes reach config; anything that is not a map
     * becomes a fresh empty map, which lets callers chain lookups without null checks.
     */
    public final Map<String, Object> toMap(@Nullable Object value) {
        if (value instanceof Map) {
            @SuppressWarnings("unchecked")
            Map<String, Object> typed = (Map<String, Object>) value;
            return typed;
        }
        return new HashMap<>();
    }

    /**
     * Keeps only the elements that are maps, preserving their order; a missing or non-list value
     * gives an empty list.
     */
    public final List<Map<String, Object>> toMapList(Object value) {
        List<Map<String, Object>> result = new ArrayList<>();
        if (!(value instanceof List)) {
            return result;
        }
        List<?> list = (List<?>) value;
        for (Object item : list) {
            if (item instanceof Map) {
                @SuppressWarnings("unchecked")
                Map<String, Object> typed = (Map<String, Object>) item;
                result.add(typed);
            }
        }
        return result;
    }

    /**
     * Each entry is rounded to an int, and entries that cannot be read become 0, so the array
     * always has the list's length; configureAuthUi uses it only when that length is 4.
     */
    public final int[] toIntArray(Object value) {
        if (!(value instanceof List)) {
            return new int[0];
        }
        List<?> list = (List<?>) value;
        int[] result = new int[list.size()];
        for (int index = 0; index < list.size(); index++) {
            result[index] = toIntegerOrNull(list.get(index)) == null
                    ? 0
                    : toIntegerOrNull(list.get(index));
        }
        return result;
    }

    @Nullable
    public final Drawable createGradientDrawable(Map<String, Object> source) {
        Integer backgroundColor = toIntegerOrNull(source.get("backgroundColor"));
        Integer borderColor = toIntegerOrNull(source.get("borderColor"));
        double borderWidth = getDouble(source, "borderWidth", 0);
        double cornerRadius = getDouble(source, "cornerRadius", 0);
        if (backgroundColor == null && borderColor == null) {
            return null;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(backgroundColor == null ? Color.TRANSPARENT : backgroundColor);
        drawable.setCornerRadius(dpToPx(cornerRadius));
        if (borderColor != null && borderWidth > 0) {
            drawable.setStroke(dpToPx(borderWidth), borderColor);
        }
        return drawable;
    }

    @Nullable
    public final Integer toIntegerOrNull(Object value) {
        if (value instanceof Number) {
            return (int) Math.round(((Number) value).doubleValue());
        }
        if (value == null) {
            return null;
        }
        try {
            double parsed = Double.parseDouble(value.toString());
            return (int) Math.round(parsed);
        } catch (Exception exception) {
            return null;
        }
    }

    @Nullable
    public final Drawable loadAssetDrawable(@Nullable String assetPath) {
        if (TextUtils.isEmpty(assetPath) || pluginBinding == null || appContext == null) {
            return null;
        }
        try {
            String assetKey = pluginBinding.getFlutterAssets().getAssetFilePathByName(assetPath);
            InputStream inputStream = appContext.getAssets().open(assetKey);
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            if (bitmap == null) {
                return null;
            }
            return new BitmapDrawable(appContext.getResources(), bitmap);
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Without an application context the dp value is only rounded and used as pixels; otherwise it
     * is scaled by the display density, so 24 dp at 2.75 gives 66 px.
     */
    public final int dpToPx(double dp) {
        if (appContext == null) {
            return (int) Math.round(dp);
        }
        float density = appContext.getResources().getDisplayMetrics().density;
        return (int) Math.round(dp * density);
    }

    public final void runOnMainThread(Runnable runnable) {
        // Runs inline when already on the main thread so that the work and the reply keep their
        // order with the caller; from any other thread the work is posted and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
            return;
        }
        mainHandler.post(runnable);
    }
}
