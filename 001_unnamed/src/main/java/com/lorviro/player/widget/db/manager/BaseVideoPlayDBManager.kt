/*
 * Wraps the video DAO in blocking calls. Each method runs one Room operation on the IO dispatcher
 * and waits for it, so callers get plain return values but their thread is held until the database
 * answers. Callers share one instance through getInstance.
 */
package com.lorviro.player.widget.db.manager

import android.annotation.SuppressLint
import android.content.Context
import com.lorviro.player.widget.db.BaseDBFactory
import com.lorviro.player.widget.db.entity.BaseVideoPlayEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking

/**
 * 数据库管理
 */
class BaseVideoPlayDBManager constructor(val context: Context){

    // 在 IO 线程查询并阻塞等待结果
    fun getVideoByGuid(guid: String): BaseVideoPlayEntity? = runBlocking {
        // The query runs on an IO thread while runBlocking holds the calling thread until the
        // result arrives. Each call creates a new scope.
        val deferred = CoroutineScope(Dispatchers.IO).async { BaseDBFactory.getDB(context).getVideoDao().getVideoByGuid(guid) }
        deferred.await()
    }

    // 插入单个
    fun insert(video: BaseVideoPlayEntity): Long = runBlocking {
        val deferred = CoroutineScope(Dispatchers.IO).async { BaseDBFactory.getDB(context).getVideoDao().insert(video) }
        deferred.await()
    }

    /**
     * Room matches the row by id, so an entity whose id is still null updates nothing and returns
     * 0.
     */
    fun update(video: BaseVideoPlayEntity): Int = runBlocking {
        val deferred = CoroutineScope(Dispatchers.IO).async {
            BaseDBFactory.getDB(context).getVideoDao().update(video)
        }
        deferred.await()
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: BaseVideoPlayDBManager? = null

        @Synchronized
        fun getInstance(context: Context): BaseVideoPlayDBManager {
            // Only the first context passed is kept. Later calls return that instance and ignore
            // their argument.
            return instance ?: BaseVideoPlayDBManager(context).also { instance = it }
        }
    }
}
