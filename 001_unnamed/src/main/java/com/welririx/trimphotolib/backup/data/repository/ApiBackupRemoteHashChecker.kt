/*
 * Asks the backup server which of the given file hashes it already holds. Input hashes are
 * trimmed, lowercased and stripped of blanks and duplicates before the request. The reply's "list"
 * entry is normalized the same way, so returned hashes compare directly with normalized local
 * ones.
 */
package com.welririx.trimphotolib.backup.data.repository

import java.util.Locale
import unnamed.HashChecker
import unnamed.PhotoHttpUtil
import unnamed.TrimPhotoApi

class ApiBackupRemoteHashChecker(
    private val apiProvider: () -> TrimPhotoApi = {
        PhotoHttpUtil.getApiService()
    },
) : HashChecker {
    override suspend fun checkExistingHashes(fileHashes: List<String>): HashChecker.CheckResult {
        // Example: [" AB ", "ab", ""] becomes ["ab"].
        val normalizedHashes = fileHashes
            .asSequence()
            .map { it.normalizedHash() }
            .filter { it.isNotEmpty() }
            .distinct()
            .toList()
        // Skips the network request when no usable hash remains.
        if (normalizedHashes.isEmpty()) {
            return HashChecker.CheckResult.Success(emptySet())
        }

        val response = PhotoHttpUtil.requestNetworkSuspend {
            apiProvider().getBackupFileHashes(
                buildHashFileExistParams(normalizedHashes),
            )
        }
        // A failed response yields Failure, distinct from Success with an empty set.
        if (!response.isSuccess()) return HashChecker.CheckResult.Failure
        return HashChecker.CheckResult.Success(extractExistingHashes(response.data))
    }

    // Collapses Failure into an empty set, so callers cannot tell a failed check from no matches.
    suspend fun findExistingHashes(fileHashes: List<String>): Set<String> {
        return when (val result = checkExistingHashes(fileHashes)) {
            HashChecker.CheckResult.Failure -> emptySet()
            is HashChecker.CheckResult.Success -> result.existingHashes
        }
    }

    companion object {
        private const val EXISTING_HASH_LIST_KEY = "list"

        fun buildHashFileExistParams(fileHashes: List<String>): HashMap<String, Any> {
            return hashMapOf("fileHash" to fileHashes)
        }

        /**
         * Null data or a missing "list" key gives an empty set.
         */
        fun extractExistingHashes(data: Map<String, List<String>>?): Set<String> {
            return data
                ?.get(EXISTING_HASH_LIST_KEY)
                .orEmpty()
                .asSequence()
                .map { hash -> hash.normalizedHash() }
                .filter { hash -> hash.isNotEmpty() }
                .toSet()
        }

        private fun String.normalizedHash(): String {
            return trim().lowercase(Locale.ROOT)
        }
    }
}
