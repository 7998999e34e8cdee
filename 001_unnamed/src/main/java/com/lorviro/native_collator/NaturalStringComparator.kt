/*
 * Orders strings by cutting each one into runs of a single character class (symbol, digit, CJK
 * ideograph or ASCII letter) and comparing the runs pairwise from the left. Runs of different
 * classes order by class, with symbols lowest and letters highest. Runs of the same class compare
 * by numeric value, pinyin spelling, case-folded text or raw code units. Pinyin comes from a
 * PinyinDictionary lookup that formatPinyin cleans according to pinyinFormat. Each CharIterator
 * owns its own read position.
 */
package com.lorviro.native_collator

import java.util.Locale
import java.util.regex.Pattern
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType as CaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat as PinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType as ToneType
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType as VCharType
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination as BadToneException
import unnamed.PinyinDictionary

/**
 * 自定义自然排序比较器
 * 
 * 排序规则：
 * 1. 符号（最低优先级）
 * 2. 数字（按数值大小）
 * 3. 中文（按拼音排序）
 * 4. 英文字母（最高优先级，忽略大小写）
 * 
 * 特性：
 * - 忽略字母大小写
 * - 支持自然数字排序（如 file1.txt < file2.txt < file20.txt）
 * - 处理连续符号
 */
class NaturalStringComparator : Comparator<String> {
    
    // 字符分类枚举
    enum class TokenType {
        /**
         * compareTokens subtracts ordinals, so this declaration order is the sort order.
         */
        SYMBOL,     // 符号 - 优先级 0（最低）
        NUMBER,     // 数字 - 优先级 1
        CHINESE,    // 中文 - 优先级 2
        LETTER      // 字母 - 优先级 3（最高）
    }
    
    // 字符串分析结果
    data class Token(
        val type: TokenType,
        val value: String
    )

    /**
     * 比较两个字符串
     */
    override fun compare(s1: String?, s2: String?): Int {
        // 处理 null 情况
        if (s1 == null && s2 == null) return 0
        /**
         * Null sorts before any string.
         */
        if (s1 == null) return -1
        if (s2 == null) return 1
        if (s1 == s2) return 0
        
        // 逐个比较字符序列
        val iterator1 = CharIterator(s1)
        val iterator2 = CharIterator(s2)
        
        /**
         * Both iterators advance once per pass, so the n-th run of s1 meets the n-th run of s2.
         * For "file2.txt" against "file11.txt", the "file" runs are equal, then 2 against 11 is
         * negative.
         */
        while (iterator1.hasNext() && iterator2.hasNext()) {
            val token1 = iterator1.nextToken()
            val token2 = iterator2.nextToken()
            
            // 比较当前字符序列
            val cmp = compareTokens(token1, token2)
            // Equal runs may still differ in text, such as "01" and "1" or "A" and "a"; the run
            // count and then the length difference after the loop decide, so "a1" precedes "a01".
            if (cmp != 0) return cmp
        }
        
        // 如果前面都相同，较短的字符串排在前面
        if (iterator1.hasNext() != iterator2.hasNext()) return if (iterator1.hasNext()) 1 else -1
        /**
         * Case-only differences of equal length return 0 here, so a stable sort leaves such
         * strings in input order.
         */
        return s1.length - s2.length
    }
    
    /**
     * 比较两个字符序列
     */
    private fun compareTokens(token1: Token, token2: Token): Int {
        // 先按类型比较
        if (token1.type != token2.type) {
            // For example, SYMBOL against LETTER gives 0 - 3 = -3, so the symbol run sorts first.
            return token1.type.ordinal - token2.type.ordinal
        }
        
        // 相同类型按具体规则比较
        return when (token1.type) {
            TokenType.NUMBER -> compareNumbers(token1.value, token2.value)
            TokenType.CHINESE -> compareChinese(token1.value, token2.value)
            TokenType.LETTER -> compareLetters(token1.value, token2.value)
            // Compares by UTF-16 code unit, so "!" (0x21) sorts before "#" (0x23).
            TokenType.SYMBOL -> token1.value.compareTo(token2.value)
        }
    }
    
