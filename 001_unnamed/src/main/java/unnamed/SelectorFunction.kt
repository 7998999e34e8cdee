/*
 * Type zero returns a span's block index; other types pass a result to the upload plugin's status
 * update.
 */
package unnamed

import com.lorviro.app.plugin.TRIMUploadPluginImpl

class SelectorFunction(
    val type: Int
) : Function1<Any, Any> {
    override fun invoke(p1: Any): Any {
        return if (type == 0) {
            (p1 as WrittenSpan).blockIndex
        }else{
            TRIMUploadPluginImpl.onUpdateControlStatus(p1 as Result<*>)
        }
    }
}
