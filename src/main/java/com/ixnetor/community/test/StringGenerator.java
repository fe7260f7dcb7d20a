/*
 * Returns a random string of the requested length, drawing each character uniformly and with
 * repetition from the character table.
 */
package com.ixnetor.community.test;

public class StringGenerator extends DataGenerator<String> {

	private String table = "qwertyuiopasdfghjklzxcvbnm1234567890QWERTYUIOPASDFGHJKLZXCVBNM";

	public StringGenerator() {
	}
	
	/**
	 * The given string replaces the default table. An empty table makes any length above zero
	 * throw from Random.nextInt(0).
	 */
	public StringGenerator(String allowdChars){
		table=allowdChars;
	}

	@Override
	public String getRandomData(int length) {
		StringBuilder stringBuilder = new StringBuilder();
		for (int i = 0; i < length; i++) {
			// With the table "12345" and length 1, a drawn index of 2 yields "3".
			stringBuilder.append(table.charAt(getRandomIndex(table.length())));
		}
		return stringBuilder.toString();
	}

}
