/*
 * Emits a mutable copy of the person ids on the view model's separatePhotoFlow.
 */
package unnamed

class SeparatePhotoEmitter(
    private val viewModel: PersonDetailViewModel,
    private val personIds: List<Int>,
) {
    suspend fun emit() {
        val list = personIds.toMutableList()
        viewModel.events().separatePhotoFlow.emit(list)
    }
}
