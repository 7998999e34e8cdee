/*
 * Runs the model's AI setup for the given mode and emits the result to initState.aiInitResult.
 */
package unnamed

suspend fun aiInit(model: AlbumInitModel, mode: Int) {
    model.initAi(mode).also {
        model.initState.aiInitResult.emit(it)
    }
}
