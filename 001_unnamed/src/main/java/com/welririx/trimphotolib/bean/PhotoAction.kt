/*
 * Pairs an ActionType with an optional map of named parameters, null by default.
 */
package com.welririx.trimphotolib.bean

import unnamed.ActionType

data class PhotoAction(
    val actionType: ActionType,
    val params: HashMap<String, Any>? = null
)
