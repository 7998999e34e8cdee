/*
 * Passes parameters both first and fourth, starts at index 0, and reduces the bitmap to whether it
 * is non-null.
 */
package unnamed

import android.graphics.Bitmap

/**
 * 用共享列表从索引 0 构建调用链，并以请求参数开始执行。
 */
internal suspend fun executeMainResult(
    parameters: Hw0,
    sharedState: Dw1,
    searchId: SV1,
    detail: D60,
    initialVideoName: Bitmap?
): Any? {
    return Iw1(
        parameters,
        sharedState.g,
        0,
        parameters,
        searchId,
        detail,
        initialVideoName != null
    ).b(parameters)
}
