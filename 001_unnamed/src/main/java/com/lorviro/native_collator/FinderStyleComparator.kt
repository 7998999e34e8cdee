package com.lorviro.native_collator

import android.icu.text.Collator
import android.icu.util.ULocale
import java.text.Normalizer
import java.util.Comparator
import java.util.Locale

/**
 * Finder 스타일 정렬 알고리즘 비교자
 *
 * Follows Finder's sorting pattern:
 *
 * - Numbers - sorted in natural order
 * - Native text collation - locale-specific alphabetical sorting
 *
 * @param locale The locale to use for text collation
 */
class FinderStyleComparator(private val locale: Locale = Locale.getDefault()) :
    Comparator<String?> {
    /**
     * Collator used to compare individual non-digit characters.
     */
    private val textCollator: Comparator<String> = this.createTextCollator()

    companion object {
        /**
         * Character range constants with descriptive names
         */
        private const val DIGIT_START_CHAR = '0'
        private const val DIGIT_END_CHAR = '9'

        // Only ASCII '0'..'9' count as digits. Other Unicode digits are compared as text.
        private val DIGITS_CHAR_RANGE = DIGIT_START_CHAR..DIGIT_END_CHAR

        fun forDefault() = FinderStyleComparator(Locale.getDefault())
        fun forEnglish() = FinderStyleComparator(Locale.US)
        fun forChinese() = FinderStyleComparator(Locale.CHINA)
        fun forJapanese() = FinderStyleComparator(Locale.JAPAN)
    }

    /**
     * Helper class to store numeric segment information
     */
    data class NumericSegment(val numericValue: String, val originalLength: Int, val endIndex: Int)

    /**
     * Creates the ICU-based text collator for the locale
     */
    private fun createTextCollator(): Comparator<String> {
        return IcuTextCollator(locale)
    }

    override fun compare(s1: String?, s2: String?): Int {
        // Null sorts before any string, and two nulls are equal.
        if (s1 == null && s2 == null) return 0
        if (s1 == null) return -1
        if (s2 == null) return 1

        // Early exit for identical strings
        if (s1 == s2) return 0

        // Normalize to handle accented characters
        val normalized1 = Normalizer.normalize(s1, Normalizer.Form.NFC)
        // Comparison goes char by char, so NFC matters here: a decomposed "é" would otherwise be
        // 'e' plus a combining mark and would be matched against the wrong character.
        val normalized2 = Normalizer.normalize(s2, Normalizer.Form.NFC)

        return this.compareFinderStyle(normalized1, normalized2)
    }

    /**
     * Implements Finder-style comparison algorithm
     */
    private fun compareFinderStyle(s1: String, s2: String): Int {
        var i1 = 0
        var i2 = 0
        while (i1 < s1.length && i2 < s2.length) {
            val c1 = s1[i1]
            val c2 = s2[i2]

            // Use character range check instead of individual char checks
            val char1IsDigit = c1 in DIGITS_CHAR_RANGE
            val char2IsDigit = c2 in DIGITS_CHAR_RANGE

            when {
                // Case 1: Both characters are digits - do numeric comparison
                char1IsDigit && char2IsDigit -> {
                    val result = this.compareNumericSegments(s1, i1, s2, i2)
                    if (result.comparisonResult != 0) return result.comparisonResult
                    i1 = result.newIndex1
                    i2 = result.newIndex2
                    // Equal numbers resume after both digit runs, which may differ in length, as
                    // with "07" vs "7".
                    continue
                }
                // Case 2: Only s1 has a digit
                char1IsDigit -> {
                    // A digit sorts before a letter, so "1x" comes before "ax". Against
                    // punctuation and other non-letters, the collator decides.
                    return if (c2.isLetter()) -1 else this.compareChars(c1, c2)
                }
                // Case 3: Only s2 has a digit
                char2IsDigit -> {
                    return if (c1.isLetter()) 1 else this.compareChars(c1, c2)
                }
                // Case 4: Neither is a digit - do general comparison
                else -> {
                    val result = this.compareCharSegments(s1, i1, s2, i2)
                    if (result.comparisonResult != 0) return result.comparisonResult
                    i1 = result.newIndex1
                    i2 = result.newIndex2
                    continue
                }
            }
        }

        // Handle remaining characters
        return when {
            // Both strings matched up to here, so the one that ran out first sorts first. The
            // result is 0 only when both ended together.
            i1 >= s1.length -> if (i2 < s2.length) -1 else 0
            else -> 1
        }
    }

    /**
     * Compares segments with numeric content
     */
    private fun compareNumericSegments(s1: String, start1: Int, s2: String, start2: Int): SegmentCompareResult {
        // Extract numeric segments from both strings
        val segment1 = this.extractNumericSegment(s1, start1)
        val segment2 = this.extractNumericSegment(s2, start2)

        // Compare numeric values as digit strings without leading zeros
        val comparisonResult = this.compareNumericValues(
            segment1.numericValue,
            segment2.numericValue
        )

        if (comparisonResult != 0) {
            return SegmentCompareResult(
                comparisonResult,
                segment1.endIndex,
                segment2.endIndex
            )
        }

        // Check whether characters follow each numeric segment
        val hasMoreChars1 = segment1.endIndex < s1.length
        val hasMoreChars2 = segment2.endIndex < s2.length

        when {
            // The numbers are equal here. A string whose number is its last content sorts first,
            // so "a2" comes before "a2b", whatever the leading zeros.
            !hasMoreChars1 && hasMoreChars2 -> return SegmentCompareResult(
                -1,
                segment1.endIndex,
                segment2.endIndex
            )

            hasMoreChars1 && !hasMoreChars2 -> return SegmentCompareResult(
                1,
                segment1.endIndex,
                segment2.endIndex
            )
        }

        // If numeric values are the same, compare by original length (fewer
        // leading zeros first)
        val lengthDiff = segment1.originalLength - segment2.originalLength
        // Same value and same tail state, so fewer digits sorts first: "7" vs "007" gives 1 - 3 =
        // -2. Only the sign matters to callers.
        if (lengthDiff != 0) {
            return SegmentCompareResult(lengthDiff, segment1.endIndex, segment2.endIndex)
        }

        return SegmentCompareResult(0, segment1.endIndex, segment2.endIndex)
    }

    /**
     * Extracts a numeric segment data including leading zeros handling
     */
    private fun extractNumericSegment(str: String, startIndex: Int): NumericSegment {
        val stringNumber = StringBuilder()
        var currentIndex = startIndex

        // Extract all numeric characters
        while (currentIndex < str.length && str[currentIndex] in DIGITS_CHAR_RANGE) {
            stringNumber.append(str[currentIndex])
            currentIndex++
        }

        val originalNumericString = stringNumber.toString()

        // Extract first non-zero part or default to "0" for all zeros
        val firstNonZeroPart = originalNumericString.dropWhile { it == DIGIT_START_CHAR }
        // An all-zero run like "000" keeps the value "0", so it equals "0". originalLength still
        // records 3 for the tie-break.
        val extracted = if (firstNonZeroPart.isEmpty()) "0" else firstNonZeroPart

        return NumericSegment(
            numericValue = extracted,
            originalLength = originalNumericString.length,
            endIndex = currentIndex
        )
    }

    /**
     * Data class to return both result and updated indices
     */
    data class SegmentCompareResult(val comparisonResult: Int, val newIndex1: Int, val newIndex2: Int)

    /**
     * Compares two numeric strings without leading zeros: the shorter one is
     * smaller, equal lengths are compared lexicographically
     */
    private fun compareNumericValues(num1: String, num2: String): Int {
        if (num1.length != num2.length) {
            // Values carry no leading zeros, so more digits means larger: "42" vs "100" gives 2 -
            // 3 = -1. Equal lengths compare lexicographically, which matches numeric order for
            // ASCII digits. Runs of any length work without overflow.
            return num1.length - num2.length
        }
        return num1.compareTo(num2)
    }

    /**
     * Compares segments containing non-numeric characters
     */
    private fun compareCharSegments(s1: String, start1: Int, s2: String, start2: Int): SegmentCompareResult {
        var segment1Index = start1
        var segment2Index = start2

        while (segment1Index < s1.length && segment2Index < s2.length) {
            // Use character range check instead of individual char checks
            val char1IsDigit = s1[segment1Index] in DIGITS_CHAR_RANGE
            val char2IsDigit = s2[segment2Index] in DIGITS_CHAR_RANGE

            if (char1IsDigit || char2IsDigit) break

            val compareResultChar = compareChars(
                s1[segment1Index],
                s2[segment2Index]
            )
            if (compareResultChar != 0) return SegmentCompareResult(
                compareResultChar,
                segment1Index,
                segment2Index
            )

            segment1Index++
            segment2Index++
        }

        // A remaining non-digit character decides the order
        val remainCheck1 = segment1Index < s1.length
        val remainCheck2 = segment2Index < s2.length

        // The loop stopped at a digit or an end. If s1 still has a non-digit, s2 is at a digit or
        // has ended, so s1 sorts after: "a-" vs "a1" gives 1.
        if (remainCheck1 && s1[segment1Index] !in DIGITS_CHAR_RANGE) {
            return SegmentCompareResult(1, segment1Index, segment2Index)
        }

        if (remainCheck2 && s2[segment2Index] !in DIGITS_CHAR_RANGE) {
            return SegmentCompareResult(-1, segment1Index, segment2Index)
        }

        // Both sides consumed the same number of chars and stopped at a digit or an end. The
        // indices are returned so the main loop resumes there.
        return SegmentCompareResult(0, segment1Index, segment2Index)
    }

    /**
     * Compares individual characters using native text collation
     */
    private fun compareChars(c1: Char, c2: Char): Int {
        // Each char is collated on its own, so collation rules spanning several characters never
        // apply here.
        return this.textCollator.compare(c1.toString(), c2.toString())
    }

    /**
     * ICU-based text collator
     */
    class IcuTextCollator(locale: Locale) : Comparator<String> {
        private val collator = Collator.getInstance(ULocale.forLocale(locale)).apply {
            strength = Collator.SECONDARY
        }

        private val caseSensitiveCollator = Collator.getInstance(ULocale.forLocale(locale))
            .apply { strength = Collator.TERTIARY }

        override fun compare(s1: String?, s2: String?): Int {
            // Null compares as the empty string.
            val str1 = s1 ?: ""
            val str2 = s2 ?: ""

            // Primary comparison
            val primaryResult = this.collator.compare(str1, str2)
            if (primaryResult != 0) return primaryResult

            // Secondary comparison for case sensitivity
            return this.caseSensitiveCollator.compare(str1, str2)
        }
    }

    /**
     * java.text.Collator-based text collator
     */
    class JavaTextCollator(locale: Locale) : Comparator<String> {
        /**
         * Same two-step scheme as IcuTextCollator, using java.text. Canonical decomposition makes
         * composed and decomposed accents match.
         */
        private val collator = java.text.Collator.getInstance(locale).apply {
            strength = java.text.Collator.SECONDARY
            decomposition = java.text.Collator.CANONICAL_DECOMPOSITION
        }

        private val caseSensitiveCollator = java.text.Collator.getInstance(locale)
            .apply {
                strength = java.text.Collator.TERTIARY
                decomposition = java.text.Collator.CANONICAL_DECOMPOSITION
            }

        override fun compare(s1: String?, s2: String?): Int {
            val str1 = s1 ?: ""
            val str2 = s2 ?: ""

            // Primary comparison
            val primaryResult = this.collator.compare(str1, str2)
            if (primaryResult != 0) return primaryResult

            // Secondary comparison for case sensitivity
            return this.caseSensitiveCollator.compare(str1, str2)
        }
    }
}
