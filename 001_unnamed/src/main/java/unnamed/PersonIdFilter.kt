/*
 * Works as a one-argument callback whose branch is picked by kind. Kind 0 treats owner as the
 * person detail screen and the value as a list of ids, drops the shown person's id and starts a
 * PersonIdRequestTask in the view model's scope. Any other kind passes the value to
 * VideoBitrateController.onBufferingChanged as a buffering flag.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.welririx.trimphotolib.module.explore.activity.PersonDetailActivity
import com.lorviro.player.widget.controller.VideoBitrateController
import kotlinx.coroutines.launch

class PersonIdFilter(
    private val owner: Any,
    private val kind: Int,
) : Function1<Any?, Any?>

{
    override fun invoke(value: Any?): Any?
    {
        return when (kind) {
            0 -> {
                val activity = owner as PersonDetailActivity
                @Suppress("UNCHECKED_CAST")
                val ids = value as List<Long>
                val info = activity.personInfo
                if (info != null)
                {
                    // Each id is cut to Int with toInt before comparing, so an id is dropped only
                    // when its Int value equals the person's id; if personInfo has become null,
                    // the id is kept.
                    val filtered = ids.filter { it.toInt() != (activity.personInfo?.id ?: return@filter true) }.toMutableList()

                    val viewModel = activity.viewModel
                    val gid = info.id
                    // Nothing is launched when personInfo is null, yet Unit is still returned.
                    viewModel.viewModelScope.launch(block = PersonIdRequestTask(gid, null, viewModel, filtered))
                }
                Unit
            }
            else -> {
                VideoBitrateController.onBufferingChanged(owner as VideoBitrateController, value as Boolean)
            }
        }
    }
}
