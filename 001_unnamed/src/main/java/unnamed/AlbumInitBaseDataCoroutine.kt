package unnamed

import com.welririx.trimphotolib.bean.AlbumInitBaseData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * All six requests start at once as children of this scope. The function returns only after every
 * one has completed and the combined result has been emitted.
 */
suspend fun CoroutineScope.getBaseData(model:InitModel) {
        //相册初始化数据
        val defaultInit=async {
            PhotoHttpUtil.requestNetwork(DefaultInitContinuation(model, null))
        }
        //准入权限校验
        val checkRequirement=async {
            PhotoHttpUtil.requestNetwork(RequirementCheckContinuation(model, null))
        }

        //ai基础配置
        val aiBaseSetting=async{
            PhotoHttpUtil.requestNetwork(AiBaseSettingContinuation(model, null))
        }

        //人脸识别是否可用
        val aiFaceStatus=async{
            PhotoHttpUtil.requestNetwork(RequestAiFaceStatusContinuation(model))
        }

        //AI智能状态
        val aiSmartStatus=async{
            PhotoHttpUtil.requestNetwork(AiSmartStatusCoroutine(model, null))
        }

        //获取相册池
        val pools=async{
            PhotoHttpUtil.requestNetwork(AlbumPoolsRequest(model))
        }

        // Awaiting in this order does not serialize the requests, since they already run in
        // parallel. An exception from any request is rethrown at its await.
        val baseData = AlbumInitBaseData(
            defaultInitResult = defaultInit.await(),
            requirementResult = checkRequirement.await(),
            aiSettingResult = aiBaseSetting.await(),
            aiFaceStatusResult = aiFaceStatus.await(),
            aiSmartStatusResult = aiSmartStatus.await(),
            poolsResult = pools.await()
        )
        // Emitted once per call, and only after all six results are in.
        model.flowHolder.flow.emit(baseData)
    }
