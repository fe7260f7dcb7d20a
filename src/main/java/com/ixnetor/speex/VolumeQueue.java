/*
 * Process-wide FIFO of volume values built on a lock-free concurrent queue, so threads can add and
 * take values without locking; dequeue returns null when the queue is empty.
 */
package com.ixnetor.speex;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * <PRE>
 * 用于保存音量大小的队列               
 * </PRE>
 */

public class VolumeQueue {
	private ConcurrentLinkedQueue<Integer> queue;
	private static  VolumeQueue instance;
	
	private VolumeQueue(){
		queue = new ConcurrentLinkedQueue<Integer>();
	}
	public static VolumeQueue getInstance(){
		if(instance==null){
			synchronized (VolumeQueue.class) {
				if(instance==null){
					
					instance = new VolumeQueue();
					
				}
				
			}
			
		}
		return instance;
	}
	
	public void enqueue(Integer data){
		queue.offer(data);
	}
	
	public Integer dequeue(){
		return queue.poll();
	}
	public void clear(){
		queue.clear();
	}
	
}
