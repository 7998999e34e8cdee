package unnamed

import com.welririx.trimphotolib.bean.GlobalDataSync

/** What the person pages hand on to the rest of the photo library: the person lists reload, and values for the next page. */
object BuiltInGear {
    /** The albums of the persons just turned into albums (with their chosen faces), for the album page. */
    const val OPTION_GROUP_LIST = "option_group_list"

    /** Every open person list loads again ([showToast]: false where the caller shows its own message). */
    fun refreshPersonList(showToast: Boolean = true) {
        GlobalDataSyncBus.post(GlobalDataSync(SyncActionType.UpdatePersons, actionValue = showToast))
    }

    fun putObject(key: String, value: Any?) {
        TempDataCache.data[key] = value
    }
}
