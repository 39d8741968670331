/*
 * Shows a bottom sheet of option rows described by a builder lambda, plus a cancel row. The static
 * show stores the lambda, and initView later runs it against an OptionsBuilder to collect entries.
 * Each String entry becomes a bold, centered text row and each View is added as is, with the
 * optional click action wired to it. Tapping a row does not close the sheet by itself; the action
 * can call dismissDialog.
 */
package com.tordeno.yesaipro.dialog

import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.binding.ItemsContainerBaseBinding
import com.tordeno.utilsmodule.utils.ktx.dp
import com.tordeno.yesaipro.R
import com.tordeno.yesaipro.base.DataBindingBottomSheet

class BottomOptionsDialog :
    DataBindingBottomSheet<ItemsContainerBaseBinding>(.0f) {
    companion object {
        fun show(fragment: Fragment, items: (BottomOptionsDialog.OptionsBuilder).() -> Unit) {
            BottomOptionsDialog().apply {
                itemsInitializer = items
            }.show(fragment.childFragmentManager, "BottomOtherManagerFriendDialog")
        }
    }

    private var itemsInitializer: (BottomOptionsDialog.OptionsBuilder).() -> Unit = { }

    private val builder = BottomOptionsDialog.OptionsBuilder(this)

    class OptionsBuilder(private val dialog: BottomOptionsDialog) {

        // Each entry is either a title String or a ready-made View, with an optional click action
        private val items = ArrayList<Pair<Any, (() -> Unit)?>>()

        fun dismissDialog() {
            dialog.dismiss()
        }

        // Returns the live list, so callers can also add View entries, which addItem cannot.
        fun getItems() = items

        fun addItem(title: String, onClick: (() -> Unit)?) {
            items += title to onClick
        }
    }

    override fun getLayoutRes() = R.layout.dialog_bottom_options

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Colors the navigation bar to match the options background.
            window?.navigationBarColor =
                requireContext().getColor(R.color.options_dialog_bg_color)
        }
    }

    override fun initView() {
        // Runs the stored lambda with the builder as receiver, which fills its item list.
        builder.itemsInitializer()
        binding.itemsContainer.run {
            builder.getItems().forEach {
                val (item, onClick: (() -> Unit)?) = it
                // Entries of any other type are skipped, since this when has no else branch.
                when (item) {
                    is String -> {
                        // Each text row spans the full width and is 50 dp tall.
                        addView(
                            createTextItem(
                                item,
                                onClick
                            ), ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                50.dp
                            )
                        )
                    }

                    is View -> {
                        item.run {
                            onClick?.let {
                                setOnClickListener {
                                    onClick()
                                }
                            }
                            // Added without explicit params, so the view's own layout params or
                            // the container's defaults apply.
                            addView(this)
                        }
                    }
                }
            }
        }
        binding.cancelText.setOnClickListener {
            dismiss()
        }
    }

    private fun createTextItem(title: String, onClick: (() -> Unit)?): View {
        return requireContext().let { context ->
            TextView(context).apply {
                text = title
                textSize = 16f
                gravity = Gravity.CENTER
                setTypeface(null, Typeface.BOLD)
                setTextColor(context.getColor(R.color.bottom_item_text_color))

                // A null action leaves the row without a listener.
                onClick?.let {
                    setOnClickListener {
                        onClick()
                    }
                }
            }
        }
    }
}
