package com.renledex.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests (the form in which passwords go to the server) and the text/byte conversions of the
 * per-user login files.
 */
public class CodecUtils {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	/** Lowercase hex MD5 of the string's UTF-8 bytes. */
	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(stringToBytes(text));
			StringBuilder hex = new StringBuilder(32);
			for (byte b : digest) {
				hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A private file name for a user: the MD5 of the name, so any characters are safe. */
	public static String toFileName(String name) {
		return md5(name);
	}

	public static String bytesToString(byte[] data, int offset, int length) {
		return new String(data, offset, length, UTF8);
	}

	public static byte[] stringToBytes(String text) {
		return text.getBytes(UTF8);
	}
}
