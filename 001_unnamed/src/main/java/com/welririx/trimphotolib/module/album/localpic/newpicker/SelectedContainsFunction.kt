/*
 * Answers whether an index is in the held selection set.
 */
package com.welririx.trimphotolib.module.album.localpic.newpicker

internal class SelectedContainsFunction(private val receiver: HashSet<Int>) : Function1<Int, Boolean> {

    override fun invoke(p1: Int): Boolean {
        return receiver.contains(p1)
    }
}
