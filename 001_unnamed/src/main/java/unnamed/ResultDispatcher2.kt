/*
 * Works as a Runnable whose target and payload are cast according to kind. Kind 0 stores a found
 * DLNA device in the manager's devices under its uuid, unless its name is excluded, then notifies
 * "found" and refreshes. Other kinds put a photo list on the page's view model and launch
 * CheckStatusEmitter when the list is empty.
 */
package unnamed

class ResultDispatcher2(
    private val kind: Int,
    private val target: Any,
    private val payload: Any,
) : Runnable

{
    override fun run()
    {
        when (kind) {
            0 -> {
                val receiver = target as DlnaManager
                val device = payload as DlnaDevice
                if (!receiver.excludedNames.contains(device.details.name))
                {
                    receiver.devices[device.uuid] = device
                    receiver.notifyChanged("found")
                    receiver.refresh()
                }
            }
            else -> {
                val receiver = target as PhotoListPage
                val result = payload as kotlin.collections.ArrayList<*>
                receiver.viewModel.photos = result
                if (result.isEmpty())
                {
                    receiver.launch(block = CheckStatusEmitter(receiver, null))
                }
            }
        }
    }
}
