package unnamed

/** Upload flow step that does nothing. */
suspend fun uploadFlowNoop() {
}
