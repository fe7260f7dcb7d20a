/*
 * A lazily created singleton that holds one int index in memory; the index starts at 0 and is lost
 * when the process ends.
 */
package com.ixnetor.community.helper;

public class SelectedIndexHolder {
	public static SelectedIndexHolder instance;
	private int index;

	public static SelectedIndexHolder getInstance() {
		if (instance == null) {
			instance = new SelectedIndexHolder();
		}
		return instance;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}
}
