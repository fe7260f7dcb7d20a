/*
 * Loops on its own thread, advancing the view's leftWave and rightWave frames every 150 ms until
 * running is cleared or the thread is interrupted.
 */
package com.ixnetor.community.ui.view;

/**
 * 录音期间每 150 毫秒让两侧音量条前进一格
 */
class WaveUpdateThread extends Thread {
    private final RecordAudioView view;
    /**
     * volatile, so a false written from another thread ends the loop on its next pass.
     */
    volatile boolean running = true;

    WaveUpdateThread(RecordAudioView view) {
        this.view = view;
    }

    @Override
    public void run() {
        while (running) {
            view.leftWave.nextFrame();
            view.rightWave.nextFrame();
            try {
                Thread.sleep(150);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
