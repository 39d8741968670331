/*
 * Shows a confirm/cancel dialog that reuses the clear-chat dialog layout with its own title and
 * button texts. Confirm runs the caller's callback and then dismisses. Cancel, back or an outside
 * tap only dismiss.
 */
package com.tordeno.yesaipro.ui.setting

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import com.tordeno.utilsmodule.utils.ScreenUtil
import com.tordeno.utilsmodule.utils.ktx.dp
import com.tordeno.yesaipro.R
import app.binding.ClearChatDialogBinding

class AlreadyLoginDialog(context: Context) : Dialog(context) {

    private val binding = ClearChatDialogBinding.inflate(LayoutInflater.from(context))

    /**
     * This is read only when confirm is tapped, so it can be set after construction. If it is
     * never set, confirm just dismisses.
     */
    private var onConfirmClickListener: (() -> Unit)? = null

    fun setOnConfirmClickListener(listener: () -> Unit) {
        onConfirmClickListener = listener
    }

    init {
        setContentView(binding.root)

        setCancelable(true)
        setCanceledOnTouchOutside(true)

        window?.apply {
            // The transparent background removes the default dialog frame, so the inflated
            // layout's own background is what shows.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // The width is the screen width minus 80.dp. The height follows the content.
            attributes.width = ScreenUtil.getScreenWidth() - 80.dp
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        binding.tvTitle.text = context.getString(R.string.already_login_need_exit)
        binding.tvSure.text = context.getString(R.string.sure)
        binding.tvCancel.text = context.getString(R.string.cancel)

        binding.tvCancel.setOnClickListener {
            dismiss()
        }

        binding.tvSure.setOnClickListener {
            onConfirmClickListener?.invoke()
            dismiss()
        }
    }
}
