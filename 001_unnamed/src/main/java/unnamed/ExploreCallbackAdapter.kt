package unnamed

import com.welririx.trimphotolib.module.explore.activity.ExploreBaseActivity

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.imagepicker.Messages

/**
 * One adapter serves two interfaces. target must be an ExploreBaseActivity for onTrigger and an
 * ImagePickerApi for onMessage, or the cast throws.
 */
class ExploreCallbackAdapter(private val target: Any) : RefreshTriggerListener,
    BasicMessageChannel.MessageHandler<Any?> {

    override fun onTrigger(layout: RefreshLayoutView) {
        (target as ExploreBaseActivity).fetchData()
    }

    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        Messages.ImagePickerApi.c(
            target as Messages.ImagePickerApi,
            message,
            reply
        )
    }
}
