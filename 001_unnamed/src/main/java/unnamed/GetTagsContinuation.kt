/*
 * Fetches explore tags for the request's offset and limit and always emits exactly one list to
 * tagFlow, which is empty when the result is null, has no list or has an empty list.
 */
package unnamed

import com.welririx.trimphotolib.bean.TagRequest
import com.welririx.trimphotolib.bean.TagResult

import java.util.ArrayList

/**
 * 获取标签
 *
 * 请求标签列表并发送到tagFlow，
 * 结果为空时发送一个空列表
 */
suspend fun ExploreViewModel.getTags(request: TagRequest){
    val result = PhotoHttpUtil.requestNetwork { trimPhotoApi.getExploreTags(request.offset, request.limit) }
    // The cast to a nullable type lets a null result through as null, but a result of any other
    // type throws ClassCastException.
    val tagsResponse = result as TagResult?
    val tags = tagsResponse?.list
    if (tagsResponse == null || tags == null || tags.isEmpty()){
        getExploreData().tagFlow.emit(ArrayList<TagResult.TagInfo>())
    }else{
        getExploreData().tagFlow.emit(tags.toMutableList())
    }
}
