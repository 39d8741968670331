/*
 * Callbacks for each stage of an ad's load, display, close and reward, each with a default body
 * that only logs its event name under the tag "AdShowUtil". Implementers override just the events
 * they need.
 */
package com.zalvelin.ad

import com.tordeno.utilsmodule.utils.LogUtil
import java.io.Serializable

/**
 * Being Serializable, an implementation can be serialized only if everything it captures or holds
 * is serializable too.
 */
interface AdListener: Serializable {
    /**
     * 广告加载成功
     */
    fun adLoadSuccess() {
        LogUtil.logWithTag("AdShowUtil", "adLoadSuccess")
    }

    /**
     * 广告加载失败
     */
    fun adLoadFail() {
        LogUtil.logWithTag("AdShowUtil", "adLoadFail")
    }

    /**
     * 广告展示成功
     */
    fun adShowSuccess() {
        LogUtil.logWithTag("AdShowUtil", "adShowSuccess")
    }

    /**
     * 广告关闭
     */
    fun adClose() {
        LogUtil.logWithTag("AdShowUtil", "adClose")
    }

    /**
     * 广告展示失败
     */
    fun adShowFail() {
        LogUtil.logWithTag("AdShowUtil", "adShowFail")
    }

    /**
     * 广告奖励
     */
    fun adReward() {
        LogUtil.logWithTag("AdShowUtil", "adReward")
    }
}
