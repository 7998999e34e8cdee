package unnamed

/**
 * Log tag for constraint tracking.
 */
val TAG: String = androidx.work.Logger.tagWithPrefix("ConstraintTrkngWrkr")
