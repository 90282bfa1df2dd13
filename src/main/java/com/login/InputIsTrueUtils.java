/*
 * Validates a text input and returns a user-facing message. InputRequest checks for null or empty
 * input, then the length bounds, then dispatches on a type constant to a character-class check,
 * and finally scans for spaces. Each type helper collects every character matching an ASCII letter
 * or digit class and compares the collected length with the input length. Results are strings, not
 * booleans: the letter, digit and mixed checks return "true" on success, while the phone and code
 * checks return an empty string, so callers must know which success value their chosen type
 * produces.
 */
package com.login;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputIsTrueUtils{
	/** 字母**/
	public static final int INPUTTYPE_STRING = 1;
	/** 数字 **/
	public static final int INPUTTYPE_INTEGER = 2;
	/** 手机号 **/
	public static final int INPUTTYPE_PHONE = 3;
	/** 验证码**/
	public static final int INPUTTYPE_CODE = 4;
	/** 数字和字母**/
	public static final int INPUTTYPE_ALL = 0;
	
	/**
	 * 校验输入内容的长度、类型以及是否包含空格
	 * @param content---原字符串
	 * @param type
	 * @param minlenght
	 * @param maxlength
	 * @return
	 */
	public static String InputRequest(String content, int type, int minlenght, int maxlength) {
		// Stays empty if the type matches none of the constants, so an unknown type that passes
		// the length and space checks yields an empty string.
		String returnRequest = "";
		// Null also falls to the else branch, because the equality test is false for null and the
		// null test then fails, so no method is called on a null input.
		if (!"".equals(content)&&content!=null) {
			int length = content.length();
			if (length < minlenght) {
				// Both bounds are inclusive: with a minimum of 6, a 6-character input passes and a
				// 5-character one gets this message.
				returnRequest = "请输入大于" + minlenght + "的字符";
			} else if (length > maxlength) {
				returnRequest = "请输入小于" + maxlength + "的字符";
			} else {
				if (type == INPUTTYPE_ALL) {
					returnRequest = IsInputTypeALL(content);
				} else if (type == INPUTTYPE_STRING) {
					returnRequest = IsInputTypeString(content);
				} else if (type == INPUTTYPE_INTEGER) {
					returnRequest = IsInputTypeInteger(content);
				} else if (type == INPUTTYPE_PHONE) {
					returnRequest = IsInputTypePhone(content);
				} else if (type == INPUTTYPE_CODE) {
					returnRequest = IsInputTypeCode(content);
				}
				// Runs after the type check and overwrites its result whenever a space is present,
				// so the space message replaces any type error.
				returnRequest = inPutHasSPace(content, returnRequest, length);
			}
		} else {
			returnRequest = "输入内容不能为空";
			System.out.println();
		}
		return returnRequest;
	}

	public static String IsInputTypeString(String content) {
		String str ;
		int length = content.length();
		// 1. 构建一个pattern
		Pattern p = Pattern.compile("[\\p{Alpha}]");
		// 2. 构建一个matcher
		Matcher matcher = p.matcher(content);

		StringBuffer sb = new StringBuffer();
		// 3. 部分匹配
		while (matcher.find()) {
			String group = matcher.group();
			sb.append(group);
		}
		int resultLength = sb.length();
		// Each find returns one matching character, so the buffer holds only the letters. For
		// "ab1" it holds "ab", length 2 against 3, and the type message is returned.
		if (resultLength == length) {
			str = "true";
		} else {
			str = "请输入正确的类型";
		}
		return str;
	}

	public static String IsInputTypeInteger(String content) {
		String str = null;
		int length = content.length();
		// 1. 构建一个pattern
		Pattern p = Pattern.compile("[\\p{Digit}]");
		// 2. 构建一个matcher
		Matcher matcher = p.matcher(content);

		StringBuffer sb = new StringBuffer();
		// 3. 部分匹配
		while (matcher.find()) {
			String group = matcher.group();
			sb.append(group);
		}
		int resultLength = sb.length();
		if (resultLength == length) {
			str = "true";
		} else {
			str = "请输入正确的类型";
		}
		return str;
	}

	/**
	 * Checks only that every character is a digit; the number of digits is limited only by the
	 * caller's minimum and maximum length.
	 */
	public static String IsInputTypePhone(String content) {
		String str = null;
		int length = content.length();
		// 1. 构建一个pattern
		Pattern p = Pattern.compile("[\\p{Digit}]");
		// 2. 构建一个matcher
		Matcher matcher = p.matcher(content);

		StringBuffer sb = new StringBuffer();
		// 3. 部分匹配
		while (matcher.find()) {
			String group = matcher.group();
			sb.append(group);
		}
		int resultLength = sb.length();
		if (resultLength == length) {
			str = "";
		} else {
			str = "请输入正确的手机号";
		}
		return str;
	}

	/**
	 * Uses the same digit-only test as the phone check; a six-digit count is enforced only if the
	 * caller passes 6 as both length bounds.
	 */
	public static String IsInputTypeCode(String content) {
		String str = null;
		int length = content.length();
		// 1. 构建一个pattern
		Pattern p = Pattern.compile("[\\p{Digit}]");
		// 2. 构建一个matcher
		Matcher matcher = p.matcher(content);

		StringBuffer sb = new StringBuffer();
		// 3. 部分匹配
		while (matcher.find()) {
			String group = matcher.group();
			sb.append(group);
		}
		int resultLength = sb.length();
		if (resultLength == length) {
			str = "";
		} else {
			str = "请输正确的6位数验证码";
		}
		return str;
	}

	/**
	 * Accepts only ASCII letters and digits. Punctuation, spaces and non-ASCII letters make the
	 * collected length fall short: "a b" collects "ab" and fails, and the later space scan then
	 * replaces that message.
	 */
	public static String IsInputTypeALL(String content) {
		String str = null;
		int length = content.length();
		// 1. 构建一个pattern
		Pattern p = Pattern.compile("[\\p{Alpha}\\p{Digit}]");
		// 2. 构建一个matcher
		Matcher matcher = p.matcher(content);
		StringBuffer sb = new StringBuffer();
		// 3. 部分匹配
		while (matcher.find()) {
			String group = matcher.group();
			sb.append(group);
		}
		int resultLength = sb.length();
		if (resultLength == length) {
			str = "true";
		} else {
			str = "请输入正确的类型";
		}
		return str;
	}
/**
 * 判断字符串中是否有空格
 * @param content
 * @param returnRequest
 * @param length
 * @return
 */
	public static String inPutHasSPace(String content, String returnRequest,
			int length) {
		// Matches only the ordinary space character. Every hit sets the same message, so one space
		// and many spaces give the same result.
		for (int i = 0; i < length; i++) {
			if (content.charAt(i)== ' ') {
				returnRequest = "请输入内容不能包含空字符";
			}
		}
		return returnRequest;
	}
}
