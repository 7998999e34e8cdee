/*
 * Sorts strings in natural order, so digit runs compare by numeric value and other text compares
 * by locale rules. The outer compare settles nulls first and hands every non-null pair to
 * delegate, which is always an IcuComparatorImpl built from the constructor locale. That
 * implementation collates the whole string in one step when neither side contains a digit.
 * Otherwise it walks both strings in step, comparing digit runs by value and other characters one
 * at a time. JavaCollatorImpl does the same walk on every pair, using a java.text.Collator and
 * Long values.
 */
package com.lorviro.native_collator

import android.icu.text.Collator
import android.icu.text.RuleBasedCollator
import android.icu.util.ULocale
import unnamed.BiValue
import unnamed.parseLongOrNull
import java.util.Comparator
import java.util.Locale

/**
 * 通用自然排序Comparator
 *
 * 支持：
 * 1. 通过构造函数指定语言区域，支持不同语言的排序
 * 2. 自动比较字符串中的数字部分
 * 3. 支持多种语言的排序规则
 *
 * @param locale 语言区域设置，默认为系统默认区域
 */
class UniversalNaturalComparator(private val locale: Locale = Locale.getDefault()) : Comparator<String?> {

    // 底层比较器实现
    private val delegate: Comparator<String> = createComparator(locale)

    /**
     * 创建底层比较器实现
     */
    private fun createComparator(locale: Locale): Comparator<String> {
        // 使用ICU实现
        return IcuComparatorImpl(locale)
    }

    /**
     * ICU实现的比较器
     */
    class IcuComparatorImpl(locale: Locale) : Comparator<String> {
        /**
         * Configured once in init and used by both the whole-string path and the per-character
         * path.
         */
        private val collator: Collator

        /**
         * Secondary strength keeps base-letter and accent differences but ignores case. So "a" and
         * "A" compare as 0, and the walk moves on to the next character.
         */
        init {
            // 创建Collator（ICU版本）
            collator = Collator.getInstance(ULocale.forLocale(locale))

            // 设置比较策略
            collator.strength = Collator.SECONDARY  // 次级强度，忽略大小写差异

            // 启用原生数值排序
            try {
                // 尝试启用，如果方法不存在则忽略异常
                if (collator is RuleBasedCollator) {
                    // Numeric collation makes the collator compare digit sequences by value
                    // wherever it sees them. That covers whole-string calls and the
                    // single-character calls made when only one side is at a digit.
                    collator.numericCollation = true
                }
            } catch (e: Exception) {
                // 如果方法不存在，忽略异常
            }
        }

        override fun compare(s1: String?, s2: String?): Int {
            // Null becomes the empty string here, so null and "" compare equal when this class is
            // used on its own. The outer compare never passes nulls.
            val str1 = s1 ?: ""
            val str2 = s2 ?: ""

            // 使用带数字回退的比较
            return compareWithNumericFallback(str1, str2)
        }

        /**
         * 带数字处理的比较
         */
        private fun compareWithNumeric(s1: String, s2: String): Int {
            var i = 0
            var j = 0

            // The loop stops as soon as either string runs out. The string with characters left
            // sorts last, and only a full match is broken by total length. Example: "a007b" vs
            // "a7b" match throughout, then 5 - 3 = 2 puts the zero-padded one last.
            while (i < s1.length && j < s2.length) {
                val c1 = s1[i]
                val c2 = s2[j]

                // 如果都是数字字符，提取整个数字进行比较
                if (c1.isDigit() && c2.isDigit()) {
                    // 提取数字部分
                    val num1 = extractNumber(s1, i)
                    val num2 = extractNumber(s2, j)

                    // Both runs are compared as BigInteger over their exact substrings, so runs
                    // longer than a Long still order by value. Only the end index is taken from
                    // extractNumber. "007" and "7" are equal here, so the walk continues past
                    // both.
                    val numCompare = s1.substring(i, num1.second).toBigInteger()
                        .compareTo(s2.substring(j, num2.second).toBigInteger())
                    if (numCompare != 0) {
                        return numCompare
                    }

                    // 更新索引到数字之后
                    i = num1.second
                    j = num2.second
                } else {
                    // 非数字字符，使用Collator比较
                    val charCompare = collator.compare(s1.substring(i, i + 1), s2.substring(j, j + 1))
                    if (charCompare != 0) {
                        return charCompare
                    }
                    i++
                    j++
                }
            }

            // 如果长度不同，较短的排在前面
            val remaining = (s1.length - i) - (s2.length - j)
            if (remaining != 0) {
                return remaining
            }
            return s1.length - s2.length
        }

        /**
         * 回退到数字感知比较
         */
        private fun compareWithNumericFallback(s1: String, s2: String): Int {
            val collatorResult = collator.compare(s1, s2)
            // 任一字符串包含数字时使用自然排序算法，否则使用Collator结果
            if (s1.any { it.isDigit() } || s2.any { it.isDigit() }) {
                return compareWithNumeric(s1, s2)
            }
            return collatorResult
        }

