package unnamed

import com.welririx.trimphotolib.bean.RemoveCreatePersonRequest

/**
 * 从人物中移除照片
 */
suspend fun PersonDetailViewModel.separatePhotoRequest(
    faceGroupId: Int,
    photoIds: List<Int>
) =
    api.separatePhotoFromPerson(
        RemoveCreatePersonRequest(
            faceGroupId,
            photoIds
        )
    )
