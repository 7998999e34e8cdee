/*
 * Declares Room's shared write calls once so that each entity DAO subclass inherits them. Every
 * insert replaces any row that has the same primary key.
 */
package com.lorviro.player.widget.db.base

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

/**
 * T must be a Room entity. Delete and update find rows by primary key and return how many rows
 * they changed.
 */
abstract class BaseDao<T> {
    //插入,参数为要插入的实体类
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(vararg obj: T): LongArray

    //插入,参数为要插入的实体类
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(obj: T): Long

    //插入，集合
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(list: List<T>): List<Long>
    //删除,参数为要删除的实体类
    @Delete
    abstract fun delete(obj: T): Int

    //更新,参数为要更新的实体类
    @Update
    abstract fun update(vararg obj: T): Int
}
