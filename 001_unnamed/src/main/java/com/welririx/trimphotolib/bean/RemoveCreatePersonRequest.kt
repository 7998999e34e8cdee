/*
 * Pairs one person id with the user photo ids to send alongside it.
 */
package com.welririx.trimphotolib.bean

data class RemoveCreatePersonRequest(val personId: Int, val userPhotoIds: List<Int>)
