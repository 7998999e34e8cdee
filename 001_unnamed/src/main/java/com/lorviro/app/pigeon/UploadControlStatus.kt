/*
 * Carries upload backup control state as a fixed five-slot list: toList writes both enums as raw
 * Int codes, and fromList reads the same positions back in the same order.
 */
package com.lorviro.app.pigeon

data class UploadControlStatus(
    val ctrlType: UploadFromType,
    val isOnlyBackupPhotos: Boolean,
    val isPauseBackup: Boolean,
    val isContinueBackup: Boolean,
    val pauseReason: UploadPauseReason
) {
    fun toList(): List<Any?> {
        return listOf(
            ctrlType.raw,
            isOnlyBackupPhotos,
            isPauseBackup,
            isContinueBackup,
            pauseReason.raw,
        )
    }

    companion object {
        fun fromList(__pigeon_list: List<Any?>): UploadControlStatus {
            // Slots 0 and 4 must hold known codes; an unknown one such as 9 makes ofRaw return
            // null and the !! then throws.
            val ctrlType = UploadFromType.ofRaw(__pigeon_list[0] as Int)!!
            val isOnlyBackupPhotos = __pigeon_list[1] as Boolean
            val isPauseBackup = __pigeon_list[2] as Boolean
            val isContinueBackup = __pigeon_list[3] as Boolean
            val pauseReason = UploadPauseReason.ofRaw(__pigeon_list[4] as Int)!!
            return UploadControlStatus(
                ctrlType,
                isOnlyBackupPhotos,
                isPauseBackup,
                isContinueBackup,
                pauseReason
            )
        }
    }
}
