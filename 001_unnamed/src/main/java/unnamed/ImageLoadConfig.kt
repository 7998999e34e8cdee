/*
 * Holds the dispatchers, scaling, bitmap and cache-access options for loading an image, each with
 * a default. Instances compare by value across all eleven properties, so two configs built
 * separately with the same settings are equal.
 */
package unnamed

import android.graphics.Bitmap

class ImageLoadConfig(
    val scheduler: UiDispatcher = UiDispatchers.main.immediate(),

    val fetcher: WorkDispatcher = IoWorkDispatcher.instance,

    val decoder: WorkDispatcher = IoWorkDispatcher.instance,

    val transformer: WorkDispatcher = IoWorkDispatcher.instance,

    val sizeResolver: ResultDispatcher.Factory = NoResultDispatcher.Factory.instance,

    val precision: ScalePrecision = ScalePrecision.AUTOMATIC,

    val bitmapConfig: Bitmap.Config = BitmapConfigs.HARDWARE_CONFIG,

    val allowHardware: Boolean = true,

    val memoryPolicy: AccessMode = AccessMode.ENABLED,

    val diskPolicy: AccessMode = AccessMode.ENABLED,

    val networkPolicy: AccessMode = AccessMode.ENABLED,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageLoadConfig) return false

        return scheduler == other.scheduler &&
                fetcher == other.fetcher &&
                decoder == other.decoder &&
                transformer == other.transformer &&
                sizeResolver == other.sizeResolver &&
                precision == other.precision &&
                bitmapConfig == other.bitmapConfig &&
                allowHardware == other.allowHardware &&
                memoryPolicy == other.memoryPolicy &&
                diskPolicy == other.diskPolicy &&
                networkPolicy == other.networkPolicy
    }

    /**
     * Combines the values in a multiply-by-31 chain. Equal configs always get equal hashes,
     * because every hashed term is either compared in equals or constant.
     */
    override fun hashCode(): Int {
        var result = scheduler.hashCode()
        result = 31 * result + fetcher.hashCode()
        result = 31 * result + decoder.hashCode()
        result = 31 * result + transformer.hashCode()
        // This term is the same for every instance, so sizeResolver does not affect the hash.
        result = 31 * result + ResultDispatcher.Factory::class.java.hashCode()
        result = 31 * result + precision.hashCode()
        result = 31 * result + bitmapConfig.hashCode()
        result = 31 * result + allowHardware.hashCode()
        // fixed values that are not stored: a false flag followed by three nulls
        result = 31 * result + false.hashCode()
        // Folding in three null hashes of 0 is the same as three multiplications by 31, so a
        // result r becomes 29791 times r.
        result = 31 * 31 * 31 * result
        result = 31 * result + memoryPolicy.hashCode()
        result = 31 * result + diskPolicy.hashCode()
        result = 31 * result + networkPolicy.hashCode()
        return result
    }
}
