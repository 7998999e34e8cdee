package unnamed

/** Hears how loading a source on a Google Cast receiver went. */
interface CastErrorCallback : CastCommandCallback
