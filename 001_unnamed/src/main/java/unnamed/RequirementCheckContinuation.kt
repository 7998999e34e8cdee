/*
 * Suspends on model.api.checkAiRequirement() and returns its result unchanged.
 */
package unnamed

internal suspend fun requirementCheckContinuation(
    model: AlbumInitModel,
) = model.api.checkAiRequirement()
