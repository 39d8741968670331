/*
 * Shows a cancelable dialog that asks the user to confirm exiting because they are already logged
 * in, reusing the clear-chat dialog layout with its texts replaced. The caller registers a confirm
 * action through setConfirmClickListener. Tapping confirm runs that action and then dismisses the
 * dialog, while tapping cancel only dismisses it.
 */
package com.tordeno.yesaipro.ui.setting

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.WindowManager
import com.tordeno.utilsmodule.utils.ScreenUtil
import com.tordeno.utilsmodule.utils.ktx.dp
import com.tordeno.yesaipro.R
import app.binding.ClearChatDialogBinding

class ExitLoginDialog(context: Context) : Dialog(context) {
    val binding = ClearChatDialogBinding.inflate(LayoutInflater.from(context))
    /**
     * Stays null until a listener is set, and in that case confirm only closes the dialog.
     */
    private var confirmClickListener: (() -> Unit)? = null

    init {
        setContentView(binding.root)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Makes the dialog 80 dp narrower than the screen, and the transparent background lets
            // the layout's own shape show around it.
            attributes.width = ScreenUtil.getScreenWidth() - 80.dp
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        binding.tvTitle.text=context.getString(R.string.already_login_need_exit)
        binding.tvSure.text=context.getString(R.string.sure)
        binding.tvCancel.text=context.getString(R.string.cancel)
        binding.tvCancel.setOnClickListener {
            onCancelClick()
        }
        binding.tvSure.setOnClickListener {
            onConfirmClick()
        }

    }

    private fun onConfirmClick() {
        // The listener runs before dismiss, so it still sees the dialog showing.
        confirmClickListener?.invoke()
        dismiss()
    }

    private fun onCancelClick() {
        dismiss()
    }


    fun setConfirmClickListener(listener: () -> Unit) {
        this.confirmClickListener = listener
    }
}
