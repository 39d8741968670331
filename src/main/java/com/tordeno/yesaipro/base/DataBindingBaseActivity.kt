/*
 * Inflates a data-binding layout, sets it as content and makes the window draw under transparent
 * system bars. onCreate fixes the order: bars, then content, then lifecycle owner, then initView
 * and initData, so subclasses can use binding and LiveData-bound views in both hooks. The binding
 * is unbound in onDestroy.
 */
package com.tordeno.yesaipro.base

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.databinding.DataBindingUtil

abstract class DataBindingBaseActivity<DataBinding : ViewDataBinding> : ResultCallbackActivity() {

    private val bindingLazy = lazy {
        DataBindingUtil.inflate<DataBinding>(
            LayoutInflater.from(this), getLayoutRes(), null, false
        )
    }

    @LayoutRes
    abstract fun getLayoutRes(): Int

    abstract fun initView()

    abstract fun initData()

    val binding: DataBinding get() = bindingLazy.value

    // Lets the content draw behind transparent status and navigation bars; light mode uses dark bar icons.
    fun setImmersiveStatusBar(lightStatusBar: Boolean = true) {
        window.run {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // With true the flags are light status bar, light navigation bar, layout stable and
            // layout fullscreen; with false only stable and fullscreen are set, leaving the
            // default light icons.
            decorView.systemUiVisibility =
                (if (lightStatusBar) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR else View.SYSTEM_UI_FLAG_LAYOUT_STABLE) or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.TRANSPARENT
            navigationBarColor = Color.TRANSPARENT
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setImmersiveStatusBar()
        // The first access to binding inflates the layout here.
        setContentView(binding.root)
        binding.run { setLifecycleOwner(this@DataBindingBaseActivity) }
        initView()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.unbind()
    }
}
