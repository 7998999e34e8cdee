/*
 * Tracks how many observers the shared coordinator from App2 has for a backup session, and
 * provides rectangle math for shared-element transitions. startObserverCollection runs under the
 * session lock, with the observer lock nested inside. It registers an observer for the current
 * generation, resets progress when needed, and returns that generation. onGenerationEnded releases
 * one observer of a generation; once none are left and no work is pending, it finishes or
 * continues the backup. The companion functions are pure calculations on SharedElementBounds.
 */
package unnamed

import kotlin.jvm.internal.Ref

class BackupCompletionFlow {

    fun isActive(): Boolean = App2.isActive()

    fun startObserverCollection(): Long {
        val app = App2.coordinator()

        data class Decision(
            val observerGeneration: Long,
            val activeObserverCount: Int
        )

        val d = app.run {
            val decision: Decision = synchronized(app.sessionLock) {
                val getBackupSession: BackupSession = app.sessionState.value
                val booleanRef = Ref.BooleanRef()
                // true when an observer has already been registered for the session's generation
                val alreadyComplete: Boolean = synchronized(app.observerLock) {
                    val obj: BackupCoordinator.BackupScanObserverRun? = app.pendingObserverRun
                    // True only when the pending run belongs to the current generation and has
                    // emitted at least one item.
                    val isFirstSourceEmitted: Boolean = obj != null &&
                        obj.source.generation == getBackupSession.generation &&
                        obj.source.emittedCount > 0
                    val backupState: BackupState = getBackupSession.state
                    val z: Boolean =
                        (backupState is BackupState.Finished) || (backupState is BackupState.Queued && backupState.pendingCount > 0)
                    // Reached when the state is neither Finished nor a Queued with a positive
                    // count, and no run of this generation has emitted.
                    if (!z && !isFirstSourceEmitted) {
                        // In this branch a Queued state has pendingCount at most zero, and
                        // booleanRef becomes true only when the count is exactly zero.
                        if (backupState is BackupState.Queued) {
                            booleanRef.element = backupState.pendingCount == 0
                            false
                        } else if (obj == null) {
                            app.acquireObserver(getBackupSession.generation)
                            true
                        } else {
                            // A run reaching this branch is either from another generation or from
                            // this generation without a positive emitted count; booleanRef marks
                            // only the second case with a count of exactly zero.
                            booleanRef.element = obj.source.generation == getBackupSession.generation &&
                                obj.source.emittedCount == 0
                            false
                        }
                    } else {
                        if (obj != null && obj.source.generation == getBackupSession.generation) {
                            app.pendingObserverRun = null
                        }
                        app.acquireObserver(getBackupSession.generation)
                        true
                    }
                }
                if (!alreadyComplete) {
                    // The third flag is the negation of booleanRef, so it is false only after a
                    // Queued zero count or a current-generation run with zero emitted.
                    app.resetProgress(false, false, !booleanRef.element, false)

                    app.observerCollecting = true
                    app.collectingGeneration = app.sessionState.value.generation
                }
                val value: BackupSession = app.sessionState.value
                Decision(
                    observerGeneration = value.generation,
                    activeObserverCount = synchronized(app.observerLock) {
                        // Each path calls acquireObserver exactly once: inside the first observer
                        // block when alreadyComplete is true, and here otherwise, where the true
                        // case only reads the count. The observer lock is released between the two
                        // blocks while the session lock stays held.
                        if (alreadyComplete) app.activeObserverCount else app.acquireObserver(value.generation)
                    }
                )
            }

            DiagnosticLogger.getInstance().d(
                "BackupScanDiagnostic",
                "[BackupCompletionFlow] observer_collection_started generation=${decision.observerGeneration}" +
                    " activeCount=${decision.activeObserverCount}"
            )

            decision.observerGeneration
        }
        return d
    }

    fun resetDirectAppend() {
        val app = App2.coordinator()

        synchronized(app.observerLock) {
            app.directAppendTarget = null
        }

        App2.logEvent("observer_direct_append_failed")
    }

