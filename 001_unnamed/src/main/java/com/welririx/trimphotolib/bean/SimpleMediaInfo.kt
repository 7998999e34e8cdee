/*
 * An immutable media record of id, path and modification stamp, compared by value.
 */
package com.welririx.trimphotolib.bean

data class SimpleMediaInfo(val id: String, val path: String, val modifyStamp: Long)
