package net.hockeyapp.android;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import net.hockeyapp.android.utils.HttpURLConnectionBuilder;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Not part of the HockeySDK: HockeyApp handed this class out as a sample for Breakpad users. It
 * uploads the native crash dumps that Breakpad writes in Constants.FILES_PATH, then deletes them.
 */
public class NativeCrashManager {
    public static void handleDumpFiles(final Activity activity, final String identifier) {
        new Thread() {
            public void run() {
                File[] files = new File(Constants.FILES_PATH).listFiles();
                for (File dump : files == null ? new File[0] : files) {
                    if (!dump.getName().endsWith(".dmp")) {
                        continue;
                    }
                    Map<String, String> fields = new HashMap<String, String>();
                    fields.put("log", "Package: " + Constants.APP_PACKAGE + "\nVersion: " + Constants.APP_VERSION
                            + "\nAndroid: " + Constants.ANDROID_VERSION + "\nModel: " + Build.MODEL + "\n");
                    try {
                        new HttpURLConnectionBuilder(Constants.BASE_URL + "api/2/apps/" + identifier + "/crashes/upload")
                                .setRequestMethod("POST")
                                .writeMultipartData(fields, activity, Collections.singletonList(Uri.fromFile(dump)))
                                .build().getResponseCode();
                    } catch (Exception e) {
                        Log.e("NativeCrashManager", "Upload of " + dump + " failed", e);
                    }
                    dump.delete();
                }
            }
        }.start();
    }
}
