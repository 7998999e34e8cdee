/*
 * Loads the set of remote file hashes, which may be null.
 */
package com.welririx.trimphotolib.backup.data.repository

import unnamed.RepositoryMarker

@RepositoryMarker
interface BackupHashRepository {
    fun loadRemoteFileHashes(): Set<String>?
}
