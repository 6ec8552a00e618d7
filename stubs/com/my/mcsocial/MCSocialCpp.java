package com.my.mcsocial;

/** Stand-in for the social SDK's bridge to the game's C++ code. */
public class MCSocialCpp {
    public static MCSocialThreadHelper threadHelper;
}
