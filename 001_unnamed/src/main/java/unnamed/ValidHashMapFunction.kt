package unnamed

import com.welririx.trimphotolib.backup.data.repository.RoomBackupFileHashCacheRepository

import kotlin.jvm.internal.FunctionReferenceImpl

class ValidHashMapFunction(tableName : Int, objects : Any?, relatedTables : Class<*>, relatedModules : String, mappingKeys : String, sources: Int) : FunctionReferenceImpl(tableName,objects,relatedTables,relatedModules,mappingKeys,sources),
    UnaryFunction {
    /**
     * Bound reference to getValidHashMap. A receiver of another type throws ClassCastException.
     * The List<BackupMediaItem> cast does not check the element type.
     */
    override fun invoke(p1: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        val backups = p1 as List<BackupMediaItem>
        return (receiver as RoomBackupFileHashCacheRepository).getValidHashMap(backups)
    }
}
