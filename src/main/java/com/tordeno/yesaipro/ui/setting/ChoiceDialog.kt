/*
 * Dialog with two selectable rows that behave like radio buttons. Tapping a row records its index
 * and marks only that row's check view. Confirm runs the merge listener for index 0 and the
 * replace listener for any other index, then dismisses. Back cancels, but an outside tap does not,
 * and cancelling runs neither listener.
 */
package com.tordeno.yesaipro.ui.setting

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import binding.DialogChoiceBinding
import com.tordeno.utilsmodule.utils.ScreenUtil
import com.tordeno.utilsmodule.utils.ktx.dp

class ChoiceDialog(context: Context) : Dialog(context) {

    private val mBinding = DialogChoiceBinding.inflate(LayoutInflater.from(context))

    private var onMergeClickListener: (() -> Unit)? = null
    private var onReplaceClickListener: (() -> Unit)? = null

    fun setOnMergeClickListener(listener: () -> Unit) {
        onMergeClickListener = listener
    }

    fun setOnReplaceClickListener(listener: () -> Unit) {
        onReplaceClickListener = listener
    }

    /**
     * This starts at 0, so option one is checked and merge is the default when confirm is tapped
     * straight away.
     */
    private var selectedOption = 0 // 0: Option 1, 1: Option 2

    init {
        setContentView(mBinding.root)

        setCancelable(true)
        setCanceledOnTouchOutside(false)

        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            attributes.width = ScreenUtil.getScreenWidth() - 80.dp
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }

        // 初始化UI
        when (selectedOption) {
            // At construction only this branch runs, because selectedOption is always 0 here.
            0 -> mBinding.ivOptionOneCheck.isSelected = true
            1 -> mBinding.ivOptionTwoCheck.isSelected = true
        }

        // 事件处理
        mBinding.layoutOptionOne.setOnClickListener {
            selectedOption = 0
            // Clearing both checks before marking one keeps exactly one row selected.
            clearSelection()
            mBinding.ivOptionOneCheck.isSelected = true
        }
        mBinding.layoutOptionTwo.setOnClickListener {
            selectedOption = 1
            clearSelection()
            mBinding.ivOptionTwoCheck.isSelected = true
        }
        // If the chosen listener was never set, confirm just dismisses.
        mBinding.btnConfirm.setOnClickListener {
            // Option 1 runs the merge listener, option 2 the replace listener.
            if (selectedOption == 0) onMergeClickListener?.invoke() else onReplaceClickListener?.invoke()
            dismiss()
        }

    }

    /**
     * This resets only the check views. Callers set selectedOption themselves.
     */
    private fun clearSelection() {
        mBinding.ivOptionOneCheck.isSelected = false
        mBinding.ivOptionTwoCheck.isSelected = false
    }

}
