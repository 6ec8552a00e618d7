package ru.pelraro.mrgservice;

import android.util.Log;

/** Stand-in for the MRGS SDK's log. */
public class MRGSLog {
    public static void vp(String message) {
        Log.v("MRGS", message);
    }
}
