/*
 * Lets the user choose follow-system, always-light or always-dark night mode. Each choice is
 * stored under the "night_mode" key through MmkvUtil and applied at once through
 * AppCompatDelegate.setDefaultNightMode. On opening, the stored value decides which of the three
 * option rows shows as selected, and it defaults to follow-system when nothing has been saved.
 * updateSelection leaves only the passed option's icon selected.
 */
package com.tordeno.yesaipro.ui.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.viewbinding.ViewBinding
import app.binding.AppearanceActivityBinding
import com.tordeno.utilsmodule.utils.MmkvUtil
import com.tordeno.yesaipro.R
import com.tordeno.yesaipro.base.ResultCallbackActivity

class AppearanceActivity : ResultCallbackActivity() {

    private val mBinding by lazy { AppearanceActivityBinding.inflate(LayoutInflater.from(this)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        initExtras()
        setupViews()
    }

    private fun initExtras() {

    }


    /**
     * Setup views and listeners
     */
    private fun setupViews() {
        // 设置系统导航栏颜色
        window.navigationBarColor = getColor(R.color.windowBackground)
        // 返回按钮
        mBinding.topBar.iconButton.setOnClickListener { onBackClick(it) }

        // 读取当前主题模式并设置初始选项状态
        val currentMode = MmkvUtil.getIntOrDefault(
            "night_mode",
            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        )
        // A stored value other than the three handled modes matches no branch, and every option is
        // then left unselected.
        when (currentMode) {
            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM -> updateSelection(mBinding.systemOption)
            AppCompatDelegate.MODE_NIGHT_NO -> updateSelection(mBinding.lightOption)
            AppCompatDelegate.MODE_NIGHT_YES -> updateSelection(mBinding.darkOption)
        }

        // 绑定主题选择点击事件
        mBinding.systemOption.root.setOnClickListener { onMatchSystemClick(it) }
        mBinding.lightOption.root.setOnClickListener { onAlwaysLightClick(it) }
        mBinding.darkOption.root.setOnClickListener { onAlwaysDarkClick(it) }
    }

    /**
     * 返回按钮点击
     */
    private fun onBackClick(view: View) {
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * 选择“跟随系统”
     */
    private fun onMatchSystemClick(view: View) {
        updateSelection(mBinding.systemOption)
        // The choice is saved before it is applied, so if setDefaultNightMode recreates this
        // activity, setupViews reads the new value back and marks the same option.
        MmkvUtil.putInt("night_mode", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    /**
     * 选择“始终浅色”
     */
    private fun onAlwaysLightClick(view: View) {
        updateSelection(mBinding.lightOption)
        MmkvUtil.putInt("night_mode", AppCompatDelegate.MODE_NIGHT_NO)
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
    }

    /**
     * 选择“始终深色”
     */
    private fun onAlwaysDarkClick(view: View) {
        updateSelection(mBinding.darkOption)
        MmkvUtil.putInt("night_mode", AppCompatDelegate.MODE_NIGHT_YES)
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
    }

    /**
     * 控制选中态（仅目标项 selected=true）
     */
    private fun updateSelection(option: ViewBinding) {
        // All three icons are cleared first so that a previous selection never lingers.
        mBinding.systemOption.iconView.isSelected = false
        mBinding.lightOption.iconView.isSelected = false
        mBinding.darkOption.iconView.isSelected = false
        // The option is matched by equality against the three binding fields, so any other
        // ViewBinding selects nothing after the reset above.
        when (option) {
            mBinding.systemOption -> mBinding.systemOption.iconView.isSelected = true
            mBinding.lightOption -> mBinding.lightOption.iconView.isSelected = true
            mBinding.darkOption -> mBinding.darkOption.iconView.isSelected = true
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, AppearanceActivity::class.java))
        }
    }
}
