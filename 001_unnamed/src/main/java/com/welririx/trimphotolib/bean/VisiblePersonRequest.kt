/*
 * Carries the integer ids of persons to show and persons to hide.
 */
package com.welririx.trimphotolib.bean

data class VisiblePersonRequest(
    val visibleList: List<Int>,
    val hiddenList: List<Int>,
)
