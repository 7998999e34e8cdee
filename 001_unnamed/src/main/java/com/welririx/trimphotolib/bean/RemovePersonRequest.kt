/*
 * Carries only a list of integer person ids, serialized under the name "ids".
 */
package com.welririx.trimphotolib.bean

data class RemovePersonRequest(val ids: List<Int>)
