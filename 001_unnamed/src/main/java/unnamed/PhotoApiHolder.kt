package unnamed

/** The photo library's NAS API, set once the library's shared modules are set up. */
object PhotoApiHolder {
    var api: TrimPhotoApi? = null
}
