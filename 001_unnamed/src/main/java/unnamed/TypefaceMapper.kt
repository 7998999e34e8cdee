/*
 * A function object that resolves a font key's family and style to a Typeface through the holder's
 * provider and returns it as a success.
 */
package unnamed

import android.graphics.Typeface

/**
 * 根据 [FontCacheKey] 查找字体，生成 [FontCacheResult]
 */
class TypefaceMapper(
    private val outer: AppComponentHolder,
    private val fontInfo: FontCacheKey
) : (Function1<*, *>) -> FontCacheResult {
    override fun invoke(
        onAsyncCompletion: Function1<*, *>,
    ): FontCacheResult {
        outer.fontLoader
        // The lookup is synchronous, so the result is always Success.
        val typeface: Typeface = outer.typefaceProvider.resolver.findTypeface(
            fontInfo.family,
            fontInfo.style
        )
        return FontCacheResult.Success(typeface)
    }
}
