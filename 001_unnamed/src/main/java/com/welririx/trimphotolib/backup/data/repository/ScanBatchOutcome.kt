/*
 * Pairs the number of items a scan batch processed with whether it completed, was cancelled or
 * lacked permission, and the companion factories build each case.
 */
package com.welririx.trimphotolib.backup.data.repository

data class ScanBatchOutcome(
    val scannedCount: Int,
    val status: Status
) {
    enum class Status {
        COMPLETED,
        CANCELLED,
        NO_PERMISSION
    }

    val isCompleted: Boolean
        get() = status == Status.COMPLETED

    companion object {
        fun cancelled(count: Int): ScanBatchOutcome =
            ScanBatchOutcome(count, Status.CANCELLED)

        fun completed(count: Int): ScanBatchOutcome =
            ScanBatchOutcome(count, Status.COMPLETED)

        /**
         * The count is fixed at zero here, while the other two factories carry the caller's count.
         */
        fun noPermission(): ScanBatchOutcome = ScanBatchOutcome(0, Status.NO_PERMISSION)
    }
}
