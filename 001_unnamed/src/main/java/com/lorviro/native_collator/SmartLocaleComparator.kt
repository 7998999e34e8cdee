/*
 * Wraps a locale in a LocaleAwareNaturalComparator, defaulting to the system locale. The three
 * shortcuts pass the China, US and Japan locales.
 */
package com.lorviro.native_collator

import java.util.Locale

/**
 * 按区域设置创建自然排序比较器
 */
object SmartLocaleComparator {
    
    /**
     * 创建本地化比较器，默认使用系统区域设置
     */
    fun create(locale: Locale = Locale.getDefault()): Comparator<String> {
        return LocaleAwareNaturalComparator(locale)
    }

    fun forChinese(): Comparator<String> {
        return create(Locale.CHINA)
    }

    fun forEnglish(): Comparator<String> {
        return create(Locale.US)
    }

    fun forJapanese(): Comparator<String> {
        return create(Locale.JAPAN)
    }
    
}
