/*
 * Hosts a data-binding layout in a Material bottom sheet that opens fully expanded and cannot rest
 * collapsed. The binding is inflated in onAttach and placed into the dialog in onCreateDialog. In
 * the same call the behavior is taken from the root's parent, configured and given a callback, and
 * then initView runs. onStart then expands the sheet. The sheet height is a fraction of the screen
 * height unless that fraction is 0.
 */
package com.tordeno.yesaipro.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tordeno.utilsmodule.utils.LogUtil
import com.tordeno.utilsmodule.utils.ScreenUtil
import com.tordeno.yesaipro.R

abstract class DataBindingBottomSheet<DataBinding : ViewDataBinding>(val screenHeightProportion: Float = 5 / 6f) :
    BottomSheetDialogFragment() {

    lateinit var binding: DataBinding
    @LayoutRes
    abstract fun getLayoutRes(): Int
    abstract fun initView()

    override fun getTheme() = R.style.BaseBottomSheetDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            // This is only a check: the theme must yield a BottomSheetDialog, otherwise this line
            // throws ClassCastException.
            this as BottomSheetDialog
            binding.run {
                setLifecycleOwner(this@DataBindingBottomSheet)
                setContentView(binding.root)
            }
            // Valid only after setContentView, which puts the root inside the sheet container
            // whose behavior this reads.
            this@DataBindingBottomSheet.behavior = BottomSheetBehavior.from(binding.root.parent as View)
            this@DataBindingBottomSheet.behavior.run {
                skipCollapsed = true
                isHideable = true
            }
            // A proportion of 0 keeps the layout's own height
            if (screenHeightProportion != .0f)
                // With a 2400 px screen and the default 5/6, this sets 2000 px.
                binding.root.layoutParams.height =
                    (ScreenUtil.getScreenHeight() * screenHeightProportion).toInt()
            // Posted so the root's laid-out height is known; a peek height equal to the full
            // height makes a collapsed sheet still show the whole content.
            binding.root.post {
                applyPeekHeight()
            }
            this@DataBindingBottomSheet.behavior.addBottomSheetCallback(bottomSheetCallback)
            initView()
            val bottomSheetInternal =
                findViewById<View?>(R.id.design_bottom_sheet)?.parent as? View
            LogUtil.logObject(bottomSheetInternal)
            val bottomSheetInternalBackground =
                (findViewById<View?>(R.id.design_bottom_sheet)?.parent as? View)?.background
            LogUtil.logObject(bottomSheetInternalBackground)
        }

    /**
     * Assigned in onCreateDialog; onStart and the drag callback read it and would throw if it were
     * still unset.
     */
    lateinit var behavior: BottomSheetBehavior<*>

    private fun applyPeekHeight() {
        behavior.peekHeight = binding.root.height
    }

    // Puts the sheet back to expanded as soon as the user starts dragging it
    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (BottomSheetBehavior.STATE_DRAGGING == newState) {
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {

        }
    }

    override fun onStart() {
        super.onStart()
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        binding = DataBindingUtil.inflate<DataBinding>(
            LayoutInflater.from(context), getLayoutRes(), null, false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (binding.root.parent as ViewGroup).removeView(binding.root)
        binding.unbind()
    }
}
