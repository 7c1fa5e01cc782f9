package jes.utils;

import java.math.BigInteger;

/**
 * Stand-in for the JES platform's 3DES key helper.
 */
public class HSBC3DESEncrypter {

	/**
	 * @param components two key components of 32 hex digits, one after the other
	 * @return the double-length 3DES key, 32 hex digits: the XOR of the two components
	 */
	public static String encodeKey32(String components) {
		BigInteger first = new BigInteger(components.substring(0, 32), 16);
		BigInteger second = new BigInteger(components.substring(32, 64), 16);
		return String.format("%032X", first.xor(second));
	}
}
