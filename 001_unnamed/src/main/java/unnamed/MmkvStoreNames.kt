package unnamed

/** The shared default store, for callers that ask for it by method. */
fun MmkvStore.Companion.getInstance(): MmkvStore = MmkvStore.instance
