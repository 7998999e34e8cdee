/*
 * Handles the Result of a condition setting request. On success, a toast shows the success string
 * only when the returned map has isChange equal to 1, and the failure string otherwise. A failed
 * Result shows nothing.
 */
package unnamed

import com.welririx.trimphotolib.R

class ConditionResultHandler(private val fragment: AlbumListFragment<*, *>) : (Result<@JvmSuppressWildcards Any?>) -> Unit {
    override fun invoke(result: Result<Any?>) {
        result.onSuccess { value ->
            // Failures while reading the result or showing the toast are ignored
            runCatching {
                // A value that is not a map makes this cast throw; runCatching swallows the
                // exception and no toast appears.
                val map = value as HashMap<String, Any>
                val text = if (map.containsKey("isChange") && map["isChange"] == 1) {
                    fragment.getString(R.string.condition_setting_success)
                } else {
                    fragment.getString(R.string.condition_setting_fail)
                }
                ToastUtil.show(fragment, text)
            }
        }
    }
}
