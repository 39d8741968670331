/*
 * Loading dialog for payment screens that only supplies its layout, which LoadingDialog.onCreate
 * inflates.
 */
package app.pay.ui

import android.content.Context
import app.ui.dialog.LoadingDialog
import com.hy.paymodule.R

class PayLoadingDialog(context: Context) : LoadingDialog(context) {

    override fun getLayoutResId(): Int = R.layout.pay_dialog_loading_layout
}
