/*
 * Shows text in a toast centred on screen, using a custom layout inflated from the application
 * context. Each show call builds its own Toast and view and shares no state with earlier calls, so
 * earlier toasts are not cancelled.
 */
package com.tordeno.utilsmodule.utils

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import com.tordeno.utilsmodule.AppHolder
import res.R

@SuppressLint("StaticFieldLeak")
object CenterToast {

    private val hideRunnable = Runnable { dismissView() }

    private fun dismissView() {
        getWindowManager().removeView(toastView)
        toastView = null
    }


    private val windowManagerLazy: WindowManager by lazy {
        AppHolder.getApplication().getSystemService(Context.WINDOW_SERVICE) as WindowManager
    }


    private var toastView: View? = null

    private fun getWindowManager(): WindowManager {
        return windowManagerLazy
    }

    fun show(str: String) {
        val context = AppHolder.getApplication()
        val toast = Toast(context)
        toast.setGravity(Gravity.CENTER, 0, 0)
        // Inflated with no parent, so the view is handed to the toast as a standalone root.
        val view: View = LayoutInflater.from(context).inflate(R.layout.float_toast_view, null)
        toast.setView(view)
        // The layout must contain tv_text; otherwise the lookup fails before the toast is shown.
        val tvText: TextView = view.findViewById(R.id.tv_text)
        tvText.text = str
        toast.show()
    }
}
