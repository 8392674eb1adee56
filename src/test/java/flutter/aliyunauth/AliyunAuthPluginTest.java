/*
 * Robolectric tests for the one-tap login channel, each run against a freshly set-up MainActivity.
 * setup must get a non-empty sdkInfo before checkEnvAvailable or preLogin report success.
 * loginAuth leaves its Result pending while the page is shown and answers only when a page button,
 * the login tap or the consent dialog ends the flow. The UI is driven by tapping views found by
 * their text or by the plugin's view-id constants. The last test calls the plugin's parsing and
 * margin helpers directly.
 */
package flutter.aliyunauth;

import static com.jalnoto.aidesigner.DartCalls.call;
import static com.jalnoto.aidesigner.DartCalls.map;
import static com.jalnoto.aidesigner.DartCalls.tap;
import static dartside.DartConsole.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalnoto.aidesigner.DartCalls.Answer;
import com.jalnoto.aidesigner.MainActivity;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AliyunAuthPluginTest {
    private static final String AUTH = AliyunAuthPlugin.CHANNEL_NAME;

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /** setup with a key, and a page with back, other-login and a privacy dialog with its own row. */
    private void setUpCustomPage(boolean autoLogin) {
        // setCustomUI is only exercised after a successful setup; it takes the whole page
        // description as one config map.
        call(activity, AUTH, "setup", "sdkInfo", "key");
        // autoLoginAfterAgree decides whether tapping agree in the privacy dialog goes straight on
        // to log in, as the reject/agree test shows with true.
        Map<String, Object> dialog = map("agreeButton", map("text", "同意并登录"), "rejectButton", map("text", "拒绝"),
                "showCloseButton", true, "autoLoginAfterAgree", autoLogin);
        assertTrue(call(activity, AUTH, "setCustomUI", "config", map("navBackAsset", "assets/images/nav_back.png",
                "loginButtonText", "一键登录", "otherLoginButton", map("text", "其他号码登录"),
                "privacyDialog", dialog)).answered);
    }

    @Test
    public void setupWithKeyMakesEnvAvailable() {
        // Before setup, checkEnvAvailable answers a map whose code is the number 600002.
        assertEquals(600002, call(activity, AUTH, "checkEnvAvailable").map().get("code"));
        // An empty key is refused with an error, not with a map.
        assertEquals("INVALID_SDK_INFO", call(activity, AUTH, "setup", "sdkInfo", "").errorCode);

        assertTrue(call(activity, AUTH, "setup", "sdkInfo", "key").answered);
        Map<String, Object> env = call(activity, AUTH, "checkEnvAvailable").map();
        assertEquals(true, env.get("result"));
        assertEquals(600000, env.get("code"));
    }

    @Test
    public void preLoginAnswersSuccessAndFailureMaps() {
        // preLogin reports failure as a map too, but its code is the string "600002", where
        // checkEnvAvailable gives a number.
        Map<String, Object> failed = call(activity, AUTH, "preLogin").map();
        assertEquals(false, failed.get("result"));
        assertEquals("600002", failed.get("code"));
        assertNotNull(failed.get("carrierFailedResultData"));

        call(activity, AUTH, "setup", "sdkInfo", "key");
        // The optional timeout is passed as a plain map entry; success again carries the code as a
        // string.
        Map<String, Object> ok = call(activity, AUTH, "preLogin", "timeout", 3000).map();
        assertEquals(true, ok.get("result"));
        assertEquals("600000", ok.get("code"));
    }

    @Test
    public void loginWithCheckedBoxAnswersToken() {
        setUpCustomPage(false);
        // With the box checked, the login tap logs in at once instead of opening the privacy
        // dialog.
        call(activity, AUTH, "setProtocolChecked", "checked", true);
        Answer login = call(activity, AUTH, "loginAuth");

        // 600001 (page shown) alone leaves the call pending
        assertFalse(login.answered);
        assertNotNull(shown(activity, AliyunAuthPlugin.BACK_BUTTON_ID));
        assertNotNull(shown(activity, AliyunAuthPlugin.OTHER_LOGIN_BUTTON_ID));
        tap(activity, "一键登录");
        assertEquals("600000", login.map().get("code"));
        assertFalse(((String) login.map().get("token")).isEmpty());
    }

    @Test
    public void pageButtonsAnswerTheirCodes() {
        setUpCustomPage(false);
        // The back button ends the flow with the number 700000 and closes the page.
        Answer back = call(activity, AUTH, "loginAuth");
        tap(activity, AliyunAuthPlugin.BACK_BUTTON_ID);
        assertEquals(700000, back.map().get("code"));
        assertNull(shown(activity, "一键登录"));

        // This loginAuth is accepted because the previous call was already answered; compare
        // LOGIN_IN_PROGRESS further down.
        Answer other = call(activity, AUTH, "loginAuth");
        // Other-login answers 700001 but leaves the page on screen.
        tap(activity, AliyunAuthPlugin.OTHER_LOGIN_BUTTON_ID);
        assertEquals(700001, other.map().get("code"));
        assertNotNull(shown(activity, "一键登录"));

        Answer close = call(activity, AUTH, "loginAuth");
        // The box was never checked, so the login tap opens the privacy dialog with its own action
        // row; the dialog's close button then ends the flow with 700000, as back does.
        tap(activity, "一键登录");
        assertNotNull(shown(activity, AliyunAuthPlugin.PRIVACY_ACTIONS_ROW_ID));
        tap(activity, AliyunAuthPlugin.PRIVACY_CLOSE_BUTTON_ID);
        assertEquals(700000, close.map().get("code"));
        assertNull(shown(activity, "一键登录"));
    }

    @Test
    public void privacyRowRejectClosesDialogAndAgreeLogsIn() {
        setUpCustomPage(true);
        Answer login = call(activity, AUTH, "loginAuth");
        tap(activity, "一键登录");
        // Reject closes only the dialog: the page stays and the login call stays pending.
        tap(activity, "拒绝");
        assertNull(shown(activity, AliyunAuthPlugin.PRIVACY_ACTIONS_ROW_ID));
        assertNotNull(shown(activity, "一键登录"));
        assertFalse(login.answered);

        tap(activity, "一键登录");
        // the custom agree is drawn over the SDK's own agree button and clicks it
        tap(activity, "同意并登录");
        // With autoLogin true, agreeing closes the dialog and answers the pending call with a
        // token code.
        assertNull(shown(activity, AliyunAuthPlugin.PRIVACY_ACTIONS_ROW_ID));
        assertEquals("600000", login.map().get("code"));
    }

    @Test
    public void loginErrorsDismissAndUncheckedBox() {
        setUpCustomPage(false);
        Answer first = call(activity, AUTH, "loginAuth");
        // A second loginAuth while the first is still pending is refused with LOGIN_IN_PROGRESS,
        // and the first call stays pending.
        assertEquals("LOGIN_IN_PROGRESS", call(activity, AUTH, "loginAuth").errorCode);

        // null counts as false: the login tap asks for consent instead of logging in
        call(activity, AUTH, "setProtocolChecked", "checked", true);
        call(activity, AUTH, "setProtocolChecked", "checked", null);
        tap(activity, "一键登录");
        assertFalse(first.answered);
        assertNotNull(shown(activity, AliyunAuthPlugin.PRIVACY_ACTIONS_ROW_ID));

        // dismissLoginAuthView answers right away and removes both the page and the open dialog.
        assertTrue(call(activity, AUTH, "dismissLoginAuthView").answered);
        assertNull(shown(activity, "一键登录"));
        assertNull(shown(activity, AliyunAuthPlugin.PRIVACY_ACTIONS_ROW_ID));

        controller.pause().stop().destroy();
        // Once the activity is destroyed, loginAuth has nothing to show the page on and fails with
        // NO_ACTIVITY.
        assertEquals("NO_ACTIVITY", call(activity, AUTH, "loginAuth").errorCode);
    }

    @Test
    public void parsingAndLayoutRules() {
        AliyunAuthPlugin plugin = new AliyunAuthPlugin();
        // Nested objects become maps and arrays become lists, and a JSON null is kept as a key
        // with a null value.
        Map<String, Object> parsed = plugin.parseJsonToMap("{\"code\":\"600000\",\"a\":{\"b\":[1,null]},\"n\":null}");
        assertEquals(map("b", Arrays.asList(1, null)), parsed.get("a"));
        assertTrue(parsed.containsKey("n"));
        assertNull(parsed.get("n"));
        // Text that is not JSON is wrapped as {msg: text}, and null gives an empty map.
        assertEquals(map("msg", "not json"), plugin.parseJsonToMap("not json"));
        assertTrue(plugin.parseJsonToMap(null).isEmpty());

        // 4278190080 does not fit in an int; getInt keeps its low 32 bits, which equal 0xFF000000.
        assertEquals(0xFF000000, plugin.getInt(map("c", 4278190080L), "c", 0));
        // A numeric string is parsed and rounded, not truncated: "12.6" gives 13.
        assertEquals(13, plugin.getInt(map("c", "12.6"), "c", 0));
        // An unparseable string gives the default passed in, here 7.
        assertEquals(7, plugin.getInt(map("c", "red"), "c", 7));

        Map<String, Object> dialog = map("agreeButtonBottom", 30);
        // With a top value the margin is 210 - top - 40, so 210 - 150 - 40 = 20. For top 200 this
        // is 210 - 200 - 40 = -30, which is raised to 0. Without top, a bottom value is used as
        // is. With neither, the dialog's entry under the key is used. A null top with no dialog
        // entry gives the fourth argument, 22.
        assertEquals(20, plugin.computeButtonBottomMargin(map("top", 150), dialog, "agreeButtonBottom", 22, 40, 210));
        assertEquals(0, plugin.computeButtonBottomMargin(map("top", 200), dialog, "agreeButtonBottom", 22, 40, 210));
        assertEquals(12, plugin.computeButtonBottomMargin(map("bottom", 12), dialog, "agreeButtonBottom", 22, 40, 210));
        assertEquals(30, plugin.computeButtonBottomMargin(map(), dialog, "agreeButtonBottom", 22, 40, 210));
        assertEquals(22, plugin.computeButtonBottomMargin(map("top", null), map(), "agreeButtonBottom", 22, 40, 210));
    }
}
