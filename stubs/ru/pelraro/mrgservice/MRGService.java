package ru.pelraro.mrgservice;

import android.app.Activity;
import android.content.Context;

/** Stand-in for the MRGS analytics service: keeps its session and screens here instead of sending them. */
public class MRGService {
    private static final MRGService sInstance = new MRGService();

    public boolean sessionOpen;
    public String screen;

    public static MRGService instance() {
        return sInstance;
    }

    void start(Context context, String appId, String secret) {
        MRGSLog.vp("started for app " + appId);
    }

    public void onStart(Activity activity) {
        sessionOpen = true;
    }

    public void onStop(Activity activity) {
        sessionOpen = false;
    }

    public void sendGAScreen(String name) {
        screen = name;
        MRGSLog.vp("screen " + name);
    }
}
