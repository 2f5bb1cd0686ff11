/*
 * Blends two ARGB colors packed in ints. It splits each color into four 8-bit channels, moves each
 * channel linearly toward the end value by fraction, and packs the channels back together.
 */
package com.jalvimex.nethospital.common.util;

/**
 * 估值器工具
 * 
 * 
 */

public class EvaluatorUtils {
	public static int evaluate(float fraction, int startValue, int endValue) {
		int startInt = startValue;
		int startA = (startInt >> 24) & 0xFF;//取前8位 和0xFF与，得到数值
		int startR = (startInt >> 16) & 0xFF;
		int startG = (startInt >> 8) & 0xFF;
		int startB = startInt & 0xFF;

		int endInt = endValue;
		int endA = (endInt >> 24) & 0xFF;
		int endR = (endInt >> 16) & 0xFF;
		int endG = (endInt >> 8) & 0xFF;
		int endB = endInt & 0xFF;

		// Each (int) cast truncates toward zero. For example, fraction 0.5 from 0xFF000000 to
		// 0xFFFFFFFF keeps alpha at 255 and gives 127 per color channel, i.e. 0xFF7F7F7F.
		return ((startA + (int)(fraction * (endA - startA))) << 24) |//(startA + (int)(fraction * (endA - startA)))移动24位.
				((startR + (int)(fraction * (endR - startR))) << 16) |
				((startG + (int)(fraction * (endG - startG))) << 8) |
				(startB + (int)(fraction * (endB - startB)));
	}
}
