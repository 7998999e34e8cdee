/*
 * Suspends until the model's api returns the AI base setting.
 */
package unnamed

suspend fun InitModel.requestAiBaseSetting() =
    api.getAiBaseSetting()
