package com.bytedance.hume.readapk;

import android.content.Context;

import java.io.IOException;
import java.util.zip.ZipFile;

/**
 * Small working replacement of the HumeSDK channel reader that HumeSDKPlugin calls: the packager
 * writes the channel as the comment of the installed APK's zip file.
 */
public final class HumeSDK {
    private HumeSDK() {}

    /** The channel written into the installed APK, or null when it holds none; an unreadable APK throws. */
    public static String getChannel(Context context) throws IOException {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            String comment = apk.getComment();
            return comment == null || comment.trim().isEmpty() ? null : comment.trim();
        }
    }
}
