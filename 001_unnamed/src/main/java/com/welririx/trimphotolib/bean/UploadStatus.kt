/*
 * Holds the backup state of one uploaded file: its ids, names, time, size, target folders, extra
 * info and a status. Only status and albumId can be changed after construction.
 */
package com.welririx.trimphotolib.bean

/**
 * 备份状态
 */
data class UploadStatus(
    val uploadId: String? = null,
    val localId: String? = null,
    val name: String? = null,
    val nasUploadName: String? = null,
    val originalName: String? = null,
    val time: Long? = null,
    val size: Long? = null,
    var status: Status? = null,
    val uploadDir: String? = null,
    val targetFolderPath: String? = null,
    val extraInfo: Map<String, String>? = null,
) {
    /**
     * albumId is declared outside the constructor, so equals, hashCode, toString and copy ignore
     * it.
     */
    var albumId: Long? = null

    enum class Status(val raw: Int) {
        NOT_START(0),
        WAIT(1),
        RUNNING(2),
        PAUSE(3),
        NOT_NETWORK(4),
        COMPLETED(5),
        FAIL(6),
        CANCEL(7),
        DELETE(8),
        WAIT_WIFI(9),
        WAIT_BATTERY(10),
        POST_PROCESSING(11),
        WAIT_FREE_SPACE(12),
        WAIT_AUTH_SPACE(13),
        IGNORE_FAIL(14),
        ;

        companion object {
            /**
             * Scans every status in order and returns the one whose code matches, or null for an
             * unknown code; for example, ofRaw(5) gives COMPLETED and ofRaw(15) gives null.
             */
            fun ofRaw(raw: Int): Status? {
                values().forEach {
                    if (it.raw == raw) {
                        return it
                    }
                }
                return null
            }
        }
    }
}
