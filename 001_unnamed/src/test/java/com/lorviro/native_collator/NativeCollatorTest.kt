/*
 * Checks NativeCollatorHelper's natural ordering: runs of digits compare by their numeric value,
 * Chinese text orders by pinyin through the naturalSort extension, and a zero-padded number comes
 * before the same number followed by more text. Each input is given in a shuffled or reversed
 * order, so the sort has to move items.
 */
package com.lorviro.native_collator

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NativeCollatorTest {

    @Test
    fun fileNamesSortWithTheirNumbersAsNumbers() {
        // Plain code-point order would give photo1, photo10, photo2; here 10 must follow 2.
        assertEquals(listOf("photo1.jpg", "photo2.jpg", "photo10.jpg"),
            NativeCollatorHelper.sortStringsNatural(listOf("photo10.jpg", "photo2.jpg", "photo1.jpg")))
        // Only the sign is checked: 9 against 10 must be negative.
        assertTrue(NativeCollatorHelper.compareStringsNatural("a9", "a10") < 0)
    }

    @Test
    fun chineseNamesSortByTheirPinyin() {
        // bei (北京) before shang (上海) before zhong (中国), whatever the code points say.
        assertEquals(listOf("北京", "上海", "中国"), listOf("中国", "上海", "北京").naturalSort())
    }

    @Test
    fun aNumberWithLeadingZerosSortsBeforeTheSameNumberWithMoreText() {
        assertEquals(listOf("track01", "track1a", "track1b"),
            NativeCollatorHelper.sortStringsNatural(listOf("track1b", "track01", "track1a")))
    }
}
