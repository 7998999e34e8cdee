/*
 * Adapts an SQLiteStatement to StatementExecutor: argument binding comes from SQLiteProgramBinder,
 * insert returns the new row id or -1, and update returns the count of affected rows.
 */
package unnamed

import android.database.sqlite.SQLiteStatement

class SqliteStatementAdapter(
    delegate: SQLiteStatement,
) : SQLiteProgramBinder(delegate), StatementExecutor {
    private val statement = delegate
    override fun insert(): Long = statement.executeInsert()

    override fun update(): Int = statement.executeUpdateDelete()
}
