/*
 * Themed Dialog base class whose onCreate sets the subclass's layout and then calls
 * onContentReady.
 */
package app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.tordeno.yesaipro.R

/**
 * 使用 PayLoadingDialog 主题的 Loading 对话框基类。
 */
abstract class LoadingDialog(context: Context) : Dialog(context, R.style.PayLoadingDialog) {

    /**
     * 返回布局资源 id。
     */
    abstract fun getLayoutResId(): Int

    /**
     * 内容设置完成后调用，可用于初始化 UI。
     */
    open fun onContentReady() = Unit

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutResId())
        // Runs after setContentView, so overrides can look up views in the inflated layout.
        onContentReady()
    }
}
