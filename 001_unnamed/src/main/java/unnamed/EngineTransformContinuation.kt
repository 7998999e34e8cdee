package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable

import coil.intercept.EngineInterceptor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

/**
 * Transforms the drawable of [chainResult] with the list of [transformations].
 */
suspend fun EngineInterceptor.transformResult(
    chainResult: EngineInterceptor.a,
    options: RequestOptions2,
    transformations: List<Pc2>,
    eventListener: EventListener,
    contextHolder: ContextHolder,
    scope: CoroutineScope
): EngineInterceptor.a {
    val inputDrawable = chainResult.a
    // Each transformation takes the previous output. ensureActive after each step stops the chain
    // between transformations once the scope is cancelled. With no transformations, this bitmap is
    // still wrapped in a new BitmapDrawable.
    val outputBitmap = when {
        // A null bitmap config is checked as ARGB_8888.
        inputDrawable is BitmapDrawable &&
            (inputDrawable.bitmap.config ?: Bitmap.Config.ARGB_8888) in supportedConfigs -> {
            // Re-use the bitmap if its config is supported.
            inputDrawable.bitmap
        }
        else -> {
            // Otherwise, draw the source drawable onto a new bitmap.
            drawableToBitmap(inputDrawable, options.config, options.size, options.scale, options.allowInexactSize)
        }
    }

    // Apply the transformations.
    val outputBitmap0 = transformations.fold(outputBitmap) { inputBitmap, transformation ->
        transformation.transform(inputBitmap, options.size).also { scope.ensureActive() }
    }

    // Return the result with the transformed bitmap.
    val outputDrawable = BitmapDrawable(contextHolder.context.resources, outputBitmap0)
    // Only the drawable is replaced; chainResult.b, c and d pass through unchanged.
    return EngineInterceptor.a(
        outputDrawable,
        chainResult.b,
        chainResult.c,
        chainResult.d
    )
}
