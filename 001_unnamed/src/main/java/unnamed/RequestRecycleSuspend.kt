package unnamed

import com.welririx.trimphotolib.bean.Ids

/** Suspend block of the recycle request: hands [ids] to the API */
internal fun SimilarPhotoGroupViewModel.requestRecycleSuspend(
    ids: Ids,
): suspend () -> Any? = {
    api.addToRecycleBin(ids)
}
