/*
 * Holds a mutable boolean status together with an Ids value.
 */
package com.welririx.trimphotolib.bean

data class CollectStatus(
    var status: Boolean,
    var ids: Ids
)
