package com.ixnetor.community.test;

import java.util.Random;

/**
 * Each instance owns its Random, so generators do not share a sequence.
 */
public abstract class DataGenerator<T> {
	private Random random=new Random();
	
	/**
	 * @param bound
	 * @return [0,bounds)
	 */
	protected int getRandomIndex(int bound){
		// bound must be positive, or Random.nextInt throws IllegalArgumentException.
		return random.nextInt(bound);
	}
	/**
	 * @param count length
	 */
	public abstract T getRandomData(int count);
}
