package ru.pelraro.games.mobile.unique;

import android.content.Context;

/** Stand-in for the maker's device-id library: it keeps the game's context. */
public class Unique {
    static Context sContext;

    public static void setContext(Context context) {
        sContext = context;
    }
}
