package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * The backup table's shared update statements; kind 0 sets the status of the rows of one local id
 * (status, then localId).
 */
public final class PhotoBackupStatementHelper extends SharedSQLiteStatement {
    private final int kind;

    public PhotoBackupStatementHelper(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public String createQuery() {
        return "UPDATE PhotoBackup SET status = ? WHERE localId = ?";
    }
}
