package unnamed

import android.os.Handler
import android.os.Looper
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory
import java.io.StringReader

// The event subscriptions a DLNA controller opens on a renderer's services (ServiceController.subscribe,
// ContentDirectoryController): their callbacks and the LastChange events they carry.

/** Hears one subscription: it is open, an event came (its LastChange values), or it ended. */
interface SubscriptionCallback {
    fun onEstablished()

    fun onEvent(values: Map<String, String>) {}

    fun onEnded(reason: String?) {}
}

/** Reads a LastChange event: the val attribute of each element of its InstanceID, by element name. */
open class LastChangeParser {
    open fun parse(xml: String): Map<String, String> {
        val values = LinkedHashMap<String, String>()
        val parser = XmlPullParserFactory.newInstance().newPullParser()
        parser.setInput(StringReader(xml))
        var depth = 0
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> {
                    depth++
                    // Event > InstanceID > the state variables.
                    if (depth == 3) parser.getAttributeValue(null, "val")?.let { values[parser.name] = it }
                }
                XmlPullParser.END_TAG -> depth--
            }
        }
        return values
    }
}

/** The RenderingControl service's LastChange (Volume, Mute, ...): the same layout. */
class RenderingControlLastChangeParser : LastChangeParser()

/**
 * A subscription to [service]'s events, run on the control point's executor once the control point ([f]) is set.
 * A missing service ends it at once.
 */
open class LastChangeSubscription(
    private val service: ServiceDescriptor?,
    private val parser: LastChangeParser,
    private val callback: SubscriptionCallback,
) : Runnable {
    @JvmField
    var f: ControlPointImpl? = null

    override fun run() {
        if (service == null || f == null) {
            callback.onEnded("Service not found")
            return
        }
        callback.onEstablished()
    }

    /** An event of the service: its LastChange values go to the callback. */
    fun onLastChange(xml: String) = callback.onEvent(parser.parse(xml))
}

/** The content directory controller's name for [LastChangeSubscription]. */
typealias Q42 = LastChangeSubscription

/**
 * The AVTransport subscription of [controller]: once it is open, the renderer answers, so [listener] hears that
 * [device] is connected (on the main thread), unless the controller was let go meanwhile.
 */
class AvTransportEventCallback(
    private val controller: ContentDirectoryController,
    private val listener: DeviceCallbackAdapter,
    private val device: DlnaDevice<*, *, *>,
) : SubscriptionCallback {
    override fun onEstablished() {
        Handler(Looper.getMainLooper()).post {
            if (!controller.released) listener.onConnected(device)
        }
    }
}

/** The RenderingControl subscription: the volume the player shows is polled, so its events are not used. */
class RenderingControlEventCallback : SubscriptionCallback {
    override fun onEstablished() {}
}

/** The ContentDirectory subscription, kept open while the renderer is controlled; its events are not used. */
class EventSubscriptionCallback(@Suppress("unused") private val kind: Int) : SubscriptionCallback {
    override fun onEstablished() {}
}
