package unnamed

/* The screen helpers under the other name their callers use. */
typealias ScreenUtil = ScreenUtils
