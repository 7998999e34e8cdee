package unnamed

import com.welririx.trimphotolib.bean.Ids

/**
 * Passes ids straight to the API; any thrown error reaches the caller.
 */
suspend fun PicLibViewModel.requestRecycle(
        ids: Ids,
    ): CommonData<Unit> = api.addToRecycleBin(ids)
