package io.flutter.app;

import android.app.Application;

/** Stand-in for Flutter's FlutterApplication (the Flutter embedding is not served by any registry here). */
public class FlutterApplication extends Application {
}
