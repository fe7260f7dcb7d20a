/*
 * Holds four ints, exp, curexp, nextexp and level, behind plain accessors; each is 0 until set,
 * and none is derived from another.
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseBean;

public class SignBean extends BaseBean {


	private int exp;
	private int curexp;
	private int nextexp;
	private int level;

	public void setExp(int exp) {
		this.exp = exp;
	}

	public void setCurexp(int curexp) {
		this.curexp = curexp;
	}

	public void setNextexp(int nextexp) {
		this.nextexp = nextexp;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getExp() {
		return exp;
	}

	public int getCurexp() {
		return curexp;
	}

	public int getNextexp() {
		return nextexp;
	}

	public int getLevel() {
		return level;
	}
}
