package com.lorviro.native_collator

import java.util.Locale

/**
 * List extension for Finder-style sorting
 *
 * This function provides a convenient way to sort lists using the
 * FinderStyleComparator with Finder-style ordering.
 *
 * @param locale The locale to use for text collation
 * @return A new sorted list (does not modify the original list)
 */
fun List<String>.sortFinderStyle(locale: Locale = Locale.getDefault()): List<String> {
    // Every call builds a new comparator along with its collators. Reuse one FinderStyleComparator
    // when sorting repeatedly.
    val comparator = FinderStyleComparator(locale)
    return this.sortedWith(comparator)
}

/**
 * In-place sorting extension for mutable lists
 */
fun MutableList<String>.sortFinderStyleInPlace(locale: Locale = Locale.getDefault()) {
    val comparator = FinderStyleComparator(locale)
    // sortWith is stable, so entries that compare equal keep their original order.
    this.sortWith(comparator)
}
