/*
 * Backup source selection: type defaults to All, and the path and bucket lists start empty.
 */
package com.welririx.trimphotolib.bean

import unnamed.BackupSourceType as BackupType

data class BackupSource(
    var type: BackupType = BackupType.All,
    var paths: List<String> = listOf(),
    var bucketIds: List<String> = listOf()
)