    /**
     * 比较数字（自然排序）
     */
    private fun compareNumbers(num1: String, num2: String): Int {
        // BigInteger keeps long digit runs from overflowing and drops leading zeros, so "007" ties
        // with "7" here.
        return try {
            val n1 = num1.toBigInteger()
            val n2 = num2.toBigInteger()
            n1.compareTo(n2)
        } catch (e: NumberFormatException) {
            // 降级为字符串比较
            num1.compareTo(num2)
        }
    }
    
    /**
     * 比较中文（拼音顺序）
     */
    private fun compareChinese(chinese1: String, chinese2: String): Int {
        // Only the first reading of each ideograph counts. The joined spellings then compare as
        // plain strings.
        val pinyin1 = chineseToPinyin(chinese1)
        val pinyin2 = chineseToPinyin(chinese2)

        return pinyin1.compareTo(pinyin2)
    }

    /**
     * Per-instance format: lowercase, tone digits stripped and u: kept as written, so formatPinyin
     * only takes its WITHOUT_TONE path for this comparator.
     */
    private val pinyinFormat = PinyinOutputFormat().apply {
        vCharType = VCharType.WITH_U_AND_COLON
        caseType = CaseType.LOWERCASE
        toneType = ToneType.WITHOUT_TONE
    }

    private fun chineseToPinyin(chinese: String): String {
        val pinyinList = chinese.map { char ->
            when {
                // An ideograph with no usable reading yields an empty array, so the character
                // itself stands in for its spelling.
                isChinese(char) -> toPinyinArray(char, pinyinFormat).firstOrNull() ?: char.toString()
                else -> char.toString()
            }
        }

        return pinyinList.joinToString("")
    }

    /**
     * 查询汉字的全部读音，并按输出格式转换；无读音时返回空数组
     */
    private fun toPinyinArray(char: Char, format: PinyinOutputFormat): Array<String> {
        // The key is the code point in uppercase hex, so '中' (0x4E2D) looks up "4E2D".
        val entry = PinyinDictionary.Holder.instance.unicodeTable.pinyinMap[
            Integer.toHexString(char.code).uppercase(Locale.getDefault())
        ]
        var record = entry?.pinyin
        // 有效记录形如 "(zhong1,zhong4)"
        if (record == null || record == "(none0)" || !record.startsWith("(") || !record.endsWith(")")) {
            record = null
        }
        val pinyins = record?.let {
            // The text between the outer parentheses is split on commas. A missing, malformed or
            // "(none0)" record returns an empty array instead.
            Pattern.compile(",").split(it.substring(it.indexOf("(") + 1, it.lastIndexOf(")")))
        } ?: return emptyArray()

        for (i in pinyins.indices) {
            pinyins[i] = formatPinyin(pinyins[i], format)
        }
        return pinyins
    }

