package unnamed

suspend fun PhotoPreviewViewModel.onBack(): Unit {
    // Signals back navigation through backEvent; the event carries no payload.
    defAction.backEvent.emit(Unit)
}
