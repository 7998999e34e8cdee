package unnamed

import android.content.Context

/**
 * WorkManager database migration that marks work as needing a reschedule.
 * From version 10 on the flag is written to the database, below that to SharedPreferences.
 */
class SchedulerMigration(
    context: Context, startVersion: Int,
    endVersion: Int
) : uQ0(
    startVersion,
    endVersion
) {
    /**
     * Kept only for the SharedPreferences branch.
     */
    private val context: Context = context

    override fun a(database: Hk0) {
        if (b >= 10) {
            database.a(
                arrayOf<Any>("reschedule_needed", 1)
            )
        } else {
            // apply() writes asynchronously, so the migration returns before the flag reaches
            // disk.
            context.getSharedPreferences(
                "androidx.work.util.preferences",
                Context.MODE_PRIVATE
            )
                .edit()
                .putBoolean("reschedule_needed", true)
                .apply()
        }
    }
}
