/*
 * Declares the Room queries over the AiChatItemBean table: whole-table and per-id reads,
 * newest-first pages, deletes, partial updates of content and status, inserts, and a row count
 * that isEmpty compares with zero.
 */
package com.tordeno.dbmodule.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.tordeno.dbmodule.bean.AiChatItemBean

@Dao
interface AiChatDao {

    @Query("SELECT * FROM AiChatItemBean")
    fun getAll(): List<AiChatItemBean>

    @Query("DELETE FROM AiChatItemBean;")
    suspend fun deleteAll()

    /**
     * Pages hold 30 rows sorted by descending id: page 1 skips 0 rows, and page 3 skips (3 - 1) *
     * 30 = 60.
     */
    @Query("SELECT * FROM AiChatItemBean ORDER BY id DESC limit (:page - 1) * 30,30")
    fun getPage(page: Int): List<AiChatItemBean>

    @Query("DELETE FROM AiChatItemBean WHERE id=:id;")
    suspend fun delete(id: Long)

    @Query("SELECT COUNT(*) FROM AiChatItemBean;")
    suspend fun count(): Int

    @Query("SELECT * FROM AiChatItemBean where id = :id limit 0,1;")
    fun getById(id: Long): AiChatItemBean?

    @Query("UPDATE AiChatItemBean SET content=:content WHERE id=:id;")
    suspend fun update(id: Long, content: String)

    @Query("UPDATE AiChatItemBean SET status=:status WHERE id=:id;")
    suspend fun updateStatus(id: Long, status: Int)

    @Query("UPDATE AiChatItemBean SET content=:content, status=:status WHERE id=:id;")
    suspend fun update(id: Long, content: String, status: Int)

    /**
     * With REPLACE, inserting a bean whose id already exists overwrites that row instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(bean: AiChatItemBean)

    suspend fun isEmpty(): Boolean {
        return count() == 0
    }
}
