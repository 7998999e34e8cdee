package unnamed

class ImageCacheInitializer(val params: ImageLoaderSetup.ImageCacheParams) : Function0<Cw1> {
    /**
     * Locking the holder means only one loader is built. Later calls return the cached instance.
     */
    override operator fun invoke(): Cw1 = synchronized(ImageLoaderHolder) {
        ImageLoaderHolder.imageLoader ?: BY.a().apply {
            // The shared instance lives in a directory below the app's cache dir
            a = CachePath.fromFile(
                CacheDirs.imageCacheDir(
                    params.context.cacheDir?.apply { mkdirs() } ?: error("cacheDir == null")
                )
            )
        }.a().also { ImageLoaderHolder.imageLoader = it }
    }
}
