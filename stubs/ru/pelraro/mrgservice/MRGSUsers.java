package ru.pelraro.mrgservice;

import java.util.UUID;

/** Stand-in for the MRGS user service: users live in memory, one a slot, each with a new unique id. */
public class MRGSUsers {
    private static final MRGSUsers sInstance = new MRGSUsers();
    private final MRGSList mUsers = new MRGSList();

    public String currentUserId;

    public static MRGSUsers instance() {
        return sInstance;
    }

    public void registerNewUserInSlot(int slot) {
        for (Object user : mUsers) {
            if (((MRGSMap) user).objectForKey("slot").equals(slot)) {
                return;
            }
        }
        MRGSMap user = new MRGSMap();
        user.put("userId", UUID.randomUUID().toString());
        user.put("slot", slot);
        mUsers.add(user);
    }

    public MRGSList getAllUsers() {
        return mUsers;
    }

    public void authorizationUserWithId(String userId) {
        currentUserId = userId;
    }
}
