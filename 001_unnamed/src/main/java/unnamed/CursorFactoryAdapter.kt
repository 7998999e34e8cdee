/*
 * Adapts a four-argument function into SQLiteDatabase.CursorFactory, so SQLite calls it whenever a
 * query needs a cursor; a result that is not a Cursor fails the cast.
 */
package unnamed

import android.database.Cursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery

class CursorFactoryAdapter(
    private val function: CursorFactoryFunction
) : SQLiteDatabase.CursorFactory {
    override fun newCursor(
        db: SQLiteDatabase,
        masterQuery: SQLiteCursorDriver,
        editTable: String?,
        query: SQLiteQuery
    ): Cursor {
        return function.invoke(db, masterQuery, editTable, query) as Cursor
    }
}
