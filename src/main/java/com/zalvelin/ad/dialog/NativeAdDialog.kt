package com.zalvelin.ad.dialog

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import adbinding.DialogNativeAdBinding
import com.google.android.gms.ads.nativead.NativeAd
import com.tordeno.yesaipro.R

/**
 * Shows a loaded native ad over the activity; closing it dismisses the dialog (AdShowUtil reports adClose).
 */
class NativeAdDialog(activity: AppCompatActivity, nativeAd: NativeAd) :
    AppCompatDialog(activity, R.style.ADDialogTheme) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DialogNativeAdBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.cancel.setOnClickListener { dismiss() }
    }
}
