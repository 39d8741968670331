/*
 * Confirmation dialog shown before deleting the account, reusing the clear-chat dialog layout with
 * its own title and button texts. Tapping the confirm button runs the callback registered through
 * setOnDeleteClickListener and then closes the dialog. Tapping cancel, pressing back or touching
 * outside only closes it.
 */
package com.tordeno.yesaipro.ui.setting

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ClearChatDialogBinding
import com.tordeno.utilsmodule.utils.ScreenUtil
import com.tordeno.utilsmodule.utils.ktx.dp
import com.tordeno.yesaipro.R

class ConfirmDeleteAccountDialog(context: Context) : Dialog(context) {
    val binding = ClearChatDialogBinding.inflate(LayoutInflater.from(context))
    /**
     * Stays null until a listener is registered; confirming with none set just dismisses.
     */
    private var deleteClickListener: (() -> Unit)? = null

    init {
        setContentView(binding.root)

        setCancelable(true)
        setCanceledOnTouchOutside(true)

        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            // The dialog is 80dp narrower than the screen; at density 3 on a 1080px screen that is
            // 1080 - 240 = 840px.
            attributes.width = ScreenUtil.getScreenWidth() - 80.dp
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        binding.tvTitle.text = context.getString(R.string.confirm_delete_account_title)

        binding.tvSure.text = context.getString(R.string.continue_delete)
        binding.tvCancel.text = context.getString(R.string.cancel)

        binding.tvCancel.setOnClickListener { onCancelClick(it) }
        binding.tvSure.setOnClickListener { onConfirmClick(it) }
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        // The callback runs before dismiss, while the dialog is still showing.
        deleteClickListener?.invoke()
        dismiss()
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    fun setOnDeleteClickListener(onDeleteClickListener: () -> Unit) {
        deleteClickListener = onDeleteClickListener
    }
}
