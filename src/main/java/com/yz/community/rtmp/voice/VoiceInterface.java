/*
 * Declares the common contract for a voice session, used by both the publishing and subscribing
 * clients: start and stop it, ask whether a call is active, and control mute state and speaker
 * mode; E_ constants are the integer result codes.
 */
package com.yz.community.rtmp.voice;

public interface VoiceInterface {

	//==============================================================================================
    // Error codes
    //==============================================================================================
    static final int E_OK = 0;
    static final int E_INVALID_NUMBER = 1;
    static final int E_TIMEOUT = 2;

    //==============================================================================================
    // Public interface
    //==============================================================================================

    int start();
    void stop();

    boolean isOnCall();
    boolean isMuted();
    void muteCall(boolean on);

    int getSpeaker();
    void setSpeaker(int mode);
}
