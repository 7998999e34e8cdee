/*
 * Exposes a DLNA device's AV transport and rendering control services through DeviceControl.
 * Construction subscribes to events on both services. It then builds a last-change subscription
 * for the content directory service and passes it to the control point's executor. After that,
 * each playback, seek, media or position call is forwarded to avTransport, and each volume call to
 * renderingControl.
 */
package unnamed

import android.os.Handler
import android.os.Looper

class ContentDirectoryController(
    controlPoint: ControlPoint,
    device: DlnaDevice<*, *, *>,
    listener: DeviceCallbackAdapter
) : DeviceControl {

    /**
     * Receives stop, play, pause, seek, URI setting and the transport, media and position queries.
     */
    val avTransport: ServiceController.AvTransportController
    /**
     * Receives only the volume get and set calls.
     */
    val renderingControl: ServiceController.RendererController
    var released = false

    init {
        val avService = device.findService(ServiceIds.AV_TRANSPORT)
        avTransport = ServiceController.AvTransportController(controlPoint, avService)
        // The transport callback is given this controller, the listener and the device, while the
        // rendering callback below is created with no arguments.
        val avCb = AvTransportEventCallback(this, listener, device)
        avTransport.subscribe(avCb, LastChangeParser())
        val renderingService = device.findService(ServiceIds.RENDERING_CONTROL)
        renderingControl = ServiceController.RendererController(controlPoint, renderingService)
        val cb = RenderingControlEventCallback()
        renderingControl.subscribe(cb, RenderingControlLastChangeParser())

        val lastChange = device.findService(ServiceIds.CONTENT_DIRECTORY)
        val handler = Handler(Looper.getMainLooper())
        val logger = TaggedLogger("ContentService")
        val subscriptionCallback = EventSubscriptionCallback(1)
        val lastChangeParser = LastChangeParser()
        // Only the content directory service, a fresh parser and an EventSubscriptionCallback
        // built with 1 go into this subscription.
        val subscription: Q42 =
            LastChangeSubscription(lastChange, lastChangeParser, subscriptionCallback)
        // Hand the subscription to the control point and run it on its executor
        val controlPointImpl = controlPoint as ControlPointImpl
        // The cast above throws ClassCastException unless controlPoint is a ControlPointImpl.
        ControlPointImpl.d.fine("Invoking subscription in background: $subscription")
        // f is assigned under the subscription's own lock before the subscription is passed to
        // execute, so the assignment comes before the subscription runs.
        synchronized(subscription) {
            subscription.f = controlPointImpl
        }
        // The constructor hands the subscription to the executor from controlPointImpl.a.n() as
        // its last step, after both service subscriptions above.
        controlPointImpl.a.n().execute(subscription)
    }

    /**
     * Each DeviceControl method passes its arguments unchanged to a single controller and returns
     * nothing itself; results arrive through the given callback.
     */
    override fun stop(g1: UpnpActionListener<Unit>) {
        avTransport.stop(g1)
    }

    override fun getPositionInfo(a1: DurationCallback) {
        avTransport.getPositionInfo(a1)
    }

    override fun setVolume(i: Int, ce: VolumeCallback) {
        renderingControl.setVolume(i, ce)
    }

    override fun seek(l: Long, d1: SeekCallback) {
        avTransport.seek(l, d1)
    }

    override fun getVolume(c1: IntCallback) {
        renderingControl.getVolume(c1)
    }


    override fun getMediaInfo(zd: ResultCallbackAdapter) {
        avTransport.getMediaInfo(zd)
    }


    override fun getTransportInfo(b1: StatusCallback) {
        avTransport.getTransportInfo(b1)
    }

    override fun play(sz: FastScrollerCallback) {
        avTransport.play(sz)
    }


    override fun pause(be: ResultCallbackAdapter2) {
        avTransport.pause(be)
    }


    override fun setAvTransportUri(uri: String, title: String, f1: AddToGalleryCallback) {
        avTransport.setAvTransportUri(uri, title, f1)
    }

    override fun setAvTransportUriWithMetadata(
        uri: String,
        mediaInfo: String,
        e1: SetDataSourceCallback
    ) {
        avTransport.setAvTransportUriWithMetadata(uri, mediaInfo, e1)
    }


}
