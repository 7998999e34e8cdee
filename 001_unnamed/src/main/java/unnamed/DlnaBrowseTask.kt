package unnamed

import com.lorviro.miracast.dlna.dms.DLNAContentService

class DlnaBrowseTask(
    g: TaskHolder<Payload>,
    private val service: DLNAContentService
) : BaseBrowseTask(g) {
    /**
     * Each call returns a new request; the service is only read here.
     */
    override fun createControl(): AsynRequest {
        // Reading contentControl fails fast while it is still uninitialised.
        val control = service.contentControl
        return AsynRequest()
    }
}
