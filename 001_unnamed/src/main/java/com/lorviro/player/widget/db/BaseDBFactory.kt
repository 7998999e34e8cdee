/*
 * Room database exposing the video DAO, kept as a single process-wide instance named video.db.
 */
package com.lorviro.player.widget.db

import android.content.Context
import com.lorviro.player.widget.db.dao.BaseVideoPlayDao
import androidx.room.Room
import androidx.room.RoomDatabase

abstract class BaseDBFactory : RoomDatabase() {

    abstract fun getVideoDao(): BaseVideoPlayDao

    companion object {

        private var dbName: String = "video.db"

        private var db: BaseDBFactory? = null

        /**
         * The database is built only while db is null. Later calls return the stored instance and
         * ignore the context they are given.
         */
        fun getDB(context: Context): BaseDBFactory {
            return if (db == null) {
                Room.databaseBuilder(context, BaseDBFactory::class.java, dbName)
                    .allowMainThreadQueries()
                    .build()
                    .also { db = it }
            }else db!!
        }

    }

}
