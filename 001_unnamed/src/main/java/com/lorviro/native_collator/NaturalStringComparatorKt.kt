/*
 * Sorting helpers, each with a new NaturalStringComparator: one returns a sorted copy, one
 * reorders in place.
 */
@file:JvmName("NaturalStringComparatorKt")

package com.lorviro.native_collator

/**
 * 扩展函数：对列表进行自然排序
 */
fun List<String>.naturalSort(): List<String> {
    return this.sortedWith(NaturalStringComparator())
}

/**
 * 扩展函数：对列表进行原地自然排序（修改原列表）
 */
fun MutableList<String>.naturalSortInPlace() {
    this.sortWith(NaturalStringComparator())
}
