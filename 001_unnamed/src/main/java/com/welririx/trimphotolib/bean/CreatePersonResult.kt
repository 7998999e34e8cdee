/*
 * Response carrying the integer id assigned to the created person.
 */
package com.welririx.trimphotolib.bean

data class CreatePersonResult(
    val id: Int
)
