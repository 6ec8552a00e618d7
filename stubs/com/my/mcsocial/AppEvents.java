package com.my.mcsocial;

import android.app.Activity;
import android.util.Log;

/** Stand-in for the social SDK's app-event analytics: it logs the events instead of sending them. */
public class AppEvents {
    public static void onCreate(Activity activity) {
        Log.v("AppEvents", "create");
    }

    public static void onResume(Activity activity) {
        Log.v("AppEvents", "resume");
    }

    public static void onPause(Activity activity) {
        Log.v("AppEvents", "pause");
    }
}
