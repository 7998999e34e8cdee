/*
 * Immutable value pairing an integer id with a list of candidate integer ids.
 */
package com.welririx.trimphotolib.bean

data class MergePersonRequest(
    val candidateList: List<Int>,
    val id: Int
) {
    override fun toString(): String {
        return "MergePersonRequest(candidateList=$candidateList, id=$id)"
    }
}
