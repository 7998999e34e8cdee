/*
 * Orders non-null strings so digit runs compare by numeric value and other characters compare one
 * at a time with a locale collator; nulls sort first. compareWithNumeric walks both strings in
 * step, and extractNumber finds where each digit run ends.
 */
package com.lorviro.native_collator

import java.text.Collator
import java.util.Comparator
import java.util.Locale

class LegacyLocaleAwareComparator(private val locale: Locale = Locale.getDefault()) :
    Comparator<String?> {
    /**
     * Secondary strength ignores case, so "a" and "A" compare equal and the tie passes to later
     * characters or length.
     */
    private val collator: java.text.Collator = Collator.getInstance(locale).apply {
        strength = Collator.SECONDARY
        decomposition = Collator.CANONICAL_DECOMPOSITION
    }

    override fun compare(s1: String?, s2: String?): Int {
        // Handle null cases
        if (s1 == null && s2 == null) return 0
        if (s1 == null) return -1
        if (s2 == null) return 1

        // Perform smart comparison
        return this.compareWithNumeric(s1, s2)
    }

    private fun compareWithNumeric(s1: String, s2: String): Int {
        var i1 = 0
        var i2 = 0

        while (i1 < s1.length && i2 < s2.length) {
            val c1 = s1[i1]
            val c2 = s2[i2]

            // If both characters are digits, compare numeric values
            if (c1.isDigit() && c2.isDigit()) {
                val num1 = this.extractNumber(s1, i1)
                val num2 = this.extractNumber(s2, i2)

                // Whole runs compare by value, e.g. "file10" against "file9" gives 10 > 9, so
                // "file9" sorts first.
                val comparison = s1.substring(i1, num1.second).toBigInteger()
                    .compareTo(s2.substring(i2, num2.second).toBigInteger())
                if (comparison != 0) return comparison

                i1 = num1.second
                i2 = num2.second
            } else {
                // Use locale-aware comparison for non-digit characters
                val char1 = s1.substring(i1, i1 + 1)
                val char2 = s2.substring(i2, i2 + 1)

                val comparison = this.collator.compare(char1, char2)
                if (comparison != 0) return comparison

                i1++
                i2++
            }
        }

        // If prefixes match, the string with characters left comes last
        val remaining = (s1.length - i1) - (s2.length - i2)
        // For equal-valued runs like "a01" and "a1", nothing is left in either string, so total
        // length decides: 3 - 2 puts "a1" first.
        if (remaining != 0) return remaining
        return s1.length - s2.length
    }

    /**
     * Returns the parsed value and the index just past the digit run.
     */
    private fun extractNumber(str: String, startIndex: Int): Pair<Long, Int> {
        val sb = StringBuilder()
        var i = startIndex

        while (i < str.length && str[i].isDigit()) {
            sb.append(str[i])
            i++
        }

        return Pair(sb.toString().toLongOrNull() ?: 0L, i)
    }
}
