/*
 * Holds a WorkDatabase and exposes it as the read-only database property.
 */
package unnamed

import androidx.work.impl.WorkDatabase

class WorkDatabaseHolder2(public val database: WorkDatabase)
