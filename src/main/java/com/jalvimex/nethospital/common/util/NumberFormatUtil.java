/*
 * Null-tolerant number conversions. The unboxing helpers turn null into 0. parseLong returns null
 * and parseInt returns -1 for empty or unparsable text.
 */
package com.jalvimex.nethospital.common.util;

/**
 * 
 * 数字类型转换
 * 
 */
public class NumberFormatUtil {

	/**
	 * 判断是否为空 空的话返回0
	 * 
	 * @param value
	 * @return
	 */
	public static int getLongToInt(Long value) {
		int intValue;
		if (value != null) {
			// The cast keeps only the low 32 bits: 2147483648L becomes -2147483648 and 4294967296L
			// becomes 0.
			intValue = (int) value.longValue();
		} else {
			intValue = 0;
		}
		return intValue;
	}

	/**
	 * 判断是否为空 空的话返回0
	 * 
	 * @param value
	 * @return
	 */
	public static int getIntegerToInt(Integer value) {
		int intValue;
		if (value != null) {
			intValue = value.intValue();
		} else {
			intValue = 0;
		}
		return intValue;
	}

	public static Long parseLong(String value) {
		Long result = null;
		// Empty text or text like "abc" both end as null; the parse exception is swallowed.
		try {
			if (StringUtil.isNotEmpty(value)) {
				result = Long.parseLong(value);
			}
		} catch (Exception ex) {

		}
		return result;
	}

	public static int parseInt(String value) {
		// Because -1 is also the failure value, an input of "-1" cannot be told apart from a bad
		// one.
		int result = -1;
		try {
			if (StringUtil.isNotEmpty(value)) {
				result = Integer.parseInt(value);
			}
		} catch (Exception ex) {

		}
		return result;
	}

}
