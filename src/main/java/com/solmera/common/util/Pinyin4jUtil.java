/*
 * Turns Chinese text into pinyin with pinyin4j, either in full or as initials, so names can be
 * matched against typed letters. Both public methods build one output format per call and pass
 * each character through spell. Characters that have no pinyin are kept as they are.
 */
package com.solmera.common.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Pinyin of Chinese names for searching people by spelling or initials.
 */
public class Pinyin4jUtil {

    private static HanyuPinyinOutputFormat outputFormat() {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        // Lower case with no tone digits, so the result compares with typed text. WITH_V writes ü
        // as v; for example, 女 gives "nv".
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        return format;
    }

    /**
     * Pinyin of a Chinese character in its first reading, without tone; null for a character
     * that has none (letters, digits, punctuation).
     */
    private static String spell(char c, HanyuPinyinOutputFormat format) {
        try {
            String[] spells = PinyinHelper.toHanyuPinyinStringArray(c, format);
            // A character with several readings has all of them in the array, and only the first
            // is used. pinyin4j gives null for characters it has no reading for.
            return spells == null || spells.length == 0 ? null : spells[0];
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return null;
        }
    }

    /**
     * Full spelling, e.g. "张三" gives "zhangsan"; other characters are kept as they are.
     */
    public static String converterToSpell(String chines) {
        HanyuPinyinOutputFormat format = outputFormat();
        StringBuilder builder = new StringBuilder();
        // chines must not be null; an empty string gives an empty result.
        for (char c : chines.toCharArray()) {
            String spell = spell(c, format);
            builder.append(spell == null ? String.valueOf(c) : spell);
        }
        return builder.toString();
    }

    /**
     * Initials, e.g. "张三" gives "zs"; other characters are kept as they are.
     */
    public static String converterToFirstSpell(String chines) {
        HanyuPinyinOutputFormat format = outputFormat();
        StringBuilder builder = new StringBuilder();
        for (char c : chines.toCharArray()) {
            String spell = spell(c, format);
            // Both branches are char, so exactly one character is appended: "李Lei" gives "lLei".
            builder.append(spell == null ? c : spell.charAt(0));
        }
        return builder.toString();
    }
}
