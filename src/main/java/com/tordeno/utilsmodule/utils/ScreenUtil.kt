/*
 * Reports the full display size in pixels through getRealSize, which includes the system bars.
 * Both methods return -1 if the window service is unavailable.
 */
package com.tordeno.utilsmodule.utils

import android.content.Context
import android.graphics.Point
import android.view.WindowManager
import com.tordeno.utilsmodule.AppHolder

object ScreenUtil {
    fun getScreenHeight(): Int {
        val wm =
            AppHolder.getApplication().getSystemService(Context.WINDOW_SERVICE) as WindowManager?
                ?: return -1
        val point = Point()
        // The result follows the current rotation, so width and height swap in landscape.
        wm.defaultDisplay.getRealSize(point)
        return point.y
    }

    fun getScreenWidth(): Int {
        val wm =
            AppHolder.getApplication().getSystemService(Context.WINDOW_SERVICE) as WindowManager?
                ?: return -1
        val point = Point()
        wm.defaultDisplay.getRealSize(point)
        return point.x
    }
}