    /**
     * Releases one active observer of [observerGeneration]; once none is left the backup is
     * either finished or continued, depending on its progress.
     */
    fun onGenerationEnded(observerGeneration: Long) {
        val app = App2.coordinator()

        val remaining: Int? = synchronized(app.observerLock) {
            val loadFieldGeneration: Long = app.sessionState.value.generation
            // Only a call for the current session generation that also owns the active observers
            // releases one; a stale generation yields null and changes nothing.
            if (observerGeneration == loadFieldGeneration &&
                app.activeObserverGeneration == observerGeneration
            ) {
                var count: Int = app.activeObserverCount
                // A count already at zero yields null, so surplus calls neither go negative nor
                // trigger completion again.
                if (count > 0) {
                    count -= 1
                    app.activeObserverCount = count
                    if (count == 0) {
                        app.observerActive = false
                        app.activeObserverGeneration = null
                    }
                    count
                } else {
                    null
                }
            } else {
                null
            }
        }

        // The completion check runs outside the observer lock, and only on the call that released
        // the last observer.
        if (remaining != null && remaining <= 0 && !app.hasPendingWork(false)) {
            val progressInfo = app.progressHolder.progress
            // Finishing needs a positive total, completed at or above it, and agreement from
            // isProgressComplete: 10 of 10 may finish, while 0 of 0 or 7 of 10 continue.
            if (progressInfo.total > 0 && progressInfo.completed >= progressInfo.total && app.isProgressComplete(
                    progressInfo
                )
            ) {
                app.finishBackup(0L)
            } else {
                app.continueBackup()
            }
        }

        App2.refreshState()
    }

    companion object {

        /**
         * 始终保持目标比例，只调整容器内的切割宽高
         */
        fun centerCrop(container: SharedElementBounds, ratio: Float, ratio2: Float): SharedElementBounds {
            if (ratio <= 0f || ratio2 <= 0f || container.width <= 0f || container.height <= 0f) {
                // 只有在比例无效或容器无效时返回原样
                return container
            }
            // 1. 计算内容缩放因子
            val scale = kotlin.math.max(container.width / ratio, container.height / ratio2)
// 2. 计算缩放后的尺寸
            val itemWidth = ratio * scale
            // Taking the larger quotient makes the box cover the container. For example, a 100x50
            // container at 0,0 with ratio 1:1 gives scale 100, a 100x100 box, left 0 and top -25,
            // so the box overflows vertically.
            val itemHeight = ratio2 * scale
// 3. 居中偏移
            val left = container.left + (container.width - itemWidth) / 2f
            val top = container.top + (container.height - itemHeight) / 2f
// 4. 返回裁剪框（保持 ratio 比例）
            return SharedElementBounds(left, top, itemWidth, itemHeight)
        }

        fun lerpRect(
            source: SharedElementBounds,
            target: SharedElementBounds,
            fraction: Float,
        ): SharedElementBounds {
            // Clamping keeps the result between source and target: a left moving from 0 to 100 at
            // fraction 0.25 gives 25, and a fraction of 1.5 acts as 1.
            val t = fraction.coerceIn(0f, 1f)

            return SharedElementBounds(
                (target.left - source.left) * t + source.left,
                (target.top - source.top) * t + source.top,
                (target.width - source.width) * t + source.width,
                (target.height - source.height) * t + source.height,
            )
        }

        fun scaleAroundParentCenter(
            child: SharedElementBounds,
            parent: SharedElementBounds,
            scale: Float,
            translationX: Float,
            translationY: Float,
        ): SharedElementBounds {
            val scaleFactor = scale.coerceAtLeast(0f)

            // 计算父容器的真实几何中心（屏幕坐标系）
            val centerX = parent.left + parent.width / 2f
            val centerY = parent.top + parent.height / 2f

            // 核心变换公式：
            // NewPos = Center + (OldPos - Center) * scale + translation
            val newLeft = centerX + (child.left - centerX) * scaleFactor + translationX
            // For a parent at 0,0 sized 200x200 the center is 100, so a child with left 50 at
            // scale 2 moves to 0 before translation; a negative scale counts as 0 and collapses
            // the child onto the center.
            val newTop = centerY + (child.top - centerY) * scaleFactor + translationY

            // 宽高缩放
            val newWidth = child.width * scaleFactor
            val newHeight = child.height * scaleFactor

            return SharedElementBounds(newLeft, newTop, newWidth, newHeight)
        }
    }
}
