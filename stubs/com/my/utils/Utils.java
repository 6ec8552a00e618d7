package com.my.utils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.UUID;

/** Stand-in for the maker's utilities: the log and user id that go with crash reports. */
public class Utils {
    public static Activity currentActivity;

    public static String getLog() {
        String name = currentActivity.getPackageName();
        try {
            return name + " " + currentActivity.getPackageManager().getPackageInfo(name, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return name;
        }
    }

    /** An id made once per install and kept in the preferences. */
    public static String getUID() {
        SharedPreferences prefs = currentActivity.getSharedPreferences("utils", Activity.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            prefs.edit().putString("uid", uid).apply();
        }
        return uid;
    }
}
