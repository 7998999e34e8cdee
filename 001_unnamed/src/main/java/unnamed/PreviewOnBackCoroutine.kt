package unnamed

suspend fun PhotoPreviewViewModel2.onBack(): Unit {
    // Signals back navigation through finishPage, which closes the preview; the event carries no
    // payload.
    defAction.finishPage.emit(Unit)
}
