/*
 * Deletes a subtitle by passing the stream's guid and language name to helper.api.deleteSubtitle,
 * sending nulls as empty strings, and returns its result.
 */
package unnamed

import com.lorviro.nativevideo.entity.SubtitleStream

class DeleteSubtitleCoroutine(private val helper: SubtitleCache, private val stream: SubtitleStream) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val params = HashMap<String, Any>()
        params.put("subtitle_guid", this.stream.guid ?: "")
        params.put("label", this.stream.languageName ?: "")
        return this.helper.api.deleteSubtitle(params)
    }
}
