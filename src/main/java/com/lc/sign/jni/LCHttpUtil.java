/*
 * Collects static helpers for the sign package: MD5 digests as Base64 or hex, first-letter case
 * changes, substring extraction between markers, string repetition, and whole-file text read and
 * write. The random-string helpers ask the native LCSign library first. They fall back to a Java
 * alphabet only when it returns an empty string, sharing one lazily created Random.
 */
package com.lc.sign.jni;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

public class LCHttpUtil {
	/**
	 * Created on first fallback use and then reused by both random-string methods.
	 */
	public static Random random = null;

	public static String base64Md5(String val) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			// Hashes the string's bytes in the platform default charset; a null result means MD5
			// was unavailable.
			byte md5Bytes[] = md5.digest(val.getBytes());
			return HttpBase64.encode(md5Bytes);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String firstLetterLowerCase(String string) {
		// Requires a non-empty string, since substring(0, 1) throws on "".
		String firstChar = string.substring(0, 1);
		firstChar = firstChar.toLowerCase();
		string = firstChar + string.substring(1);
		return string;
	}

	public static String firstLetterUpperCase(String string) {
		String firstChar = string.substring(0, 1);
		firstChar = firstChar.toUpperCase();
		string = firstChar + string.substring(1);
		return string;
	}

	public static String getSubString(String text, String left, String right) {
		String result = null;
		// Searches for left first, then for right only after left's end; e.g. text "a[bc]d" with
		// "[" and "]" gives start 2, end 4, result "bc"; null if either marker is absent.
		int startPos = text.indexOf(left);
		if (startPos >= 0) {
			startPos += left.length();
		} else {
			return result;
		}
		int endPos = text.indexOf(right, startPos);
		if (endPos >= 0) {
			result = text.substring(startPos, endPos);
			return result;
		} else {
			return result;
		}
	}

	public static String getSubStringFromLast(String text, String left, String right) {
		String result = null;
		int endPos = text.lastIndexOf(right);
		int startPos = -1;
		if (endPos >= 0) {
			// Searches backward for left from endPos - left.length(), so the left marker must end
			// at or before the last right marker; e.g. "x[1][2]y" gives endPos 6, startPos 4 then
			// 5, result "2".
			startPos = text.lastIndexOf(left, endPos - left.length());
		} else {
			return result;
		}

		if (startPos < 0) {
			return result;
		} else {
			startPos += left.length();
		}
		if (endPos >= 0) {
			result = text.substring(startPos, endPos);
			return result;
		} else {
			return result;
		}
	}

	public static String md5hex(String val) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			byte[] byteArray = md5.digest(val.getBytes());
			StringBuilder md5StrBuff = new StringBuilder(2 * byteArray.length);
			for (int i = 0; i < byteArray.length; i++) {
				// Bytes below 0x10 get a leading zero so each byte becomes two hex digits, giving
				// 32 lowercase characters; e.g. 0x0a becomes "0a".
				if ((byteArray[i] & 0xff) < 0x10)
					md5StrBuff.append("0");
				md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
			}
			return md5StrBuff.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String randomString(int length) {
		// The native generator is tried first; only an empty result triggers the Java fallback.
		StringBuilder builder = new StringBuilder(LCSign.randomString(length));
		if (builder.length() == 0) {
			if (random == null) {
				random = new Random();
			}
			String range = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
			for (int i = 0 ; i < length ; i++) {
				// 62 is the length of range (26 + 26 + 10), so every index is valid.
				int index = random.nextInt(62);

				builder.append(range.charAt(index));
			}
		}
		// The millisecond timestamp digits are prefixed, so the result is longer than length.
		return System.currentTimeMillis() + builder.toString();
	}

	public static String randomStringTs(int length) {
		StringBuilder builder = new StringBuilder(LCSign.randomStringTs(length));
		if (builder.length() == 0) {
			if (random == null) {
				random = new Random();
			}
			String range = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
			for (int i = 0; i < length; i++) {
				int index = random.nextInt(62);
				builder.append(range.charAt(index));
			}
		}
		// Same generation as randomString, but without the timestamp prefix.
		return builder.toString();
	}

	public static String readTxtfile(String filePath) {
		return readTxtfile(new File(filePath));
	}

	public static String readTxtfile(File file) {
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);

			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int length = 0;
			while ((length = fis.read(buf)) != -1) {
				bos.write(buf, 0, length);
			}
			// Bytes are decoded with the platform default charset; null is returned for a missing
			// or unreadable file.
			return new String(bos.toByteArray());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return null;
	}

	public static String repeatString(String repeat, int len) {
		String result = "";
		for(int i = 0 ; i < len ; i++) {
			// A len of zero or less yields ""; e.g. ("ab", 3) gives "ababab".
			result += repeat;
		}
		return result;
	}

	public static boolean saveTxtfile(String filePath, String content) {
		FileOutputStream fos = null;
		try {
			File file = new File(filePath);
			// Opening without append replaces any existing content; the finally block closes the
			// stream even after the success return.
			fos = new FileOutputStream(file);
			fos.write(content.getBytes());
			fos.flush();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return false;
	}
}
