// Stand-in server: the list of areas whose endpoints it serves. Not the real service.
package com.ixnetor.standin;

class Areas {
    static void install(StandInServer s) {
        CoreArea.install(s);
        ImArea.install(s);
        RoomArea.install(s);
        LiveArea.install(s);
        ZoneArea.install(s);
        AccountArea.install(s);
        FriendArea.install(s);
        WalletArea.install(s);
        SettingsArea.install(s);
        GroupArea.install(s);
    }

    static void stop(StandInServer s) {
        ImArea.stop(s);
        RoomArea.stop(s);
        AccountArea.stop(s);
    }
}
