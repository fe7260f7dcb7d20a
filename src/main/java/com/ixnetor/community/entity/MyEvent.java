/*
 * Event carrier pairing an int type with an optional data payload.
 */
package com.ixnetor.community.entity;

public class MyEvent {
		public int eventType;
		public Object data;

		public MyEvent(int eventntType, Object data) {
			this.eventType = eventntType;
			this.data = data;
		}

		/**
		 * Leaves data null.
		 */
		public MyEvent(int eventntType) {
			this.eventType = eventntType;
		}
	}
