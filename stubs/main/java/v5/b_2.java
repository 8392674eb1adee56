package v5;

import android.content.Context;

/** Plain stand-in for an unnamed third-party SDK whose init MyApplication.attachBaseContext calls; it does nothing. */
public final class b_2 {
    private b_2() {}

    public static void l(Context context) {
    }
}
