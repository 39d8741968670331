/*
 * Shows short toasts, each replacing the last one. The most recent Toast is kept; a new call
 * cancels it and builds a fresh Toast carrying over its view, so the new text shows at once
 * instead of waiting behind the old toast.
 */
package com.tordeno.utilsmodule.utils

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import com.tordeno.utilsmodule.AppHolder

@SuppressLint("StaticFieldLeak")
object ToastUtil {

    private val windowManagerLazy: WindowManager
            by lazy {
                AppHolder.getApplication().getSystemService(Context.WINDOW_SERVICE) as WindowManager
            }

    private val hideRunnable = Runnable { dismissView() }

    private var toastView: View? = null

    private fun dismissView() {
        getWindowManager().removeView(toastView)
        toastView = null
    }

    private var toast: Toast? = null

    private fun getWindowManager(): WindowManager {
        return windowManagerLazy
    }

    @SuppressLint("ShowToast")
    fun show(text: String) {
        if (toast != null) {
            // The carried-over view first comes from makeText, which is the standard toast view;
            // setText needs that view's message text view to be present.
            val view = toast!!.view
            toast!!.cancel()
            toast = Toast(AppHolder.getApplication())
            toast!!.view = view
            toast!!.duration = Toast.LENGTH_SHORT
            toast!!.setText(text)
        } else {
            // The first call has nothing to cancel and uses the standard toast view.
            toast = Toast.makeText(AppHolder.getApplication(), text, Toast.LENGTH_SHORT)
        }

        toast!!.show()

    }
}
