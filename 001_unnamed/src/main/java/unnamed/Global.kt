package unnamed

/** App-wide settings of the duplicate check: [scanConfig] names the page each kind of check opens. */
object Global {
    val scanConfig = ScanPages()

    class ScanPages {
        /** The similar-photo check. */
        val similarPagerId: String = "similar"

        /** The duplicate check, the page's home kind. */
        val homeId: String = "repeat"
    }
}
