/*
 * Wraps a single MMKV instance opened by a fixed ID in multi-process mode, so every process of the
 * app reads and writes the same values. init must be called before any other method, and each call
 * looks the instance up again. Getters without an explicit default return 0 or an empty string for
 * missing keys.
 */
package com.tordeno.utilsmodule.utils

import android.content.Context
import com.tencent.mmkv.MMKV

object MmkvUtil {

    /**
     * 存储数据的通用方法
     */
    fun putInt( key: String, value: Int) {
        getMmkv().encode(key, value)
    }

    fun putLong(key: String, value: Long) {
        getMmkv().encode(key, value)
    }

    fun putBoolean( key: String, value: Boolean) {
        getMmkv().encode(key, value)
    }

    fun putString( key: String, value: String) {
        getMmkv().encode(key, value)
    }

    /**
     * 读取数据的通用方法
     */
    fun getInt( key: String): Int {
        // A missing key reads as 0, which looks the same as a stored 0; use getIntOrDefault to
        // tell them apart.
        return getMmkv().decodeInt(key, 0)
    }

    fun getLong(key: String): Long {
        return getMmkv().decodeLong(key, 0)
    }

    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean {
        return getMmkv().decodeBool(key, defaultValue)
    }

    fun getString(key: String): String {
        // A missing key reads as an empty string.
        return getMmkv().decodeString(key, "").toString()
    }

    /**
     * 删除指定 key 的数据
     */
    fun remove(key: String) {
        getMmkv().removeValueForKey(key)
    }

    /**
     * MMKV 的初始化方法
     */
    fun init(context: Context) {
        MMKV.initialize(context)
    }

    /**
     * 获取 MMKV 实例
     */
    private fun getMmkv(mmapID: String = "yes_ai"): MMKV {
        // Multi-process mode is what lets ActivityTracker's values be seen across processes.
        return MMKV.mmkvWithID(mmapID, MMKV.MULTI_PROCESS_MODE)
    }

    /**
     * 提供获取 Long 数据并设置默认值的方法
     */
    fun getLongOrDefault(key: String, defaultValue: Long): Long {
        return getMmkv().decodeLong(key, defaultValue)
    }

    /**
     * 提供获取 Int 数据并设置默认值的方法
     */
    fun getIntOrDefault(key: String, defaultValue: Int): Int {
        return getMmkv().decodeInt(key, defaultValue)
    }
}
