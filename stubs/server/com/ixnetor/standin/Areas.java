// Stand-in server: the list of areas whose endpoints it serves. Not the real service.
package com.ixnetor.standin;

class Areas {
    static void install(StandInServer s) {
        CoreArea.install(s);
        ImArea.install(s);
    }

    static void stop(StandInServer s) {
        ImArea.stop(s);
    }
}
