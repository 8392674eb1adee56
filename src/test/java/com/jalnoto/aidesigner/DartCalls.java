package com.jalnoto.aidesigner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

/** Test helper: calls the app's channels as the Dart side does and records each answer. */
public final class DartCalls {
    private DartCalls() {}

    /** What a Result was answered with; answered stays false while the call is pending. */
    public static final class Answer implements MethodChannel.Result {
        public boolean answered;
        public boolean notImplemented;
        public Object value;
        public String errorCode;

        @Override
        public void success(Object result) {
            answered = true;
            value = result;
        }

        @Override
        public void error(String code, String message, Object details) {
            answered = true;
            errorCode = code;
        }

        @Override
        public void notImplemented() {
            answered = true;
            notImplemented = true;
        }

        @SuppressWarnings("unchecked")
        public Map<String, Object> map() {
            return (Map<String, Object>) value;
        }
    }

    public static Answer call(MainActivity activity, String channel, String method, Object... keysAndValues) {
        Map<String, Object> arguments = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            arguments.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        Answer answer = new Answer();
        activity.getFlutterEngine().getDartExecutor().send(channel, new MethodCall(method, arguments), answer);
        shadowOf(Looper.getMainLooper()).idle();
        return answer;
    }

    /** The topmost shown view whose tag or text is word, or null; as the console's tap finds it. */
    public static View shown(Activity activity, String word) {
        return topmost(activity.getWindow().getDecorView(), word, null);
    }

    public static void tap(Activity activity, String word) {
        shown(activity, word).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View topmost(View view, String word, View found) {
        if (!view.isShown()) {
            return found;
        }
        if (word.equals(view.getTag()) || (view instanceof TextView && word.contentEquals(((TextView) view).getText()))) {
            found = view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found = topmost(((ViewGroup) view).getChildAt(i), word, found);
            }
        }
        return found;
    }
}
