package unnamed

/** An error whose details stay out of a channel's error reply (ThrowableDetails.toErrorDebugList). */
class SuppressedDetailsException(message: String? = null) : Exception(message)
