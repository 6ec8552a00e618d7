package ru.pelraro.games.mobile;

import android.content.Context;

/** Stand-in for the maker's mobile library: it keeps the game's context. */
public class MR {
    static Context sContext;

    public static void setContext(Context context) {
        sContext = context;
    }
}