        /**
         * 从字符串中提取数字
         * @return BiValue<数字值, 结束索引>
         */
        private fun extractNumber(str: String, startIndex: Int): BiValue<Long, Int> {
            // The caller only calls this at a digit, so the run has at least one character and the
            // walk always advances.
            var endIndex = startIndex
            val numberStr = StringBuilder()

            while (endIndex < str.length && str[endIndex].isDigit()) {
                numberStr.append(str[endIndex])
                endIndex++
            }

            // A run that parseLongOrNull rejects counts as 0; compareWithNumeric orders runs by
            // their digits.
            val number = numberStr.toString().parseLongOrNull() ?: 0L
            // The index returned is the first position after the run, or the string length if the
            // run reaches the end.
            return BiValue(number, endIndex)
        }
    }

    /**
     * Java Collator实现的比较器 (JVM平台)
     */
    class JavaCollatorImpl(locale: Locale) : Comparator<String> {
        private val collator: java.text.Collator

        /**
         * Canonical decomposition makes a precomposed accented letter compare equal to the same
         * letter followed by a combining accent.
         */
        init {
            // 创建Collator（JVM版本）
            collator = java.text.Collator.getInstance(locale)

            // 设置比较策略
            collator.strength = java.text.Collator.SECONDARY  // 次级强度，忽略大小写差异

            // 使用规范分解处理Unicode字符
            collator.decomposition = java.text.Collator.CANONICAL_DECOMPOSITION
        }

        /**
         * There is no whole-string collator path here; every pair goes through the walk.
         */
        override fun compare(s1: String?, s2: String?): Int {
            val str1 = s1 ?: ""
            val str2 = s2 ?: ""

            // 总是使用我们自己的自然排序算法
            return compareWithNumeric(str1, str2)
        }

        /**
         * 带数字处理的比较
         */
        private fun compareWithNumeric(s1: String, s2: String): Int {
            var i = 0
            var j = 0

            // After the loop, the shorter total length sorts first. "a1" vs "a1b" gives -1.
            // Equal-valued runs of different width also fall through to length, so "a01" vs "a1"
            // gives 3 - 2 = 1.
            while (i < s1.length && j < s2.length) {
                val c1 = s1[i]
                val c2 = s2[j]

                // 如果都是数字字符，提取整个数字进行比较
                if (c1.isDigit() && c2.isDigit()) {
                    // 提取数字部分
                    val num1 = extractNumber(s1, i)
                    val num2 = extractNumber(s2, j)

                    // Runs are ordered by their parsed Long values, so 9 < 10 even though "10" has
                    // more characters.
                    val numCompare = num1.first.compareTo(num2.first)
                    if (numCompare != 0) {
                        return numCompare
                    }

                    // 更新索引到数字之后
                    i = num1.second
                    j = num2.second
                } else {
                    // 非数字字符，使用Collator比较
                    val charCompare = collator.compare(s1.substring(i, i + 1), s2.substring(j, j + 1))
                    if (charCompare != 0) {
                        return charCompare
                    }
                    i++
                    j++
                }
            }

            // 如果长度不同，较短的排在前面
            return s1.length - s2.length
        }

        /**
         * 从字符串中提取数字
         * @return BiValue<数字值, 结束索引>
         */
        private fun extractNumber(str: String, startIndex: Int): BiValue<Long, Int> {
            var endIndex = startIndex
            val numberStr = StringBuilder()

            while (endIndex < str.length && str[endIndex].isDigit()) {
                numberStr.append(str[endIndex])
                endIndex++
            }

            val number = numberStr.toString().parseLongOrNull() ?: 0L
            return BiValue(number, endIndex)
        }
    }

    /**
     * 比较两个字符串
     */
    override fun compare(s1: String?, s2: String?): Int {
        // 处理空值情况
        if (s1 == null && s2 == null) return 0
        // A null sorts before any non-null string, and two nulls are equal.
        if (s1 == null) return -1
        if (s2 == null) return 1
        return delegate.compare(s1, s2)
    }

    /**
     * Each factory fixes a locale when it is called. forDefault reads the default locale at call
     * time, just like the no-argument constructor.
     */
    companion object {
        /**
         * 创建适用于中文的排序器
         */
        fun forChinese(): UniversalNaturalComparator {
            return UniversalNaturalComparator(Locale.CHINA)
        }

        /**
         * 创建适用于英文的排序器
         */
        fun forEnglish(): UniversalNaturalComparator {
            return UniversalNaturalComparator(Locale.US)
        }

        /**
         * 创建适用于日文的排序器
         */
        fun forJapanese(): UniversalNaturalComparator {
            return UniversalNaturalComparator(Locale.JAPAN)
        }

        /**
         * 创建适用于系统默认语言的排序器
         */
        fun forDefault(): UniversalNaturalComparator {
            return UniversalNaturalComparator(Locale.getDefault())
        }
    }
}
