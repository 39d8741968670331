/*
 * Keeps a stack of activity hash codes in the shared MMKV store, stored as JSON, and each
 * lifecycle callback reads the whole stack, changes it and writes it back. register must run
 * before any activity is created, because the callbacks read back the stack it stores. Stopping
 * the activity on top of the stack records its hash and a timestamp. Resuming that same activity
 * more than three minutes later moves launchTime forward. topActivity weakly holds the activity
 * resumed last.
 */
package com.tordeno.utilsmodule.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.google.gson.Gson
import lifecycle.SimpleActivityLifecycleCallbacks
import com.google.gson.reflect.TypeToken
import java.lang.ref.WeakReference
import java.util.Stack

object ActivityTracker {
    /**
     * Starts at the time this object is initialised; within this file only onActivityResumed
     * reassigns it, after a long stay away.
     */
    var launchTime = System.currentTimeMillis()

    /** The activity resumed last (PermissionUtils asks the user through it). */
    var topActivity: WeakReference<Activity>? = null

    fun register(application: Application) {


        // The store is opened in multi-process mode, so only the main process resets it; a
        // secondary process starting up leaves the main process's stack intact.
        if (ProcessUtil.isMainProcess(application)) {
            MmkvUtil.putString(
                "activity_hashcode",
                Gson().toJson(Stack<Int>())
            )
            // -1 means no top activity has been stopped yet. The zero timestamp alone passes the
            // three-minute test, so the hash match is what prevents a reset on the first resume.
            MmkvUtil.putInt("LAST_PAUSE_ACTIVITY_HASH_CODE", -1)
            MmkvUtil.putLong("PRE_SHOW_SPLASH_TIME", 0)
        }


        application.registerActivityLifecycleCallbacks(ActivityStackCallback())
    }


    /**
     * Each callback parses a fresh Stack from the stored JSON; the TypeToken keeps the Int element
     * type for Gson.
     */
    class ActivityStackCallback : SimpleActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            super.onActivityCreated(activity, savedInstanceState)
            val activityStack = Gson().fromJson<Stack<Int>>(
                MmkvUtil.getString("activity_hashcode"),
                object : TypeToken<Stack<Int>>() {}.type
            )

            // Pushed on creation, so the most recently created activity sits on top.
            activityStack.push(activity.hashCode())

            MmkvUtil.putString(
                "activity_hashcode",
                Gson().toJson(activityStack)
            )

            LogUtil.logInfo("onActivityCreated ${activity.javaClass.simpleName}")
        }

        override fun onActivityStarted(activity: Activity) {
            LogUtil.logInfo("onActivityStarted ${activity.javaClass.simpleName}")
        }

        override fun onActivityResumed(activity: Activity) {
            super.onActivityResumed(activity)
            topActivity = WeakReference(activity)
            val activityStack = Gson().fromJson<Stack<Int>>(
                MmkvUtil.getString("activity_hashcode"),
                object : TypeToken<Stack<Int>>() {}.type
            )

            val preShowSplashTime = MmkvUtil.getLongOrDefault("PRE_SHOW_SPLASH_TIME", 0)
            val lastPauseHash: Int = MmkvUtil.getInt("LAST_PAUSE_ACTIVITY_HASH_CODE")
            // Example: A is created (stack [A]) and the app is left at time T, so A is stopped
            // while on top. If A resumes at T+240000 ms, 240000 > 180000 and launchTime resets. At
            // T+120000 ms it does not.
            val isActiveInTop = activityStack.isNotEmpty() && activityStack.peek() == activity.hashCode()
            // 3 * 60 * 1000 = 180000 ms.
            val isActiveOutOfTime =
                (System.currentTimeMillis() - preShowSplashTime) > 3 * 60 * 1000L

            // 栈顶 Activity 停止超过 3 分钟后再次恢复时，刷新 launchTime
            if (
                activityStack.isNotEmpty()
                && isActiveInTop
                && lastPauseHash == activity.hashCode()
                && isActiveOutOfTime
            ) {
                launchTime = System.currentTimeMillis()
            }
            LogUtil.logInfo("onActivityResumed ${activity.javaClass.simpleName}")
        }

        override fun onActivityPaused(activity: Activity) {
            super.onActivityPaused(activity)
        }

        override fun onActivityStopped(activity: Activity) {


            LogUtil.logInfo("onActivityStopped ${activity.javaClass.simpleName}")

            val activityStack = Gson().fromJson<Stack<Int>>(
                MmkvUtil.getString("activity_hashcode"),
                object : TypeToken<Stack<Int>>() {}.type
            )

            // When B is opened over A, B is pushed on creation before A stops, so A's stop is not
            // recorded. Only leaving the app while an activity is on top records a time.
            if (activityStack.isNotEmpty() && activityStack.peek() == activity.hashCode()) {
                MmkvUtil.putInt("LAST_PAUSE_ACTIVITY_HASH_CODE", activity.hashCode())
                MmkvUtil.putLong("PRE_SHOW_SPLASH_TIME", System.currentTimeMillis())
            }

        }

        override fun onActivityDestroyed(activity: Activity) {
            super.onActivityDestroyed(activity)
            // Any parse or write failure is swallowed, so destroying an activity never throws from
            // here.
            try {
                val activityStack = Gson().fromJson<Stack<Int>>(
                    MmkvUtil.getString("activity_hashcode"),
                    object : TypeToken<Stack<Int>>() {}.type
                )

                // With an Int argument this removes the first equal element wherever it sits, so
                // an activity destroyed below the top is dropped too.
                activityStack.remove(activity.hashCode())

                MmkvUtil.putString(
                    "activity_hashcode",
                    Gson().toJson(activityStack)
                )

            } catch (_: Exception) {

            }

            LogUtil.logInfo("onActivityStopped ${activity.javaClass.simpleName}")


        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            super.onActivitySaveInstanceState(activity, outState)
        }

    }
}
