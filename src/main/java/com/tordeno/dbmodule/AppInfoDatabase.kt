/*
 * Keeps one lazily built Room database of chat messages per process; getDatabase and its alias
 * getInstance create it from the application context on first use, and rows are reached through
 * getAiChatDao.
 */
package com.tordeno.dbmodule

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.tordeno.dbmodule.bean.AiChatItemBean
import com.tordeno.dbmodule.dao.AiChatDao
import com.tordeno.utilsmodule.AppHolder

@Database(entities = [AiChatItemBean::class], version = 1, exportSchema = false)
abstract class AppInfoDatabase : RoomDatabase() {

    companion object {
        @Volatile
        private var instance: AppInfoDatabase? = null

        //构建数据库
        fun buildDatabase(context: Context): AppInfoDatabase {
            return Room.databaseBuilder(context, AppInfoDatabase::class.java, "AppInfoDataBase.db")
                .build()
        }
        fun getDatabase(): AppInfoDatabase {
            // The unlocked read skips the lock once the database exists; the second read inside
            // synchronized stops two threads that both saw null from building two databases.
            return instance ?: synchronized(this) {
                instance ?: buildDatabase(AppHolder.getApplication()).apply {
                    instance = this
                }
            }
        }

        fun getInstance(): AppInfoDatabase = getDatabase()
    }

    abstract fun getAiChatDao(): AiChatDao
}
