/*
 * Checks that a SettingSelectorLayout built from three labels with index 2 starts with row 2
 * selected. Clicking row 0 must report 0 to the callback and move the selected state to that row,
 * leaving the earlier row unselected.
 */
package com.welririx.trimphotolib.views

import org.robolectric.RuntimeEnvironment
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The preferences' option lists (upload and move/copy collisions): one row selected, a tap moves the selection. */
@RunWith(RobolectricTestRunner::class)
class SettingSelectorLayoutTest {

    @Test
    fun aTappedOptionIsTheOnlySelectedOneAndIsReported() {
        val context = RuntimeEnvironment.getApplication() as Context
        val selector = SettingSelectorLayout(context, null)
        val picked = mutableListOf<Int>()
        selector.setItems(listOf("ignore", "overwrite", "ask"), 2) { picked.add(it) }
        // The rows are read from the binder's content layout by child index, and that index is the
        // label's position in the list.
        val rows = selector.mBinder.layoutContent

        assertTrue(rows.getChildAt(2).isSelected)
        rows.getChildAt(0).performClick()

        assertEquals(listOf(0), picked)
        assertTrue(rows.getChildAt(0).isSelected)
        assertFalse(rows.getChildAt(2).isSelected)
    }
}
