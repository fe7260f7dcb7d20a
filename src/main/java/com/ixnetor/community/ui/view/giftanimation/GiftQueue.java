/*
 * Base for a single-worker gift queue. enqueue puts gifts into a UniqueBlockingQueue, and one
 * worker thread takes them one at a time, records each in currentGift and passes it to the
 * subclass's process. process may block until the gift has been shown. start creates a worker when
 * none is running, and stop clears running, interrupts the worker and empties the queue.
 */
package com.ixnetor.community.ui.view.giftanimation;

import com.ixnetor.community.ui.view.giftanimation.giftpopup.GiftBean;
import com.ixnetor.community.utils.UniqueBlockingQueue;

/**
 * 礼物动画队列
 */
public abstract class GiftQueue {
    // 礼物队列
    protected UniqueBlockingQueue<GiftBean> queue;
    // 队列运行状态
    private boolean running;
    // 队列的线程
    private QueueWorker worker;
    /**
     * Set by the worker just before process; subclasses set it back to null when the gift is done.
     */
    protected GiftBean currentGift;

    public GiftQueue() {
        queue = new UniqueBlockingQueue<GiftBean>();
    }

    /**
     * 启动队列
     */
    public synchronized void start() {
        // A new worker is made if the queue is stopped or the thread is missing or dead, so
        // calling start again on a running queue does nothing.
        if (!running || worker == null || !worker.isAlive()) {
            if (worker != null && worker.isAlive()) {
                worker.interrupt();
            }
            worker = new QueueWorker();
            running = true;
            worker.start();
        }
    }

    /**
     * 停止队列
     */
    public synchronized void stop() {
        running = false;
        if (worker != null) {
            //打断线程的等待，防止线程中断时，线程仍然等待
            worker.interrupt();
        }
        queue.clear();
    }

    /**
     * 获取当前队列中的礼物
     * @return
     */
    public GiftBean peekGift() {
        return queue.peek();
    }

    /**
     * 当前队列的大小
     * @return
     */
    public int getSize() {
        return queue.size();
    }

    /**
     * 礼物是否在队列中
     * @param gift
     * @return
     */
    public boolean isQueued(GiftBean gift) {
        // True when the gift is the one being processed or is still waiting in the queue.
        return currentGift != null && currentGift.equals(gift) ? true :
                queue.contains(gift);
    }

    /**
     * 礼物入队
     * @param gift
     * @throws InterruptedException
     */
    public void enqueue(GiftBean gift) throws InterruptedException {
        if (gift != null) {
            // Shares the instance monitor with start and stop, so a put does not interleave with
            // them.
            synchronized (this) {
                queue.put(gift);
            }
        }
    }

    /**
     * 清空队列
     */
    public void reset() {
        clearQueue();
    }

    protected abstract void process(GiftBean gift) throws InterruptedException;

    /**
     * 清空队列
     */
    public void clearQueue() {
        queue.clear();
    }

    /**
     * 获取当前队列中的礼物
     *
     * @return
     */
    public GiftBean getCurrentGift() {
        return currentGift;
    }

    /**
     * 队列的线程循环一直从队列中取礼物，并处理
     */
    private class QueueWorker extends Thread {
        @Override
        public void run() {
            // running is checked again after each gift. An interrupt from stop breaks a blocked
            // take or wait, and the loop then exits because running is false.
            while (running) {
                try {
                    GiftBean temp = queue.take();
                    currentGift = temp;
                    process(temp);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
