/*
 * Shows a single switch that mirrors and writes DarkModeConfig.audibleAnswersEnabled, plus a back
 * button that hands off to the back-press dispatcher.
 */
package com.tordeno.yesaipro.ui.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import app.binding.ActivityAudibleAnswersBinding
import com.tordeno.yesaipro.base.ResultCallbackActivity
import config.DarkModeConfig

class AudibleAnswersActivity : ResultCallbackActivity() {

    private val mBinding by lazy { ActivityAudibleAnswersBinding.inflate(LayoutInflater.from(this)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        initExtras()
        setupViews()
    }

    private fun initExtras() {

    }


    private fun setupViews() {
        mBinding.includeTopBar.iconButton.setOnClickListener { onBackClick(it) }
        // The checked state is set before the listener is attached, so loading the saved value
        // does not write it back through onAudibleChanged.
        mBinding.switchAudibleAnswer.isChecked = DarkModeConfig.audibleAnswersEnabled
        mBinding.switchAudibleAnswer.setOnCheckedChangeListener { buttonView, isChecked ->
            onAudibleChanged(buttonView, isChecked)
        }
    }

    private fun onBackClick(view: View) {
        onBackPressedDispatcher.onBackPressed()
    }

    private fun onAudibleChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Each toggle writes straight through, so the setting changes the moment the switch flips,
        // with no save step.
        DarkModeConfig.audibleAnswersEnabled = isChecked
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, AudibleAnswersActivity::class.java))
        }
    }
}
