/*
 * Holds everything a backup status card needs to render one state, as an immutable value. The
 * derived getters expose the same values under the card's own names, so both naming schemes always
 * agree.
 */
package unnamed

import androidx.annotation.DrawableRes

data class BackupViewState(
    val statusKey: String,
    val statusType: BackupStatus?,
    val title: String,
    val description: String,
    @param:DrawableRes val iconRes: Int,
    val statusIconText: String,
    val showRetry: Boolean,
    val showScanProgress: Boolean = false,
    val showProgressAnimation: Boolean,
    val shouldRefreshProgress: Boolean,
    val isInterrupted: Boolean,
    val isPausedForLowBattery: Boolean,
    val completedCount: Int,
    val totalCount: Int,
    val pendingCount: Int,
    val pendingSizeBytes: Long,
    val progressPercent: Float
) {
    // The status card's names for the same fields.
    val isAnimating: Boolean get() = showProgressAnimation
    /**
     * Each alias is computed on read, so a copy() that changes the source field changes the alias
     * too.
     */
    val statusDesc: String get() = description
    val progress: Float get() = progressPercent
    val statusText: String get() = title
    val iconText: String get() = statusIconText
}
