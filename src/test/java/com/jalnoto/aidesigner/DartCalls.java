/*
 * Drives the app's method channels from Java the way Dart would. call builds a MethodCall from
 * alternating key/value arguments and sends it to the engine's DartExecutor under the channel
 * name, with an Answer that records the reply. It then runs the main looper, so handlers posted
 * there finish before the caller reads the Answer. tap clicks the view that DartConsole.shown
 * finds for a word, then runs the looper the same way.
 */
package com.jalnoto.aidesigner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import dartside.DartConsole;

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
            // Only the error code is kept; the message and details are dropped.
            answered = true;
            errorCode = code;
        }

        @Override
        public void notImplemented() {
            answered = true;
            notImplemented = true;
        }

        /**
         * The cast is checked against Map at run time, so a value that is not a map throws
         * ClassCastException here, and a null value returns null.
         */
        @SuppressWarnings("unchecked")
        public Map<String, Object> map() {
            return (Map<String, Object>) value;
        }
    }

    /**
     * Pairs alternate arguments: map("a", 1, "b", 2) gives {a=1, b=2}. Every even position must be
     * a String and the count must be even, or the cast or the i + 1 index throws. A repeated key
     * keeps its last value.
     */
    public static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    public static Answer call(MainActivity activity, String channel, String method, Object... keysAndValues) {
        Answer answer = new Answer();
        activity.getFlutterEngine().getDartExecutor().send(channel, new MethodCall(method, map(keysAndValues)), answer);
        // Idling runs every task already queued on the main looper. An answer given on the main
        // thread is therefore recorded before this returns, while a call still pending leaves
        // answered false.
        shadowOf(Looper.getMainLooper()).idle();
        return answer;
    }

    public static void tap(Activity activity, String word) {
        DartConsole.shown(activity, word).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
