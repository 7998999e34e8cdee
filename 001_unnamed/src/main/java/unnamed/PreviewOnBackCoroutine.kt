package unnamed

suspend fun PreviewContainerViewModel.onBack(): Unit {
    // Signals back navigation through finishPage, which closes the preview; the event carries no
    // payload.
    defAction.finishPage.emit(Unit)
}
