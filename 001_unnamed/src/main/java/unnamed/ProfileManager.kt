package unnamed

/** The share that the user has open (photos another user shares): its id, 0 while none is open. */
object ProfileManager {
    @JvmStatic
    var shareID: Long = 0L
}
