/*
 * Streams the global animator duration scale: after registering the observer on settingUri, each
 * Unit received on the owner channel triggers a read of ANIMATOR_DURATION_SCALE, defaulting to 1f,
 * which is emitted to the collector.
 */
package unnamed

import android.content.ContentResolver
import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector

/**
 * 获取动画缩放
 */
class AnimationScaleFlowCollector(
    val resolver: ContentResolver,
    val settingUri: Uri,
    val observer: ContentObserver,
    val owner: Channel<Unit>,
    val context: Context,
) {

    suspend fun collect(collector: FlowCollector<Float>) {
        resolver.registerContentObserver(settingUri, false, observer)
        try {
            for (ignored in owner) {
                val scale = android.provider.Settings.Global.getFloat(
                    context.contentResolver,
                    android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 1f
                )
                collector.emit(scale)
            }
        } finally {
            // Runs on channel close, cancellation or a failing emit, so the observer is not left
            // registered after collect ends.
            resolver.unregisterContentObserver(observer)
        }
    }
}
