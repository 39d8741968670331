/*
 * Shows a dialog after registration, filled from SuccessDialogBinding, whose got-it button only
 * runs the callback given by the creator, so closing the dialog is left to that callback.
 */
package com.tordeno.login

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import com.tordeno.utilsmodule.utils.ScreenUtil
import com.tordeno.utilsmodule.utils.ktx.dp
import databinding.SuccessDialogBinding

class RegisterSuccessDialog(context: Context, private val gotItClick: () -> Unit) :
    Dialog(context) {

    private val mBinding by lazy { SuccessDialogBinding.inflate(LayoutInflater.from(context)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The width is the screen width minus 80dp, so a 360dp-wide screen gives a 280dp dialog.
        // The transparent background above lets the layout's own background show at the edges.
        window?.attributes?.width = ScreenUtil.getScreenWidth() - 80.dp
        mBinding.gotIt.setOnClickListener { gotItClick.invoke() }
    }
}
