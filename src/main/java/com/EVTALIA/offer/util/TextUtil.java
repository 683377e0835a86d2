package com.EVTALIA.offer.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.text.DecimalFormat;

public class TextUtil {

	/** 默认字符编码,UTF-8 */
	public static final String ENCODING = "utf-8";

	public static CharSequence highlightText(String text, int colorResId,
			int start, int end) {
		if (TextUtils.isEmpty(text)) {
			return "";
		}

		// Clamps start to 0 and end to the text length. A start beyond end is not adjusted.
		start = (start < 0) ? 0 : start;
		end = (end > text.length()) ? text.length() : end;
		SpannableString spannableString = new SpannableString(text);
		spannableString.setSpan(new ForegroundColorSpan(colorResId), start,
				end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableString;
	}

	/**
	 * 格式化byte大小
	 *
	 * @param size
	 * @return 格式化后的字符串
	 */
	public static String formatSize(long size) {
		return formatSize(size, false);
	}

	/**
	 * 格式化byte大小
	 *
	 * @param size
	 * @param showDigitsAfterDecimalPoint 是否保留1,2位小数
	 * @return 格式化后的字符串
	 */
	public static String formatSize(long size, boolean showDigitsAfterDecimalPoint) {
		DecimalFormat decimalFormat = new DecimalFormat("#.00");
		DecimalFormat decimalFormat1 = new DecimalFormat("#.0");
		// Tiers are in 1024 steps and keep fewer decimals as values grow. 500 gives "500B", 50000
		// gives "48.8KB", 500000 gives "488KB".
		if (size < 1024L) {
			return size + "B";
		} else if (size < 10240L) {
			// Integer division truncates first, then dividing by 100.0f restores two decimals.
			// 5000 bytes: 500000 / 1024 = 488, giving "4.88KB".
			return String.valueOf(size * 100L / 1024L / 100.0f) + "KB";
		} else if (size < 102400L) {
			return String.valueOf(size * 10L / 1024L / 10.0f) + "KB";
		} else if (size < 1024L * 1024L) {
			return String.valueOf(size / 1024L) + "KB";
		} else if (size < 10240L * 1024L) {
			if (showDigitsAfterDecimalPoint) {
				// The pattern "#.00" always keeps two decimals and drops a leading zero. 5,000,000
				// bytes gives "4.77MB".
				return String.valueOf(decimalFormat.format(size * 100L / 1024L / 1024L / 100.0f)) + "MB";
			}
			return String.valueOf(size * 100L / 1024L / 1024L / 100.0f) + "MB";
		} else if (size < 102400L * 1024L) {
			if (showDigitsAfterDecimalPoint) {
				return String.valueOf(decimalFormat1.format(size * 10L / 1024L / 1024L / 10.0f)) + "MB";
			}
			return String.valueOf(size * 10L / 1024L / 1024L / 10.0f) + "MB";
		} else if (size < 1024L * 1024L * 1024L) {
			return String.valueOf(size / 1024L / 1024L) + "MB";
		} else {
			return String.valueOf(size * 100L / 1024L / 1024L / 1024L / 100.0f) + "GB";
		}
	}

	/**
	 * 判断字符串是不是空
	 * @param str - 要判断的字符串
	 * @return boolean - 空时返回true
	 */
	public static boolean isBlank(String str) {
		// Null, whitespace-only text and the word "null" in any case all count as blank.
		return (null == str || "".equalsIgnoreCase(str.trim()) || "null".equalsIgnoreCase(str.trim()));
	}

	/**
	 * 判断是否全部相等
	 * @param item 待判断对象
	 * @return 如果全部相等返回true, 其他情况返回false
	 */
	public static boolean isAllEqual(String... item) {
		// No arguments returns true. Any blank item returns false. Matching ignores case, so
		// ("Ab", "aB") is true.
		String base = null;
		for (String i : item) {
			// 值为空则返回false
			if (isBlank(i)) {
				return false;
			}
			// 第一个值作为基准值
			if (base == null) {
				base = i;
			} else {
				// 全部都为EqualsIgnoreCase为true时, 返回true
				if (!i.equalsIgnoreCase(base)) {
					return false;
				}
			}
		}
		return true;
	}
}
