/*
 * Shows a cancelable confirmation dialog with its title and button text taken from string
 * resources. Confirm runs an optional callback set through the setter and then dismisses. Cancel,
 * back or a tap outside only dismiss.
 */
package com.tordeno.yesaipro.ui.chat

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

class ClearChatDialog(context: Context) : Dialog(context) {
    private val binding: ClearChatDialogBinding =
        ClearChatDialogBinding.inflate(LayoutInflater.from(context))

    private var onDeleteClickListener: (() -> Unit)? = null

    init {
        setContentView(binding.root)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        // The window background is made transparent, so only the inflated layout is visible. The
        // width is the screen width less 80.dp, leaving a margin on both sides, and the height
        // follows the content.
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            attributes.apply {
                width = ScreenUtil.getScreenWidth() - 80.dp
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
        binding.tvTitle.text = context.getString(R.string.sure_delete_all)
        binding.tvSure.text = context.getString(R.string.sure)
        binding.tvCancel.text = context.getString(R.string.cancel)

        binding.tvCancel.setOnClickListener(::onCancelClick)
        binding.tvSure.setOnClickListener(::onSureClick)
    }

    /**
     * Holds a single callback, and a later call replaces the earlier one.
     */
    fun setOnDeleteClickListener(onDeleteClickListener: () -> Unit) {
        this.onDeleteClickListener = onDeleteClickListener
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    /**
     * The callback runs before dismiss. With no callback set, confirm just closes the dialog.
     */
    private fun onSureClick(view: View) {
        onDeleteClickListener?.invoke()
        dismiss()
    }

}
