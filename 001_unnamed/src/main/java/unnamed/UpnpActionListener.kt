package unnamed

/** Hears the outcome of one UPnP action on a cast device: its result, or the device's error message. */
interface UpnpActionListener<T> {
    fun onSuccess(result: T)

    fun onError(msg: String)
}
