package com.welririx.trimphotolib.bean

import unnamed.BackupStatus as ls

/**
 * Holds a backup status (ls, the status enum) with its desc; both fields can be reassigned.
 */
data class BackUpStatus(
    var type: ls,
    var desc: String,
)
