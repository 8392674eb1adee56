package io.flutter.plugin.common;

/** Stand-in for Flutter's BinaryMessenger, carrying method calls as they are (no codec). */
public interface BinaryMessenger {
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);

    void send(String channel, MethodCall call, MethodChannel.Result result);
}
