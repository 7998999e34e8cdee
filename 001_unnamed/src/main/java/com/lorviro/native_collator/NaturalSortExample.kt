/*
 * Demonstrates NaturalStringComparator by sorting fixed sample lists through the naturalSort
 * extension and logging each list, numbered from 1, to Logcat under TAG. Each method builds its
 * own data and shares nothing with the others, so they can be called in any order. The samples
 * cover leading symbols, embedded numbers, Chinese names and mixed letter case.
 */
package com.lorviro.native_collator

import android.util.Log

/**
 * 自然排序示例和测试类
 */
object NaturalSortExample {
    
    private const val TAG = "NaturalSortExample"
    
    /**
     * 运行测试示例
     */
    fun runExample() {
        Log.d(TAG, "========== 自然排序示例 ==========")
        
        // Expected grouping after sorting: names starting with a symbol come first, ordered by
        // code unit so '!' precedes '#' and '#' precedes '@'. The two names starting with digits
        // follow, with 2022 before 2023. Chinese names come next, then names starting with ASCII
        // letters, compared without regard to case.
        val testData = listOf(
            "@readme.md",           // 符号
            "#hash.txt",            // 符号
            "!important.txt",       // 符号
            "file2.txt",
            "file11.txt",
            "file1.txt",
            "file100.txt",
            "文件3.doc",            // 中文
            "文件1.doc",
            "阿里巴巴.txt",
            "百度.txt",
            "腾讯.txt",
            "字节跳动.txt",
            "abc.txt",              // 小写字母
            "XYZ.txt",              // 大写字母
            "Apple.txt",            // 大写开头
            "banana.txt",           // 小写开头
            "CHERRY.txt",           // 全大写
            "2023报告.pdf",        // 数字开头
            "2022报告.pdf",
            "readme123.md",
            "readme12.md"
        )
        
        Log.d(TAG, "\n原始列表:")
        testData.forEachIndexed { index, item -> Log.d(TAG, "${index + 1}. $item") }
        
        val sorted = testData.naturalSort()
        
        Log.d(TAG, "\n排序后 (符号 > 数字 > 中文 > 字母):")
        sorted.forEachIndexed { index, item -> Log.d(TAG, "${index + 1}. $item") }
        
        Log.d(TAG, "\n========== 测试完成 ==========")
    }
    
    /**
     * 测试不同的比较场景
     */
    fun compareExample(str1: String, str2: String) {
        // A fresh comparator is made on each call. For example, compareExample("file2", "file10")
        // logs "file2 < file10" because the number runs 2 and 10 are compared by value.
        val comparator = NaturalStringComparator()
        val result = comparator.compare(str1, str2)
        
        val symbol = when {
            result < 0 -> "<"
            result > 0 -> ">"
            else -> "="
        }
        
        Log.d(TAG, "比较结果: $str1 $symbol $str2")
    }
    
    /**
     * 测试大小写不敏感排序
     */
    fun testCaseInsensitiveSort() {
        Log.d(TAG, "========== 字母不区分大小写排序测试 ==========")
        
        // "Apple", "apple" and "APPLE" have the same lowercase text and the same length, so
        // compare returns 0 and the stable sort keeps them in input order. The Banana group
        // follows, and the Cherry group comes last.
        val testData = listOf(
            "Apple", "apple", "APPLE",
            "Banana", "banana", "BANANA",
            "Cherry", "cherry"
        )
        
        val sorted = testData.naturalSort()
        
        Log.d(TAG, "\n不区分大小写排序结果:")
        sorted.forEachIndexed { index, item -> Log.d(TAG, "${index + 1}. $item") }
    }
    
    /**
     * 测试中文拼音排序
     */
    fun testChinesePinyin() {
        Log.d(TAG, "========== 中文拼音排序测试 ==========")
        
        val testData = listOf(
            "张三",
            "李四",
            "王五",
            "赵六",
            "阿强",
            "白云",
            "陈明"
        )
        
        val sorted = testData.naturalSort()
        
        Log.d(TAG, "\n按拼音排序:")
        sorted.forEachIndexed { index, item -> Log.d(TAG, "${index + 1}. $item") }
    }
    
    /**
     * 测试数字自然排序
     */
    fun testNumberNaturalSort() {
        Log.d(TAG, "========== 数字自然排序测试 ==========")
        
        // Each name splits into runs such as 第, 10, 章, "." and "txt". The first runs are equal, so
        // the number run decides by value, giving 1, 2, 3, 10, 20.
        val testData = listOf(
            "第10章.txt",
            "第2章.txt",
            "第1章.txt",
            "第20章.txt",
            "第3章.txt"
        )
        
        val sorted = testData.naturalSort()
        
        Log.d(TAG, "\n自然排序结果:")
        sorted.forEachIndexed { index, item -> Log.d(TAG, "${index + 1}. $item") }
    }
}
