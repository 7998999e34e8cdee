/*
 * Maps one input to a result chosen by kind: kind 0 settles an upload token in the task registry,
 * and any other kind builds a dynamic-photo lookup key from a photo's trimmed name and size.
 */
package unnamed

import com.welririx.trimphotolib.bean.PhotoDetail
import kotlinx.coroutines.launch

class MappingFunction2(@JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val token = p1 as UploadAuth.CacheKeyHolder
                val networkKey = token.networkKey
                val endpoint = token.endpoint
                val expiresAt = token.expiresAt

                val settlementReceipt = PhotoUploadHelper.taskRegistry.settle(
                    networkKey, endpoint, expiresAt, TaskNameFactory(networkKey)
                )
                // No receipt yields false. A receipt reporting a started task also triggers
                // processing of pending notices on the notice handler's scope.
                if (settlementReceipt == null) {
                    false
                } else {
                    if (settlementReceipt.started) {
                        val noticeHandler = PhotoUploadHelper.noticeHandler
                        noticeHandler.scope.launch { noticeHandler.processPending() }
                    }
                    true
                }
            }

            else -> {
                val info = p1 as PhotoDetail.PhotoInfo
                val path = info.fileName
                val trimmed = path?.trim()
                // A missing name becomes an empty-string key.
                DynamicPhotoMatcher.DynamicPhotoCandidateKey(trimmed ?: "", info.fileSize)
            }
        }
    }
}
