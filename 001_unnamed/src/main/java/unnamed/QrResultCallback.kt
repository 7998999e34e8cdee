/*
 * Forwards scanned results of an accepted format to the method channel as a map of code, format
 * name and raw bytes. Result points are ignored.
 */
package unnamed

class QrResultCallback(
    private val formats: List<lq>,
    private val channel: QrScanChannel,
) : kq {

    override fun a(resultPoints: List<JE1>) {}

    override fun b(result: nq) {
        val rawResult = result.a
        // an empty format list accepts every format
        if (formats.isNotEmpty() && !formats.contains(rawResult.d)) return

        channel.methodChannel.invokeMethod(
            "onRecognizeQR",
            mapOf(
                "code" to rawResult.a,
                "type" to rawResult.d.name,
                "rawBytes" to rawResult.b,
            ),
        )
    }
}
