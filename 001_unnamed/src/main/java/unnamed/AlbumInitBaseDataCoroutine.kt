/*
 * Loads the album's start-up data by firing six network requests at once as children of the
 * receiver scope, each through PhotoHttpUtil.requestNetwork. It then waits for all six, casts each
 * raw result to its expected bean type and packs them into one AlbumInitBaseData. That object is
 * emitted to model.initState.baseData only after every request has finished, so collectors receive
 * one complete snapshot rather than partial updates.
 */
package unnamed

import com.welririx.trimphotolib.bean.AiBaseSetting
import com.welririx.trimphotolib.bean.AiStatusResult
import com.welririx.trimphotolib.bean.AlbumInitBaseData
import com.welririx.trimphotolib.bean.DefaultInitResult
import com.welririx.trimphotolib.bean.PoolsResult
import com.welririx.trimphotolib.bean.RequirementResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun CoroutineScope.getBaseData(model:InitModel) {
        //相册初始化数据
        val defaultInit=async {
            PhotoHttpUtil.requestNetwork { requestDefaultInit(model) }
        }
        //准入权限校验
        val checkRequirement=async {
            PhotoHttpUtil.requestNetwork { requirementCheckContinuation(model) }
        }

        //ai基础配置
        val aiBaseSetting=async{
            PhotoHttpUtil.requestNetwork { model.requestAiBaseSetting() }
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

        // The six awaits run in a fixed order, but the requests are already in flight together, so
        // the total wait is roughly the slowest request. A null result passes through each
        // nullable cast, while a non-null result of another type throws ClassCastException.
        val baseData = AlbumInitBaseData(
            defaultInit = defaultInit.await() as DefaultInitResult?,
            requirement = checkRequirement.await() as RequirementResult?,
            aiBaseSetting = aiBaseSetting.await() as AiBaseSetting?,
            aiFaceStatus = aiFaceStatus.await() as AiStatusResult?,
            aiSmartStatus = aiSmartStatus.await() as AiStatusResult?,
            poolsResult = pools.await() as PoolsResult?
        )
        model.initState.baseData.emit(baseData)
    }
