package unnamed

/** Whether the local picker may show its content: false while an album is loading. */
class ContentGate {
    var isReady: Boolean = false
}
