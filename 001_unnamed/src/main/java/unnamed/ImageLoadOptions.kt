/*
 * Holds target size, image size, extra parameters and a Glide transformation for one image load.
 * Instances are filled only by the nested Builder. The builder keeps mutable defaults, each
 * chained setter returns the same builder, and build copies every field into a new options object.
 */
package unnamed

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

/**
 * 图片加载配置选项。
 *
 * 所有属性均由 [Builder] 赋值，通过 [Builder.build] 创建实例。
 */
internal class ImageLoadOptions {

    /** 目标宽度（像素） */
    var width: Int = 0

    /** 目标高度（像素） */
    var height: Int = 0

    /** 图片宽高（像素） */
    lateinit var imageSize: IntArray

    /** 额外参数 */
    var extras: Map<String, String>? = null

    /** Glide 图片变换 */
    var transformation: BitmapTransformation? = null

    /**
     * [ImageLoadOptions] 构造器。
     *
     * 直接设置各项字段，最终通过 [build] 生成配置实例。
     */
    class Builder {
        var width: Int = 0
        var height: Int = 0
        /**
         * This default is a two-element zero array, so options built without calling imageSize
         * still have their lateinit field set and can read it without throwing.
         */
        var imageSize: IntArray = intArrayOf(0 , 0)
        var extras: Map<String , String>? = null
        var transformation: BitmapTransformation? = null

        // The chained setters callers use
        fun width(value: Int) = apply { width = value }
        fun height(value: Int) = apply { height = value }
        /**
         * The array is stored by reference, not copied, so later changes to it show through in any
         * options already built from it.
         */
        fun imageSize(value: IntArray) = apply { imageSize = value }
        fun extras(value: Map<String, String>?) = apply { extras = value }
        fun transformation(value: BitmapTransformation?) = apply { transformation = value }

        /** 构建最终的 [ImageLoadOptions] 实例 */
        fun build(): ImageLoadOptions = ImageLoadOptions().apply {
            // this@Builder is required here: inside apply, bare names resolve to the new options
            // object's own properties.
            width = this@Builder.width
            height = this@Builder.height
            imageSize = this@Builder.imageSize
            extras = this@Builder.extras
            transformation = this@Builder.transformation
        }
    }
}
