package unnamed

/**
 * Log tag for constraint tracking.
 */
val TAG: String = WorkLogger.tagWithPrefix("ConstraintTrkngWrkr")
