/*
 * Payment loading dialog that uses its own layout and shows or hides the tv_title view according
 * to titleShow, which is fixed when the dialog is built.
 */
package com.hy.pay

import android.content.Context
import android.view.View
import android.widget.TextView
import app.ui.dialog.LoadingDialog
import app.res.LayoutIds
import app.res.ViewIds

class PayLoadingDialog(context: Context, val titleShow: Boolean = false) : LoadingDialog(context) {
	override fun getLayoutResId(): Int {
		return LayoutIds.google_pay_dialog_loading_layout
	}

	override fun onContentReady() {
		super.onContentReady()
		// GONE, unlike INVISIBLE, also frees the space the title would take in the layout.
		if (titleShow) {
			findViewById<TextView>(ViewIds.tv_title).visibility = View.VISIBLE
		} else {
			findViewById<TextView>(ViewIds.tv_title).visibility = View.GONE
		}
	}
}
