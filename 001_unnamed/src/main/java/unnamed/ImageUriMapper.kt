/*
 * Works as a no-argument function; equal entries share one map key, which keeps the value resolved
 * last.
 */
package unnamed

import android.net.Uri

/** 将每个条目映射为其 uri 经 mediaProvider 解析得到的值。 */
class ImageUriMapper(
    private val media: ObserverContext,
    private val entries: List<ImageSource.Entry>,
) : Function0<Map<ImageSource.Entry, UploadValue>> {
    override fun invoke(): Map<ImageSource.Entry, UploadValue> =
        entries.associateWith { e -> media.mediaProvider.resolve(Uri.parse(e.uri)) }
}
