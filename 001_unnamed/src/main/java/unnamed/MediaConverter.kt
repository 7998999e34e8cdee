package unnamed

import com.welririx.trimphotolib.bean.PhotoDetail

/**
 * The phone's media that a delete-with-local plan looks at: the local records that may be copies of
 * the remote photos (convertList), and the records that belong with one record, such as a dynamic
 * photo's video (convert).
 */
interface MediaConverter {
    suspend fun convert(data: LocalMediaRecord): List<LocalMediaRecord>

    suspend fun convertList(datas: List<PhotoDetail.PhotoInfo>): List<LocalMediaRecord>
}
