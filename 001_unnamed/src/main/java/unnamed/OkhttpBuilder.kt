package unnamed

/** Whether the video library's network has been set up ([NetworkConfig.initialize]); null before. */
object OkhttpBuilder {
    val inited: Boolean? get() = NetworkConfig.initialized
}
