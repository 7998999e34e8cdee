/*
 * A cursor factory that binds the held SqlQuery's arguments to each SQLiteQuery through
 * SQLiteProgramBinder before wrapping it in an SQLiteCursor.
 */
package unnamed

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery

internal class QueryCursorFactory(private val query: SqlQuery) : SQLiteDatabase.CursorFactory {
    override fun newCursor(
        db: SQLiteDatabase?,
        masterQuery: SQLiteCursorDriver?,
        editTable: String?,
        query: SQLiteQuery?
    ): Cursor {
        // A null SQLiteQuery throws here.
        this.query.bindTo(SQLiteProgramBinder(query!!))
        return SQLiteCursor(masterQuery, editTable, query)
    }
}
