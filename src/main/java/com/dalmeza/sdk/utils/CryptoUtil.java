package com.dalmeza.sdk.utils;

import java.security.SecureRandom;

/**
 * Random values for the requests that need one.
 */
public class CryptoUtil {

	private static final SecureRandom RANDOM = new SecureRandom();

	/** A fresh random seed of 16 hex digits, sent with a password reset. */
	public static String getSeed() {
		// %016x pads with zeros and prints a negative long in two's complement, so the seed is
		// always exactly 16 hex digits.
		return String.format("%016x", RANDOM.nextLong());
	}
}
