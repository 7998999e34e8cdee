/*
 * Packs two unrelated callbacks into one Function1, picked by kind. Kind 0 forwards a notification
 * payload to CharNotificationHandler.d, and any other kind handles a person picked on
 * PersonDetailActivity. first and second hold that branch's receiver and argument and are cast on
 * every call, so a mismatched kind or type throws ClassCastException.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.signify.hue.flutterreactiveble.ProtobufModel
import com.signify.hue.flutterreactiveble.channelhandlers.CharNotificationHandler
import com.welririx.trimphotolib.bean.PersonResult
import com.welririx.trimphotolib.module.explore.activity.PersonDetailActivity
import kotlinx.coroutines.launch

class DispatchLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : kotlin.jvm.functions.Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? =
        when (kind) {
            0      -> CharNotificationHandler.d(
                first as CharNotificationHandler,
                second as ProtobufModel.NotifyCharacteristicRequest,
                value as ByteArray?,
            )
            else -> {
                val activity = first as PersonDetailActivity
                @Suppress("UNCHECKED_CAST")
                val updates  = second as java.util.ArrayList<Int>
                val result   = value as PersonResult.PersonInfo?
                if (result == null) {
                    val info = activity.personInfo
                    if (info != null) {
                        val viewModel = activity.viewModel
                        // The id is read before launch, so the coroutine uses the person shown at
                        // this moment even if personInfo changes later.
                        val personId = info.id
                        viewModel.viewModelScope.launch {
                            viewModel.loadUserPhotos(personId, updates)
                        }
                    }
                } else {
                    activity.pendingPersonInfo = result
                    val current = activity.personInfo
                    if (current != null) {
                        val viewModel = activity.viewModel
                        val fromId = current.id
                        val toId = result.id
                        viewModel.viewModelScope.launch {
                            viewModel.transferPhotos(fromId, toId, updates)
                        }
                    }
                }
                Unit
            }
        }
}
