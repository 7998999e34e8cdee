/*
 * Checks on the IO dispatcher whether the backup hash cache holds a record for photoId and id. It
 * creates the shared database on first use with three migrations. The caller suspends until the
 * answer arrives.
 */
package unnamed

import android.app.Application
import androidx.room.Room
import com.welririx.trimphotolib.database.TrimPhotoDataBase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun PhotoBackupDbManager.HadUploadedCoroutine(photoId: String, id: String): Any? = CoroutineScope(
	DispatcherHolder.io).async {
	// runCatching covers both building the database and the query, so a migration or query error
	// yields false instead of throwing.
	runCatching {
		val context: Application = application
		// Opens the backup database on first use.
		synchronized(TrimPhotoDataBase::class.java) { if (TrimPhotoDataBase.instance == null) {
			val builder = Room.databaseBuilder(context, TrimPhotoDataBase::class.java, "photo_backup.db")
			builder.addMigrations(PhotoBackupUniqueKeyMigration())
			builder.addMigrations(BackupFileHashCacheMigration(2, 3))
			builder.addMigrations(PhotoBackupMigration3To4(3, 4))
			TrimPhotoDataBase.instance = builder.build()
		} }
		val database = TrimPhotoDataBase.instance!!
		database.backupFileHashCacheDao().exists(photoId, id)
	}.getOrDefault(false)
}.await()
