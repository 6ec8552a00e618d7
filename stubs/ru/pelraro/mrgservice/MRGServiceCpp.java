package ru.pelraro.mrgservice;

import android.content.Context;

/** Stand-in for the MRGS SDK's bridge to the game's C++ code: no native side, no push service. */
public class MRGServiceCpp {
    public interface ThreadHelper {
        void runOnNecessaryThread(Runnable action);
    }

    public static ThreadHelper threadHelper;

    public static void init(Context context, String appId, String secret) {
        MRGService.instance().start(context, appId, secret);
    }

    public static void initPush() {
        MRGSLog.vp("push notifications on");
    }

    public static void initLocalPush() {
        MRGSLog.vp("local notifications on");
    }
}
