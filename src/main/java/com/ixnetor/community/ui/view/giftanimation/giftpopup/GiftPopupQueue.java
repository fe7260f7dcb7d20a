/*
 * Spreads incoming gifts over a fixed set of popup animators, one per view given to the
 * constructor. enqueue puts gifts on an unbounded blocking queue. A background dispatch thread
 * takes them one at a time and gives each one to a slot. It prefers a slot that already holds that
 * gift, and otherwise picks an idle slot with the shortest queue. Both enqueue and the dispatch
 * loop read the running flag, so start must come before enqueue, and stop ends the loop by
 * clearing the flag and interrupting the thread.
 */
package com.ixnetor.community.ui.view.giftanimation.giftpopup;

import java.util.concurrent.LinkedBlockingQueue;

public class GiftPopupQueue {

	private GiftPopupAnimator[] slots;

	private LinkedBlockingQueue<GiftBean> pendingItems = new LinkedBlockingQueue<GiftBean>();

	private DispatchThread dispatcher;
	
	private boolean running;

	public boolean isRunning() {
		return running;
	}
	
	/**
	 * The dispatch thread waits on this monitor for up to five seconds once every slot is empty;
	 * it has package access, so other code in this package can notify it and end the wait early.
	 */
	Object lock = new Object();
	/**
	 * A null array leaves slots null, so start, release and stop would then throw.
	 */
	public GiftPopupQueue(GiftPopupView[] itemViews) {
		if(itemViews != null){
			slots = new GiftPopupAnimator[itemViews.length];
			for (int i = 0; i < slots.length; i++) {
				slots[i] = new GiftPopupAnimator(this,itemViews[i]);
			}
		}
	}
	
	public void start() {
		running = true;
		for (int i = 0; i < slots.length; i++) {
			slots[i].start();
		}
		
		// Interrupts a dispatcher left from an earlier start before a fresh thread replaces it.
		if (null != dispatcher && dispatcher.isAlive()) {
			dispatcher.interrupt();
		}
		dispatcher = new DispatchThread();
		dispatcher.start();
	}

	public void enqueue(GiftBean item) {
		// Gifts are refused before start sets running, and again after stop clears it.
		if (!running) {
			throw new IllegalStateException("not running, You must call start() first");
		}
		try {
			pendingItems.put(item);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	private class DispatchThread extends Thread {

		public void run() {
			while (running) {
				try {
					GiftBean item = pendingItems.take();
					
					int chosenSlot = -1;
					int minQueueCount = Integer.MAX_VALUE;
					// Rescan until a slot takes the item or an idle slot with the shortest queue is found
					while (chosenSlot == -1) {
						for (int i = 0; i < slots.length; i++) {
							synchronized (slots[i]) {
								GiftPopupAnimator slot = slots[i];
								
								GiftBean slotItem = slot.getCurrentGift();
								int queueCount = slot.getSize();
								// A slot that already holds this gift wins at once; break leaves
								// the scan, and the while ends because chosenSlot is set.
								if (slot.isQueued(item)) {
									chosenSlot = i;
									break;
								} else {
									// Only a slot with no current gift qualifies, and once a slot
									// with zero queued items is picked, minQueueCount is 0 and
									// later slots are skipped. For example, sizes 2 (busy), 1
									// (idle) and 0 (idle) pick slot 1, then slot 2.
									if (slotItem == null && minQueueCount > queueCount && minQueueCount != 0) {
										minQueueCount = queueCount;
										chosenSlot = i;
									}
								}
							}
						}
					}
					
					try {
						slots[chosenSlot].enqueue(item);
						
						boolean stop = true;
						for (int i = 0; i < slots.length; i++) {
							if (slots[i].getSize() != 0) {
								stop = false;
							}
						}
						if(stop){
							synchronized (lock) {
								lock.wait(5*1000);
							}
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}
			}
		}
	}
	
	public void release() {
		clearPending();
		for (GiftPopupAnimator slot : slots) {
			slot.reset();
		}
	}
	public void clearPending() {
		pendingItems.clear();
	}
	

	public void stop() {
		// Cleared before the interrupt, so the woken dispatch loop sees false and exits instead of
		// blocking on take again.
		running = false;

		if (dispatcher != null) {
			dispatcher.interrupt();
		}

		for (int i = 0; i < slots.length; i++) {
			slots[i].stop();
		}

		clearPending();
	}
}
