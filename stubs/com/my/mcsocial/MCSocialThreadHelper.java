package com.my.mcsocial;

/** Stand-in for the social SDK's hook that runs its callbacks on the game's thread. */
public interface MCSocialThreadHelper {
    void runOnNecessaryThread(Runnable action);
}
