package dartside;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnoto.aidesigner.MainActivity;

import flutter.aliyunauth.AliyunAuthPlugin;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Stand-in for the Dart side (the Flutter host's part), not a test: builds MainActivity under
 * Robolectric, then reads standard input until EOF. "CHANNEL METHOD [JSON object]" sends a method
 * call through the engine's messenger; "tap WORD" clicks the topmost shown view whose text or tag
 * is WORD. Each answer prints one line when it comes.
 */
@RunWith(RobolectricTestRunner.class)
public class DartConsole {
    @Test
    public void serve() throws Exception {
        // the device's ANDROID_ID, as a real device has one
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BinaryMessenger messenger = activity.getFlutterEngine().getDartExecutor();
        System.out.println("ready: " + activity.getApplication().getClass().getSimpleName() + " and "
                + activity.getClass().getSimpleName() + " started");
        System.out.flush();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            try {
                handle(line.trim(), activity, messenger);
            } catch (Exception e) {
                System.out.println("error: " + e.getMessage());
            }
            shadowOf(Looper.getMainLooper()).idle();
            System.out.flush();
        }
    }

    private static void handle(String line, MainActivity activity, BinaryMessenger messenger) throws Exception {
        String[] parts = line.split("\\s+", 3);
        if (line.isEmpty() || parts.length < 2) {
            throw new IllegalArgumentException("expected 'CHANNEL METHOD [JSON]' or 'tap WORD'");
        }
        if (parts[0].equals("tap")) {
            String word = line.substring(4).trim();
            View target = shown(activity, word);
            if (target == null) {
                throw new IllegalArgumentException("nothing shown with text or tag '" + word + "'");
            }
            target.performClick();
            System.out.println("tapped " + word);
            return;
        }
        Object arguments = parts.length < 3 ? null : new AliyunAuthPlugin().jsonToJava(new JSONObject(parts[2]));
        // The call reaches the handler directly as a MethodCall, and the answer is printed from
        // whichever Result method runs; a Dart caller in Flutter instead goes through the
        // channel's codec and gets the answer as a Future.
        messenger.send(parts[0], new MethodCall(parts[1], arguments), new Printer(parts[0] + " " + parts[1]));
    }

    /** The topmost shown view whose tag or text is word, or null. */
    public static View shown(Activity activity, String word) {
        return topmost(activity.getWindow().getDecorView(), word, null);
    }

    /** The last shown match in drawing order (parents before children, earlier siblings first). */
    private static View topmost(View view, String word, View found) {
        if (!view.isShown()) {
            return found;
        }
        if (word.equals(String.valueOf(view.getTag()))
                || (view instanceof TextView && word.contentEquals(((TextView) view).getText()))) {
            found = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                found = topmost(group.getChildAt(i), word, found);
            }
        }
        return found;
    }

    private static final class Printer implements MethodChannel.Result {
        private final String label;

        Printer(String label) {
            this.label = label;
        }

        @Override
        public void success(Object result) {
            System.out.println(label + " -> success " + JSONObject.wrap(result));
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            System.out.println(label + " -> error " + errorCode + ": " + errorMessage
                    + (errorDetails == null ? "" : " (" + errorDetails + ")"));
        }

        @Override
        public void notImplemented() {
            System.out.println(label + " -> notImplemented");
        }
    }
}
