/*
 * Carries a person's id and the new name to give them.
 */
package com.welririx.trimphotolib.bean

data class PersonRenameRequest(
    val id: Int, //唯一id
    val name: String  //名字
)
