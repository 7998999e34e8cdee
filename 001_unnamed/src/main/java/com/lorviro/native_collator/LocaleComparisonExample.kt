/*
 * Logs, under one tag, how fixed sample lists of file names, accented Latin words, CJK text and
 * numbered labels come out when sorted by plain String order, by naturalSort and by sortByLocale
 * with explicit or default locales. Each public function stands alone: it builds its own list,
 * logs the original order, then logs each sorted result either numbered or one per line. The
 * sample lists are read-only and are not changed by sorted or sortByLocale, which return new
 * lists. Results go only to Log.d; nothing is returned to callers.
 */
package com.lorviro.native_collator

import android.os.Build
import android.util.Log
import java.util.Locale

/**
 * 对比不同排序方法的效果
 */
object LocaleComparisonExample {

    private const val TAG = "LocaleComparison"

    /**
     * 全面对比所有排序方法
     */
    fun compareAllMethods() {
        Log.d(TAG, "========== 比较不同排序方法 ==========")
        Log.d(TAG, "Android API Level: ${Build.VERSION.SDK_INT}")

        val testData = listOf(
            // ASCII
            "file10.txt",
            "file2.txt",
            "File1.txt",

            // Chinese
            "文档3",
            "文档10",

            // European accents
            "résumé.pdf",
            "resume.pdf",
            "Über.txt",
            "uber.txt",

            // Japanese
            "日本語ファイル",
            "にほんご"
        )

        Log.d(TAG, "\n原始列表:")
        // index + 1 numbers the logged entries from 1 rather than 0.
        testData.forEachIndexed { index, s -> Log.d(TAG, "${index + 1}. $s") }

        // 方法 1: 标准 compareTo 排序
        Log.d(TAG, "\n=== 方法1: 标准 compareTo 排序 ===")
        // Plain String order compares UTF-16 units, so "File1.txt" precedes "file10.txt" ('F' <
        // 'f') and "file10.txt" precedes "file2.txt" ('1' < '2'); this is the baseline the other
        // methods are set against.
        testData.sorted().forEachIndexed { index, s ->
            Log.d(TAG, "${index + 1}. $s")
        }

        // 方法 2: 自定义自然排序
        Log.d(TAG, "\n=== 方法2: 自定义自然排序 (符号>数字>中文>字母) ===")
        testData.naturalSort().forEachIndexed { index, s ->
            Log.d(TAG, "${index + 1}. $s")
        }

        // 方法 3: Locale-aware 排序 - 中文环境
        Log.d(TAG, "\n=== 方法3: Locale-aware 排序（中文） ===")
        // Each sortByLocale call builds a fresh comparator through SmartLocaleComparator.create,
        // so the three runs below differ only in the locale passed.
        testData.sortByLocale(Locale.CHINA).forEachIndexed { index, s ->
            Log.d(TAG, "${index + 1}. $s")
        }

        // 方法 4: Locale-aware 排序 - 日文环境
        Log.d(TAG, "\n=== 方法4: Locale-aware 排序（日文） ===")
        testData.sortByLocale(Locale.JAPAN).forEachIndexed { index, s ->
            Log.d(TAG, "${index + 1}. $s")
        }

        // 方法 5: Locale-aware 排序 - 英文环境
        Log.d(TAG, "\n=== 方法5: Locale-aware 排序（英文） ===")
        testData.sortByLocale(Locale.US).forEachIndexed { index, s ->
            Log.d(TAG, "${index + 1}. $s")
        }
    }

    /**
     * 演示动态切换环境
     */
    fun dynamicLocaleSwitch() {
        Log.d(TAG, "========== 动态切换语言环境 ==========")

        val data = listOf("Apple", "阿里", "あいう", "Über", "10", "2")

        val locales = listOf(
            Locale.US to "英文",
            Locale.CHINA to "中文",
            Locale.JAPAN to "日文",
            Locale.GERMANY to "德文"
        )

        Log.d(TAG, "\n原始列表: $data")

        // Each Pair destructures into the locale used for sorting and the label logged before its
        // result.
        locales.forEach { (locale, name) ->
            Log.d(TAG, "\n使用 $name 环境排序:")
            // Every pass sorts the same unchanged data list into a new list, so each locale starts
            // from the original order.
            val sorted = data.sortByLocale(locale)
            Log.d(TAG, sorted.joinToString(", "))
        }
    }

