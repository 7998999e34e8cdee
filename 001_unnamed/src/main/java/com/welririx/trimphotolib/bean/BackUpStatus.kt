package com.welririx.trimphotolib.bean

import unnamed.ls

/**
 * Holds a status value of type ls with its desc; both fields can be reassigned.
 */
data class BackUpStatus(
    var type: ls,
    var desc: String,
)
