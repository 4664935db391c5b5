package com.norveren.app.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要工具类：密码在发送前取其 MD5 摘要。
 */
public class Md5Utils {

	private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

	/**
	 * Returns the MD5 digest of the UTF-8 bytes of text as 32 lower-case hex characters.
	 */
	public static String md5(String text) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(text.getBytes("UTF-8"));
			StringBuilder builder = new StringBuilder(bytes.length * 2);

			for (byte b : bytes) {
				builder.append(HEX_DIGITS[(b >> 4) & 0x0f]);
				builder.append(HEX_DIGITS[b & 0x0f]);
			}

			return builder.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