    /**
     * 实际应用场景对比
     */
    fun macOSStyleComparison() {
        Log.d(TAG, "========== macOS Finder 风格对比 ==========")

        val files = listOf(
            "@special",      // 符号
            "File 2",        // 空格 + 数字
            "file 10",
            "File 1",
            "文档.txt",      // 中文
            "README.md",
            "readme.txt"
        )

        Log.d(TAG, "\n原始列表:")
        files.forEach { Log.d(TAG, it) }

        Log.d(TAG, "\nmacOS Finder 风格 (Locale-aware):")
        // With no argument sortByLocale uses Locale.getDefault(), so this output, unlike the
        // explicit-locale runs, depends on the device's current locale.
        files.sortByLocale().forEach { Log.d(TAG, it) }

        Log.d(TAG, "\n自定义规则 (符号>数字>中文>字母):")
        files.naturalSort().forEach { Log.d(TAG, it) }
    }

    /**
     * 性能对比（简化版）
     */
    fun performanceTest() {
        Log.d(TAG, "========== 性能测试 ==========")

        // Because 17 and 1000 share no factor, it * 17 % 1000 over 1..1000 hits every value 0..999
        // exactly once in scrambled order: 1 gives 17, 59 gives 3 (1003 % 1000), 1000 gives 0, so
        // the list holds 1000 distinct names.
        val largeDataset = (1..1000).map { "file${it * 17 % 1000}.txt" }

        // 标准排序
        var start = System.nanoTime()
        // The sorted copy is discarded; only the time around the call is used.
        largeDataset.sorted()
        // Nanoseconds divided by 1_000_000.0 give milliseconds as a Double, e.g. 2_500_000 ns is
        // logged as 2.5ms.
        var standardTime = (System.nanoTime() - start) / 1_000_000.0
        Log.d(TAG, "标准排序: ${standardTime}ms")

        // 自定义自然排序
        start = System.nanoTime()
        largeDataset.naturalSort()
        var naturalTime = (System.nanoTime() - start) / 1_000_000.0
        Log.d(TAG, "自定义自然排序: ${naturalTime}ms")

        // Locale-aware 排序
        start = System.nanoTime()
        largeDataset.sortByLocale()
        var localeTime = (System.nanoTime() - start) / 1_000_000.0
        Log.d(TAG, "Locale-aware 排序: ${localeTime}ms")
    }

    /**
     * 测试重音符号处理
     */
    fun testAccentsAndDiacritics() {
        Log.d(TAG, "========== 重音符号测试 ==========")

        val accented = listOf(
            "cafe", "café", "Café", "CAFÉ",
            "resume", "résumé", "Resume",
            "über", "uber", "Über"
        )

        Log.d(TAG, "\n原始列表:")
        accented.forEach { Log.d(TAG, it) }

        Log.d(TAG, "\n英文环境排序 (忽略重音):")
        // The same list is sorted under three locales, so differences between these logs come only
        // from the locale passed to sortByLocale.
        accented.sortByLocale(Locale.US).forEach { Log.d(TAG, it) }

        Log.d(TAG, "\n法文环境排序:")
        accented.sortByLocale(Locale.FRANCE).forEach { Log.d(TAG, it) }

        Log.d(TAG, "\n德文环境排序:")
        accented.sortByLocale(Locale.GERMANY).forEach { Log.d(TAG, it) }
    }

    /**
     * 测试 CJK 文字排序
     */
    fun testCJKSorting() {
        Log.d(TAG, "========== CJK 文字排序测试 ==========")

        val cjkStrings = listOf(
            "阿里巴巴", "百度", "腾讯", "字节跳动",
            "あいうえお", "かきくけこ", "アイウエオ",
            "가나다", "아이우"
        )

        Log.d(TAG, "\n原始列表:")
        cjkStrings.forEach { Log.d(TAG, it) }

        Log.d(TAG, "\n中文环境排序:")
        cjkStrings.sortByLocale(Locale.CHINA).forEach { Log.d(TAG, it) }

        Log.d(TAG, "\n日文环境排序:")
        cjkStrings.sortByLocale(Locale.JAPAN).forEach { Log.d(TAG, it) }

        Log.d(TAG, "\n韩文环境排序:")
        cjkStrings.sortByLocale(Locale.KOREA).forEach { Log.d(TAG, it) }
    }

    /**
     * 测试数字自然排序
     */
    fun testNumericSorting() {
        Log.d(TAG, "========== 数字自然排序测试 ==========")

        val numbers = listOf(
            "第1章", "第2章", "第10章", "第20章", "第3章",
            "v1.2.3", "v1.10.0", "v1.2.10"
        )

        Log.d(TAG, "\n原始列表:")
        numbers.forEach { Log.d(TAG, it) }

        Log.d(TAG, "\n使用 ICU 数字排序:")
        // No locale is passed, so the order of these chapter and version labels follows
        // Locale.getDefault().
        numbers.sortByLocale().forEach { Log.d(TAG, it) }
    }
}
