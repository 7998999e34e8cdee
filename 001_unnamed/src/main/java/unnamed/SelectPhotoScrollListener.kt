/*
 * Drives the local photo picker grid while it scrolls. It pauses and resumes image requests
 * through the activity's gate, prefetches thumbnails around the visible rows, refreshes the sticky
 * header, and asks for more data on downward scrolls. Scroll state changes handle the coarse
 * cases: pausing on settle and resuming on idle. Per-frame deltas decide earlier resumes. Fast
 * scrolling turns off gate control, prefetching, window recognition and load-more. A released gate
 * turns off only the pause and resume logic.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView

import com.welririx.trimphotolib.module.album.localpic.newpicker.SelectLocalPhotoActivity
import com.welririx.trimphotolib.module.album.localpic.newpicker.ThumbnailPrefetcher

import java.util.LinkedHashMap
import java.util.LinkedHashSet

import kotlin.math.abs

/**
 * RecyclerView 滚动监听器，负责：
 * - 滚动时暂停/恢复图片请求（阈值判断）
 * - loadMoreIfNeeded 触发
 * - 吸顶标题更新
 * - 滚动时预取可见范围相邻行缩略图
 * - 冻结状态下跳过预取
 */
class SelectPhotoScrollListener(
    val activity: SelectLocalPhotoActivity
) : RecyclerView.OnScrollListener() {
    /** Slow frames seen in a row while paused, and the last scroll direction (-1, 0 or 1). */
    private var slowFrames = 0
    /**
     * Updated only when the gate pauses or resumes, not on every frame, so a reversal is measured
     * against that point.
     */
    private var lastDirection = 0

    /**
     * The gate is marked paused first, so the isPaused branch in onScrolled takes effect on the
     * next frame.
     */
    private fun pause(gate: ImageRequestGate) {
        gate.isPaused = true
        activity.imageRequestManager.pauseRequests()
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (!activity.isFastScrolling) {
            activity.imageRequestGate.let { gate ->
                if (!gate.isReleased) {
                    // DRAGGING falls through, so a drag leaves the gate as it is. SETTLING resets
                    // the slow-frame count so that a fling starts counting afresh.
                    when (newState) {
                        RecyclerView.SCROLL_STATE_IDLE -> gate.resume()
                        RecyclerView.SCROLL_STATE_SETTLING -> {
                            slowFrames = 0; pause(gate)
                        }
                    }
                }
            }
        }
        activity.updateStickyHeader()
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (!activity.isFastScrolling) {
                activity.prefetchVisibleThumbnails()
                activity.startWindowRecognition()
            }
        } else {
            // Any non-idle state cancels the window task. It is started again only on idle, and
            // only when not fast scrolling.
            activity.cancelWindowTask()
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // 冻结状态下跳过图片请求控制
        if (!activity.isFastScrolling) {
            // 分级策略：
            // - 大速度（>=900）：直接 pause，依赖 IDLE 恢复
            // - 方向反转且速度不大（<=360）：立即恢复
            // - 低速度（<=300）：连续 3 帧确认后恢复
            // - 其他：计数清零
            activity.imageRequestGate.let { gate ->
                if (!gate.isReleased) {
                    val absDy = abs(dy)
                    val newDir = dy.compareTo(0)
                    when {
                        absDy >= 900 -> {
                            slowFrames = 0
                            lastDirection = newDir
                            pause(gate)
                        }

                        gate.isPaused -> {
                            val prevDir = lastDirection
                            when {
                                // Example: the gate paused after moving down, so lastDirection is
                                // 1. A frame with dy -200 reverses within 360 and resumes at once.
                                // A frame with dy -500 falls to else and resets the count.
                                newDir != 0 && prevDir != 0 && newDir != prevDir && absDy <= 360 -> {
                                    lastDirection = newDir; gate.resume()
                                }

                                // Example: frames of 120, 80 and 40 resume on the third.
                                // slowFrames is reset only where pause is called, so after a
                                // resume it stays at 3 or more until the next pause.
                                absDy <= 300 -> {
                                    slowFrames++
                                    if (slowFrames >= 3) {
                                        lastDirection = newDir; gate.resume()
                                    }
                                }

                                else -> slowFrames = 0
                            }
                        }
                    }
                }
            }
        }
        val rvRows = activity.rows
        if (rvRows != null && dy != 0 && !activity.isFastScrolling) {
            val first = activity.layoutManager.findFirstVisibleItemPosition()
            val last = activity.layoutManager.findLastVisibleItemPosition()
            val binding = activity.binding
            val containerW = run {
                val w = binding.rvLocalPhotos.width
                // One third of the inner width. For example, 1080 px with 24 px padding on each
                // side gives (1080 - 48) / 3 = 344. Before layout the width is 0, so the result is
                // 0.
                if (w > 0) (w - binding.rvLocalPhotos.paddingLeft - binding.rvLocalPhotos.paddingRight) / 3 else 0
            }
            val prefetcher = activity.thumbnailPrefetcher
            // A first or last position of -1 means no item is visible, so nothing is prefetched.
            if (dy != 0 && containerW >= 0 && first != -1 && last != -1) {
                // 预取可见区域上方与下方各 6 行
                val keys = LinkedHashSet<String>()
                val requests = LinkedHashMap<String, ThumbnailPrefetcher.Request>()
                if (dy > 0) {
                    // Both calls fill the same keys set and requests map, which are then submitted
                    // together in a single call.
                    ThumbnailPrefetcher.collectBackward(rvRows, first - 1, first - 6, containerW, keys, requests)
                    ThumbnailPrefetcher.collectForward(rvRows, last + 1, last + 6, containerW, keys, requests)
                } else {
                    // maxOf(6, 1) is 6, so upward scrolls gather the same rows as downward ones.
                    ThumbnailPrefetcher.collectBackward(rvRows, first - 1, first - maxOf(6, 1), containerW, keys, requests)
                    ThumbnailPrefetcher.collectForward(rvRows, last + 1, last + 6, containerW, keys, requests)
                }
                prefetcher.submit(keys, requests)
            }
        }
        activity.updateStickyHeader()
        // Only downward scrolls (dy > 0) can trigger loading more data.
        if (dy > 0 && !activity.isFastScrolling) activity.loadMoreIfNeeded()
    }
}

/** The local picker's grid scroll listener. */
typealias LocalPhotoScrollListener = SelectPhotoScrollListener
