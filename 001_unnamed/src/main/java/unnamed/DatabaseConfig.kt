/*
 * Holds the settings handed to a database builder: context, name, open-helper factory, migration
 * data, journal mode, executors and flags. The four mutable-collection constructor arguments are
 * stored as the same objects but exposed through read-only List and Set types.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import java.util.concurrent.Executor

class DatabaseConfig @SuppressLint("LambdaLast") constructor(
    val context: Context,
    val name: String?,
    val sqliteOpenHelperFactory: T52.c_2,
    val migrationContainer: qF1.e,
    migrations: ArrayList<qF1.b>?,
    val allowMainThreadQueries: Boolean,
    val journalMode: qF1.d,
    val queryExecutor: Executor,
    val transactionExecutor: Executor,
    val multiInstanceInvalidation: Boolean,
    val requireMigration: Boolean,
    migrationNotRequiredFrom: LinkedHashSet<Int>?,
    typeConverters: ArrayList<Any>,
    autoMigrationSpecs: ArrayList<Any>,
) {
    val migrations: List<qF1.b>? = migrations
    val migrationNotRequiredFrom: Set<Int>? = migrationNotRequiredFrom
    val typeConverters: List<Any> = typeConverters
    val autoMigrationSpecs: List<Any> = autoMigrationSpecs
}