    /**
     * 按输出格式处理带数字声调的拼音（声调、ü 的写法、大小写）
     */
    private fun formatPinyin(raw: String, format: PinyinOutputFormat): String {
        var pinyin = raw
        if (format.toneType == ToneType.WITH_TONE_MARK &&
            (format.vCharType == VCharType.WITH_V || format.vCharType == VCharType.WITH_U_AND_COLON)
        ) {
            // Only WITH_U_UNICODE may be combined with tone marks; any other v setting throws
            // before the text is touched.
            throw BadToneException("tone marks cannot be added to v or u:")
        }

        if (format.toneType == ToneType.WITHOUT_TONE) {
            pinyin = pinyin.replace(Regex("[1-5]"), "")
        } else if (format.toneType == ToneType.WITH_TONE_MARK) {
            pinyin = pinyin.replace("u:", "v").lowercase(Locale.getDefault())
            if (pinyin.matches(Regex("[a-z]*[1-5]?"))) {
                if (pinyin.matches(Regex("[a-z]*[1-5]"))) {
                    val tone = Character.getNumericValue(pinyin[pinyin.length - 1])
                    var index = pinyin.indexOf('a')
                    val indexOfE = pinyin.indexOf('e')
                    val indexOfOu = pinyin.indexOf("ou")

                    // 选出标调的元音：a、e、ou 依次优先，否则取最后一个元音
                    val vowel: Char
                    if (index != -1) {
                        vowel = 'a'
                    } else if (indexOfE != -1) {
                        index = indexOfE
                        vowel = 'e'
                    } else if (indexOfOu != -1) {
                        index = indexOfOu
                        vowel = 'o'
                    } else {
                        // Fallback marks the last vowel found from the end, so "gui4" marks the i.
                        index = (pinyin.length - 1 downTo 0).firstOrNull {
                            pinyin[it].toString().matches(Regex("[aeiouv]"))
                        } ?: -1
                        vowel = if (index != -1) pinyin[index] else '$'
                    }

                    // The offset is the vowel's position in "aeiouv" times 5, plus tone - 1. For
                    // "hao3", 'a' gives 0 * 5 + 3 - 1 = 2. The result is "h", that marked
                    // character, then "o", with the final digit dropped.
                    if (vowel != '$' && index != -1) {
                        // 每个元音对应五个字符：四个声调和轻声
                        val marked = "\u0101\u00e1\u0103\u00e0a\u0113\u00e9\u0115\u00e8e\u012b\u00ed\u012d\u00eci\u014d\u00f3\u014f\u00f2o\u016b\u00fa\u016d\u00f9u\u01d6\u01d8\u01da\u01dc\u00fc"[
                            "aeiouv".indexOf(vowel) * 5 + tone - 1
                        ]
                        pinyin = pinyin.substring(0, index).replace("v", "\u00fc") + marked +
                            pinyin.substring(index + 1, pinyin.length - 1).replace("v", "\u00fc")
                    }
                } else {
                    pinyin = pinyin.replace("v", "\u00fc")
                }
            }
        }

        if (format.vCharType == VCharType.WITH_V) {
            pinyin = pinyin.replace("u:", "v")
        } else if (format.vCharType == VCharType.WITH_U_UNICODE) {
            pinyin = pinyin.replace("u:", "\u00fc")
        }
        if (format.caseType == CaseType.UPPERCASE) {
            pinyin = pinyin.uppercase(Locale.getDefault())
        }
        return pinyin
    }

    /**
     * Ideographs outside this block, including surrogate-pair ones, are classed as SYMBOL by
     * getCharType.
     */
    private fun isChinese(c: Char): Boolean {
        // CJK 统一汉字：0x4E00-0x9FFF
        return c in '\u4E00' until '\uA000'
    }
    
    /**
     * 比较字母（忽略大小写）
     */
    private fun compareLetters(letter1: String, letter2: String): Int {
        // Kotlin's lowercase() does not depend on locale, so the order does not change with the
        // device language.
        return letter1.lowercase().compareTo(letter2.lowercase())
    }
    
    /**
     * 字符迭代器，用于逐个提取字符序列
     */
    inner class CharIterator(private val str: String) {
        /**
         * Index of the next unread character; only nextToken advances it, one whole run at a time.
         */
        private var index = 0
        
        /**
         * 获取字符类型
         */
        private fun getCharType(char: Char): TokenType {
            return when {
                // Digits are tested first, so any Unicode digit joins a NUMBER run. Non-ASCII
                // letters outside the ideograph range, such as é or kana, fall to SYMBOL.
                char.isDigit() -> TokenType.NUMBER
                char.isLetter() && char.code < 0x80 -> TokenType.LETTER  // 英文字符
                isChinese(char) -> TokenType.CHINESE
                else -> TokenType.SYMBOL
            }
        }
        
        fun hasNext(): Boolean = index < str.length
        
        fun nextToken(): Token {
            if (!hasNext()) throw NoSuchElementException()
            
            val char = str[index]
            val type = getCharType(char)
            val value = StringBuilder()
            
            // 收集相同类型的连续字符
            while (hasNext() && getCharType(str[index]) == type) {
                value.append(str[index])
                index++
            }
            
            return Token(type, value.toString())
        }
    }
}
