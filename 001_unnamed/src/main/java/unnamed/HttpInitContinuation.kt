package unnamed

suspend fun httpInit() {
    // Emits Unit as a bare signal to photoFlow collectors.
    PhotoHttpState.photoFlow.emit(Unit)
}
