package ru.pelraro.mrgservice;

import android.app.Activity;
import android.content.Context;

/** Stand-in for the MRGS analytics service: keeps its session and screens here instead of sending them. */
public class MRGService {
    private static final MRGService sInstance = new MRGService();

    Context context;
    String appId;
    String secret;
    public boolean sessionOpen;
    public String screen;

    public static MRGService instance() {
        return sInstance;
    }

    void start(Context context, String appId, String secret) {
        this.context = context;
        this.appId = appId;
        this.secret = secret;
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
