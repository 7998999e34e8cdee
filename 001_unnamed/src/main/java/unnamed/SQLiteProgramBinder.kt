package unnamed

import android.database.sqlite.SQLiteProgram

/**
 * A wrapper around [android.database.sqlite.SQLiteProgram] that implements [BindableProgram].
 *
 * This class delegates all method calls to the underlying [android.database.sqlite.SQLiteProgram]
 * instance.
 *
 * @property delegate The underlying [android.database.sqlite.SQLiteProgram] instance to delegate
 * calls to.
 */
open class SQLiteProgramBinder(protected val delegate: SQLiteProgram) : BindableProgram {
    /**
     * Binds a `null` value to the prepared statement at the given index.
     *
     * @param index The index of the parameter to bind.
     */
    override fun bindNull(index: Int) {
        // SQLite parameter indices start at 1, not 0.
        delegate.bindNull(index)
    }

    /**
     * Binds a [String] value to the prepared statement at the given index.
     *
     * @param index The index of the parameter to bind.
     * @param value The string value to bind.
     */
    override fun bindString(index: Int, value: String) {
        // SQLiteProgram rejects a null string; bind absent values with bindNull instead.
        delegate.bindString(index, value)
    }

    /**
     * Closes the underlying program.
     */
    override fun close() {
        // Releases the wrapped program, which must not be bound again afterwards.
        delegate.close()
    }

    /**
     * Binds a Double value to the prepared statement at the given index.
     *
     * @param index The index of the parameter to bind.
     * @param value The double value to bind.
     */
    override fun bindDouble(index: Int, value: Double) {
        // SQLite stores the value as REAL.
        delegate.bindDouble(index, value)
    }

    /**
     * Binds a Long value to the prepared statement at the given index.
     *
     * @param index The index of the parameter to bind.
     * @param value The long value to bind.
     */
    override fun bindLong(index: Int, value: Long) {
        // SQLite stores the value as a 64-bit INTEGER, so no precision is lost.
        delegate.bindLong(index, value)
    }

    /**
     * Binds a [ByteArray] value to the prepared statement at the given index.
     *
     * @param index The index of the parameter to bind.
     * @param value The byte array value to bind.
     */
    override fun bindBlob(index: Int, value: ByteArray) {
        // SQLiteProgram rejects a null array; bind absent values with bindNull instead.
        delegate.bindBlob(index, value)
    }
}
