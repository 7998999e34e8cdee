/*
 * Publishes the requested drawer visibility, paired with the current photoItem, on the defAction
 * flow.
 */
package unnamed

suspend fun PreviewContainerViewModel.changeDrawerStatus(show: Boolean) {
    defAction.flow.emit(show to photoItem)
}
