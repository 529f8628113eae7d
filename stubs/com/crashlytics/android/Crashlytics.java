/*
 * Stand-in for the Crashlytics SDK, which is not served: it logs what it is given and sends
 * nothing.
 */
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    public static void logException(Throwable throwable) {
        Log.w("Crashlytics", "exception not sent", throwable);
    }
}
