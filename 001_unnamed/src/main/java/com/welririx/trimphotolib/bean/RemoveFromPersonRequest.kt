/*
 * Pairs a person id with the user photo ids to take off that person.
 */
package com.welririx.trimphotolib.bean

data class RemoveFromPersonRequest(val personId: Int, val userPhotoIds: List<Int>)
