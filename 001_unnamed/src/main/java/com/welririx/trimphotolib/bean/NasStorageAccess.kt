/*
 * Holds two access flags; hadOtherAccessPath defaults to false when omitted.
 */
package com.welririx.trimphotolib.bean

data class NasStorageAccess(
    var hadAccess: Boolean,
    var hadOtherAccessPath:Boolean = false,
)
