package unnamed

import android.content.Context
import android.view.View
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeView
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView

/**
 * The QR scanner view that QrPlusPlugin's factory makes for the Dart side: a camera preview that decodes codes. It
 * answers on the channel "net.touchcapture.qr.flutterqrplus/qrview_<id>" (startScan, stopScan, pauseCamera,
 * resumeCamera, toggleFlash) and sends each code read there as "onRecognizeQR" with its text, format and bytes.
 */
class NativeVideoView(
    context: Context,
    messenger: BinaryMessenger,
    id: Int,
    @Suppress("UNUSED_PARAMETER") params: HashMap<String, Any>,
) : PlatformView, MethodChannel.MethodCallHandler {
    private val channel = MethodChannel(messenger, "net.touchcapture.qr.flutterqrplus/qrview_$id")
    private val barcodeView = BarcodeView(PluginState.activity ?: context)
    private var torchOn = false

    init {
        channel.setMethodCallHandler(this)
        barcodeView.resume()
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "startScan" -> barcodeView.decodeContinuous(BarcodeCallback { code ->
                channel.invokeMethod(
                    "onRecognizeQR",
                    mapOf("code" to code.text, "type" to code.barcodeFormat.name, "rawBytes" to code.rawBytes),
                )
            })
            "stopScan" -> barcodeView.stopDecoding()
            "pauseCamera" -> barcodeView.pause()
            "resumeCamera" -> barcodeView.resume()
            "toggleFlash" -> {
                torchOn = !torchOn
                barcodeView.setTorch(torchOn)
            }
            else -> return result.notImplemented()
        }
        result.success(true)
    }

    override fun getView(): View = barcodeView

    override fun dispose() {
        channel.setMethodCallHandler(null)
        barcodeView.pause()
    }
}
