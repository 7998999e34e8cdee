package unnamed

// The UPnP actions the DLNA controllers (ServiceController) send to a renderer, each answered through its
// callback on the main thread.

/**
 * One action [name] of [service] with its [inputs] (InstanceID 0 first); the answer is read by [read] and handed to
 * [callback] through [controller], a failure as its message.
 */
abstract class AvTransportAction<T>(
    private val controller: ServiceController,
    private val callback: UpnpActionListener<T>?,
    service: ServiceDescriptor?,
    name: String,
    vararg inputs: Pair<String, Any?>,
) : ActionCallback(ActionResponse(service!!.getAction(name)).apply {
    setInput("InstanceID", 0L)
    inputs.forEach { (key, value) -> setInput(key, value) }
}) {
    abstract fun read(outputs: Map<String, Any?>): T

    override fun onSuccess(response: ActionResponse<out ActionSpec<*, *>>) {
        val outputs = response.params.mapValues { it.value.value }
        val result = try {
            read(outputs)
        } catch (e: RuntimeException) {
            controller.notifyFailure(callback, "Can't parse ${response.info.name} response: $e")
            return
        }
        controller.notifySuccess(callback, result)
    }

    override fun onFailure(response: ActionResponse<out ActionSpec<*, *>>, error: ActionError, message: String) {
        controller.notifyFailure(callback, message)
    }
}

/** Seek to [target] ("HH:MM:SS", relative time). */
class SeekAction(controller: ServiceController, callback: SeekCallback, service: ServiceDescriptor?, target: String) :
    AvTransportAction<Unit>(controller, callback, service, "Seek", "Unit" to "REL_TIME", "Target" to target) {
    override fun read(outputs: Map<String, Any?>) = Unit
}

/** SetAVTransportURI with the DIDL-Lite [metadata] built from the title. */
class SetUriAction(
    uri: String, metadata: String, controller: ServiceController, callback: AddToGalleryCallback, service: ServiceDescriptor?,
) : AvTransportAction<Unit>(controller, callback, service, "SetAVTransportURI", "CurrentURI" to uri, "CurrentURIMetaData" to metadata) {
    override fun read(outputs: Map<String, Any?>) = Unit
}

/** SetAVTransportURI with the caller's own [metadata] (the app's receiver reads its session XML there). */
class SetUriMetadataAction(
    uri: String, metadata: String, controller: ServiceController, callback: SetDataSourceCallback, service: ServiceDescriptor?,
) : AvTransportAction<Unit>(controller, callback, service, "SetAVTransportURI", "CurrentURI" to uri, "CurrentURIMetaData" to metadata) {
    override fun read(outputs: Map<String, Any?>) = Unit
}

/** GetPositionInfo: the track's length and the point reached. */
class GetPositionInfoAction(controller: ServiceController, callback: DurationCallback, service: ServiceDescriptor?) :
    AvTransportAction<TrackInfo>(controller, callback, service, "GetPositionInfo") {
    override fun read(outputs: Map<String, Any?>) =
        TrackInfo(outputs["TrackDuration"]?.toString(), outputs["RelTime"]?.toString())
}

/** GetTransportInfo: the transport state (null when the renderer reports one UPnP does not name) and speed. */
class GetTransportInfoAction(controller: ServiceController, callback: StatusCallback, service: ServiceDescriptor?) :
    AvTransportAction<TransportStatusResult>(controller, callback, service, "GetTransportInfo") {
    override fun read(outputs: Map<String, Any?>) = TransportStatusResult(
        MediaStatus.entries.firstOrNull { it.name == outputs["CurrentTransportState"]?.toString() },
        outputs["CurrentSpeed"]?.toString(),
    )
}

/** GetMediaInfo: the link the renderer holds and its metadata. */
class GetMediaInfoAction(controller: ServiceController, callback: ResultCallbackAdapter, service: ServiceDescriptor?) :
    AvTransportAction<Any?>(controller, callback, service, "GetMediaInfo") {
    override fun read(outputs: Map<String, Any?>): Any? =
        MediaInfoResult(outputs["CurrentURI"]?.toString(), outputs["CurrentURIMetaData"]?.toString())
}

class PauseAction(controller: ServiceController, callback: ResultCallbackAdapter2, service: ServiceDescriptor?) :
    AvTransportAction<Unit>(controller, callback, service, "Pause") {
    override fun read(outputs: Map<String, Any?>) = Unit
}

/** SetVolume of the master channel to [volume] (0-100). */
class SetVolumeAction(controller: ServiceController, callback: VolumeCallback, service: ServiceDescriptor?, volume: Int) :
    AvTransportAction<Unit>(controller, callback, service, "SetVolume", "Channel" to "Master", "DesiredVolume" to volume) {
    override fun read(outputs: Map<String, Any?>) = Unit
}

/** GetVolume of the master channel: [GetVolumeAction] reads the CurrentVolume answer, handed to [callback]. */
class MasterVolumeAction(private val controller: ServiceController, private val callback: IntCallback, service: ServiceDescriptor?) :
    GetVolumeAction(ActionResponse(service!!.getAction("GetVolume")).apply {
        setInput("InstanceID", 0L)
        setInput("Channel", "Master")
    }) {
    override fun onVolumeReceived(i: Int) = controller.notifySuccess(callback, i)

    override fun onFailure(response: ActionResponse<out ActionSpec<*, *>>, error: ActionError?, message: String) =
        controller.notifyFailure(callback, message)
}
