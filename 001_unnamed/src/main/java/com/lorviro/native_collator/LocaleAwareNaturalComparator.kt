package com.lorviro.native_collator

import android.icu.text.Collator
import android.icu.text.RuleBasedCollator
import android.icu.util.ULocale
import java.util.Locale

/**
 * Locale-Aware Natural Comparator
 *
 * Combines numeric collation with locale-specific sorting
 * Provides natural and culturally correct sorting for international text
 */
class LocaleAwareNaturalComparator(
    private val locale: Locale = Locale.getDefault()
) : Comparator<String> {

    /**
     * Strength SECONDARY makes strings that differ only by case compare equal, while accent
     * differences still affect the order.
     */
    private val collator: Collator = Collator.getInstance(ULocale.forLocale(locale)).apply {
        // Set strength to SECONDARY (accent-sensitive, case-insensitive)
        strength = Collator.SECONDARY

        // Enable numeric collation when supported
        if (this is RuleBasedCollator) {
            try {
                // If enabling numeric collation fails, the default collation stays in place. When
                // both sides have a digit run at the same position, compareWithNumeric orders it
                // either way.
                this.numericCollation = true
            } catch (e: Exception) {
                // Keep the default collation if numeric collation cannot be enabled
            }
        }
    }

    /**
     * Nulls sort before any string, and two nulls are equal.
     */
    override fun compare(s1: String?, s2: String?): Int {
        if (s1 == null && s2 == null) return 0
        if (s1 == null) return -1
        if (s2 == null) return 1

        // Use numeric handling if either string contains a digit
        val hasDigits1 = s1.any { it.isDigit() }
        val hasDigits2 = s2.any { it.isDigit() }

        // Strings with no digit at all take the same walk, so every pair is compared one UTF-16
        // unit at a time.
        return if (hasDigits1 || hasDigits2) {
            compareWithNumeric(s1, s2)
        } else {
            compareWithNumeric(s1, s2)
        }
    }

    /**
     * Compare strings with proper numeric handling
     * Examples:
     *   "file2.txt" < "file10.txt"
     *   "第2章" < "第10章"
     *   "v2.5.3" < "v2.10.1"
     */
    private fun compareWithNumeric(s1: String, s2: String): Int {
        var i1 = 0
        var i2 = 0

        while (i1 < s1.length && i2 < s2.length) {
            val c1 = s1[i1]
            val c2 = s2[i2]

            // Digit runs are compared by value, so leading zeros are ignored. "a07b" and "a7b" tie
            // on 7, then the final length check puts "a07b" (length 4) after "a7b" (length 3).
            if (c1.isDigit() && c2.isDigit()) {
                // Both are digits, extract and compare numbers
                val num1 = extractNumber(s1, i1)
                val num2 = extractNumber(s2, i2)

                val runOrder = compareDigitRuns(s1.substring(i1, num1.second), s2.substring(i2, num2.second))
                if (runOrder != 0) {
                    return runOrder
                }

                i1 = num1.second
                i2 = num2.second
            } else {
                // At least one is not a digit, use collator
                val substr1 = s1.substring(i1, i1 + 1)
                val substr2 = s2.substring(i2, i2 + 1)
                // A result of 0 means the two units match at SECONDARY strength, for example "F"
                // and "f".
                val result = collator.compare(substr1, substr2)

                if (result != 0) {
                    return result
                }

                i1++
                i2++
            }
        }

        // If all compared characters are equal, the string with characters left comes last
        val remaining = (s1.length - i1) - (s2.length - i2)
        if (remaining != 0) return remaining
        return s1.length - s2.length
    }

    /**
     * Extract number starting from index
     * Returns: (number value, end index)
     */
    private fun extractNumber(str: String, startIndex: Int): Pair<Long, Int> {
        var endIndex = startIndex
        val numberStr = buildString {
            while (endIndex < str.length && str[endIndex].isDigit()) {
                append(str[endIndex])
                endIndex++
            }
        }

        // The end index is the first non-digit or str.length. A run too long for a Long (for
        // example 20 nines) fails to parse and counts as 0; compareWithNumeric orders runs by their digits.
        return (numberStr.toLongOrNull() ?: 0L) to endIndex
    }

    private fun compareDigitRuns(run1: String, run2: String): Int {
        val d1 = run1.map { Character.digit(it, 10) }.dropWhile { it == 0 }
        val d2 = run2.map { Character.digit(it, 10) }.dropWhile { it == 0 }
        if (d1.size != d2.size) return d1.size - d2.size
        for (k in d1.indices) {
            if (d1[k] != d2[k]) return d1[k] - d2[k]
        }
        return 0
    }

    companion object {
        /**
         * Create a comparator for Chinese
         */
        fun forChinese() = LocaleAwareNaturalComparator(Locale.CHINA)

        /**
         * Create a comparator for Japanese
         */
        fun forJapanese() = LocaleAwareNaturalComparator(Locale.JAPAN)

        /**
         * Create a comparator for English
         */
        fun forEnglish() = LocaleAwareNaturalComparator(Locale.US)

        /**
         * Create a comparator for default locale
         */
        fun forDefault() = LocaleAwareNaturalComparator(Locale.getDefault())
    }
}
