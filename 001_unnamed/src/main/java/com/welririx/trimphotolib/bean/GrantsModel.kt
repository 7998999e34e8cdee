/*
 * Describes one grant; every field is nullable and defaults to null.
 */
package com.welririx.trimphotolib.bean

data class GrantsModel(
    val targetName: String? = null,
    val targetId: Long? = null,
    val permission: String? = null,
    val type: String? = null
)
