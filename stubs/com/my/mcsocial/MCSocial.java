package com.my.mcsocial;

import android.content.Context;

/** Stand-in for the social SDK (social sign-in is not rebuilt): it only keeps its context. */
public class MCSocial {
    static Context sContext;

    public static void init(Context context) {
        sContext = context;
    }
}
