/*
 * Turns Chinese names into lowercase ASCII pinyin, one entry per character, using ICU's
 * transliterator.
 */
package com.veltafen.util;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音工具类
 */
public class XmlHelper {
	/** 首次转换时创建(建立转换规则较慢) */
	private static Transliterator transliterator;

	/**
	 * 将姓名逐字转为不带声调的小写拼音，如"张三"得到{"zhang","san"}
	 */
	public String[] splitName(String name) {
		if (transliterator == null) {
			transliterator = Transliterator.getInstance("Han-Latin/Names; Latin-ASCII; Lower");
		}
		// Splits on whitespace between syllables; trim stops a leading space from producing an
		// empty first entry.
		return transliterator.transliterate(name).trim().split("\\s+");
	}
}
