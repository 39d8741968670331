/*
 * Confirmation dialog asking whether to delete the backup in Google Drive, built on the clear-chat
 * dialog layout. Confirm invokes the listener registered through setOnDeleteClickListener and then
 * dismisses. Cancel, back or an outside touch dismiss without calling it.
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

class DeleteBackupDialog(context: Context) : Dialog(context) {
    val binding = ClearChatDialogBinding.inflate(LayoutInflater.from(context))
    /**
     * Null until registered, in which case confirming only closes the dialog.
     */
    private var deleteClickListener: (() -> Unit)? = null

    init {
        setContentView(binding.root)

        setCancelable(true)
        setCanceledOnTouchOutside(true)

        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            // Width leaves 80dp of screen width unused; for example 1080px minus 240px at density
            // 3 gives 840px.
            attributes.width = ScreenUtil.getScreenWidth() - 80.dp
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        binding.tvTitle.text = context.getString(R.string.are_you_sure_to_delete_backup_in_google_drive)

        binding.tvSure.text = context.getString(R.string.delete)
        binding.tvCancel.text = context.getString(R.string.cancel)

        binding.tvCancel.setOnClickListener { onCancelClick(it) }
        binding.tvSure.setOnClickListener { onConfirmClick(it) }
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        // Invoked before dismiss, so the callback sees the dialog still open.
        deleteClickListener?.invoke()
        dismiss()
    }

    /**
     * A later call overwrites the earlier listener.
     */
    fun setOnDeleteClickListener(onDeleteClickListener: () -> Unit) {
        deleteClickListener = onDeleteClickListener
    }
}
