/*
 * Handles the microphone permission result; a denial only shows a toast asking the user to grant
 * microphone access.
 */
package com.tordeno.yesaipro.ui.main

import android.view.View
import com.tordeno.utilsmodule.utils.ToastUtil
import com.tordeno.yesaipro.R

/** 麦克风权限请求回调。 */
class MicPermissionCallback(
    private val activity: MainActivity
) : (Boolean) -> Unit {
    override fun invoke(isGranted: Boolean) {
        if (isGranted) {
            // If the mic view is showing, switch the mic on; otherwise set xfChat and pause
            // text-to-speech.
            if (activity.binding.editContainer.viewMic.visibility == View.VISIBLE) {
                activity.switchMic(true)
            } else {
                activity.xfChat = true
                activity.toggleTextToSpeech(pause = true)
            }
        } else {
            ToastUtil.show(activity.getString(R.string.to_use_this_feature_you_need_to_give_permission_to_microphone))
        }
    }
}
