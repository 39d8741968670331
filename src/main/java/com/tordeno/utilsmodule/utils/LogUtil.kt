/*
 * Wraps Logger so every message carries the file name and line number of the code that called one
 * of the public methods, found by walking the current thread's stack trace. configureLogging must
 * add the adapter before any output appears. The adapter then lets through or drops every priority
 * together, according to the flag.
 */
package com.tordeno.utilsmodule.utils

import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.FormatStrategy
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy

object LogUtil {
    @JvmStatic
    fun logObject(obj: Any?) {
        // A null obj is logged as the text "null".
        Logger.i(buildLogPrefix().append(obj.toString()).toString())
    }

    // 公共方法，用于打印普通信息
    @JvmStatic
    fun logInfo(msg: String?) {
        Logger.i(buildLogPrefix().append(msg).toString())
    }

    @JvmStatic
    fun logWithTag(tag: String, msg: String) {
        Logger.i(buildLogPrefix().append("$tag:$msg").toString())
    }

    @JvmStatic
    fun logWarn(message: String) {
        Logger.w(buildLogPrefix().append(message).toString())
    }

    @JvmStatic
    fun logError(msg: String?) {
        Logger.e(buildLogPrefix().append(msg).toString())
    }

    // 构建日志前缀
    private fun buildLogPrefix(): StringBuilder {
        // 获取调用日志方法的位置
        val st = Thread.currentThread().stackTrace
        // Index 4 lands on the frame just past the public log method. This holds only while
        // buildLogPrefix is called directly from those methods; an extra call layer in between
        // shifts the reported location.
        val fileName: String? = st[4].fileName
        val lineNumber: Int = st[4].lineNumber
        // 构建并返回打印位置
        return StringBuilder()
            .append("Log位置(")
            .append(fileName)
            .append(":")
            .append(lineNumber)
            .append(")")
    }


    /**
     * methodCount(0) stops Logger from printing its own call frames, leaving the prefix as the
     * only location. Each call adds one more adapter, so call this once.
     */
    fun configureLogging(enabled: Boolean) {
        // 构建日志格式配置
        val consoleConfig: FormatStrategy = PrettyFormatStrategy.newBuilder()
            .showThreadInfo(false)
            .methodCount(0)
            .methodOffset(7)
            .tag("hipal")
            .build()

        // 应用日志级别过滤器
        Logger
            .addLogAdapter(LogConfigFilter(consoleConfig, enabled))


        Logger.i("激活日志配置…")
    }

    private class LogConfigFilter(config: FormatStrategy, private val isLogActive: Boolean) :
        AndroidLogAdapter(config) {
        /**
         * Priority and tag are ignored; the single flag decides for all levels.
         */
        override fun isLoggable(priority: Int, tag: String?): Boolean {
            return isLogActive
        }
    }

}
