/*
 * A Closeable database interface offering transaction control, SQL execution, compiled statements
 * and three forms of cursor query, one of which takes a CancellationSignal.
 */
package unnamed;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.io.Closeable;

public interface SupportDatabase extends Closeable {
    void beginTransaction();

    void beginTransactionNonExclusive();

    SupportStatement compileStatement(String sql);

    void endTransaction();

    void execSQL(String sql);

    boolean isDbLockedByCurrentThread();

    boolean isOpen();

    boolean isReadOnly();

    Cursor query(String query);

    Cursor query(SupportQuery query);

    Cursor query(SupportQuery query, CancellationSignal cancellationSignal);

    void setTransactionSuccessful();
}
