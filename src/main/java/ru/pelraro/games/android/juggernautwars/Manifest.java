package ru.pelraro.games.android.juggernautwars;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    /**
     * Push messages need this signature permission, named after the package.
     */
    public static final class permission {
        public static final String C2D_MESSAGE="ru.pelraro.games.android.juggernautwars.permission.C2D_MESSAGE";
    }
}
