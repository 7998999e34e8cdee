/*
 * Reusable Room statement that deletes PhotoBackup rows matching both a machineId and a uid, bound
 * in that order.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class PhotoBackupDeleteQuery extends SharedSQLiteStatement {
   public PhotoBackupDeleteQuery(final RoomDatabase database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      return "DELETE FROM PhotoBackup WHERE  machineId = ? and uid = ?";
   }
}
