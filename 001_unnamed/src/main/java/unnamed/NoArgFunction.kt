package unnamed

/** A value produced on demand with no argument (the providers of the upload and login code). */
interface NoArgFunction : () -> Any?
