package com.tordeno.utilsmodule.utils

import ab.a_2
import ab.b_2
import ab.f_2
import ab.h_2

object LogUtil {
    @JvmStatic
    fun logObject(obj: Any?) {
        // A null obj prints as the text "null".
        f_2.b(buildLogPrefix().append(obj.toString()).toString())
    }

    // 公共方法，用于打印普通信息
    @JvmStatic
    fun logInfo(msg: String?) {
        f_2.b(buildLogPrefix().append(msg).toString())
    }

    @JvmStatic
    fun logWithTag(tag: String, msg: String) {
        f_2.b(buildLogPrefix().append("$tag:$msg").toString())
    }

    @JvmStatic
    fun logWarn(message: String) {
        f_2.c(buildLogPrefix().append(message).toString())
    }

    @JvmStatic
    fun logError(msg: String?) {
        f_2.d(buildLogPrefix().append(msg).toString())
    }

    // 构建日志前缀
    private fun buildLogPrefix(): StringBuilder {
        // 获取调用日志方法的位置
        val st = Thread.currentThread().stackTrace
        // Index 4 assumes a call made straight from one of the public log methods, which yields
        // their caller's file and line. An extra wrapper level in between shifts the reported
        // frame. A null fileName prints as "null".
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


    fun configureLogging(enabled: Boolean) {
        // 构建日志格式配置
        val consoleConfig: h_2 = h_2.k()
            .d(false)
            .b(0)
            .c(7)
            .e("hipal")
            .a()

        // 应用日志级别过滤器
        f_2
            .a(LogConfigFilter(consoleConfig, enabled))


        f_2.b("激活日志配置…")
    }

    private class LogConfigFilter(config: b_2, private val isLogActive: Boolean) :
        a_2(config) {
        /**
         * Ignores priority and tag: configureLogging(false) silences every level, and true lets
         * every level through.
         */
        override fun b(priority: Int, tag: String?): Boolean {
            return isLogActive
        }
    }

}
