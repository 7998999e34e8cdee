package unnamed

/**
 * The packages of the phone's own (ColorOS) gallery, whose backup settings the takeover card opens.
 */
internal object ColorOSGalleryPackages {
    val packageNames: List<String> = listOf("com.coloros.gallery3d")
}
