/*
 * Registers one activity-result launcher in onCreate and forwards every result it delivers to a
 * single replaceable callback.
 */
package com.tordeno.yesaipro.base

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import activity.BaseActivity

abstract class ResultCallbackActivity : BaseActivity() {

    private lateinit var launcher: ActivityResultLauncher<Intent>
    /**
     * Each registerResultCallback call replaces the previous callback, so a result goes to
     * whichever callback was registered last, or nowhere if none was.
     */
    private var resultCallback: ((ActivityResult) -> Unit)? = null

    private fun dispatchResult(result: ActivityResult) {
        resultCallback?.invoke(result)
    }

    // Returns null until the launcher has been registered in onCreate.
    fun registerResultCallback(callback: (ActivityResult) -> Unit): ActivityResultLauncher<Intent>? {
        return if (::launcher.isInitialized) {
            resultCallback = callback
            launcher
        } else {
            null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering in onCreate meets the rule that launchers must be registered before the
        // activity is started.
        launcher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ::dispatchResult
        )
    }
}
