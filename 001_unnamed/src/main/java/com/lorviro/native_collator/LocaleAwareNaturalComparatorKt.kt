@file:JvmName("LocaleAwareNaturalComparatorKt")

package com.lorviro.native_collator

import java.util.Locale

/**
 * Extension to sort strings using locale-aware natural collation
 */
fun List<String>.sortByLocale(locale: Locale = Locale.getDefault()): List<String> {
    // Returns a new, stably sorted list and leaves the receiver unchanged.
    return this.sortedWith(SmartLocaleComparator.create(locale))
}

/**
 * Extension to sort in place
 */
fun MutableList<String>.sortByLocaleInPlace(locale: Locale = Locale.getDefault()) {
    // Sorts the receiver itself, stably.
    this.sortWith(SmartLocaleComparator.create(locale))
}
