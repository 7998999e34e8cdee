/*
 * Builds a periodic request only when the builder's spec passes two checks; otherwise it throws
 * IllegalArgumentException. When both pass, the builder's id, workSpec and tags are wrapped in a
 * PeriodicWorkRequest.
 */
package unnamed

import java.util.UUID

/**
 * A [WorkRequest] for periodic work. Note that [PeriodicWorkRequest]s cannot be expedited.
 */
class PeriodicWorkRequest(id: UUID, spec: WorkSpec, tags: Set<String>) :
    WorkRequest(id, spec, tags) {

    class Builder(
        workerClass: Class<*>,
    ) : WorkRequest.Builder(workerClass) {

        override fun buildInternal(): WorkRequest {
            // Backoff criteria are rejected only when they were set and the constraints require
            // device idle.
            if (backoffCriteriaSet && workSpec.constraints.requiresDeviceIdle) {
                throw IllegalArgumentException(
                    "Cannot set backoff criteria on an idle mode job")
            }
            if (workSpec.expedited) {
                throw IllegalArgumentException("PeriodicWorkRequests cannot be expedited")
            }
            return PeriodicWorkRequest(id, workSpec, tags)
        }
    }
}
