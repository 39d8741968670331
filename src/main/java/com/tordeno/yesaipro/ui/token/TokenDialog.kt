/*
 * Shows a full-screen token dialog with the user's token count and one child page, either the free
 * page or the buy page, in a container below the count. The companion builders put the user info
 * and the buy flag into the arguments and show the dialog; onViewCreated reads them to pick the
 * first page. The bottom button swaps pages and animates the container height from the old page to
 * the new one. applyTokenUpdate and onTokenCallback pop in a "+N" label, count the number up, save
 * the new total and report it through tokenNumCallback. A coroutine countdown pushes ticks to the
 * free page while that page is current.
 */
package com.tordeno.yesaipro.ui.token

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.tordeno.httpmodule.bean.TokenCallbackBean
import com.tordeno.httpmodule.bean.UserInfo
import com.tordeno.utilsmodule.utils.ktx.formatNumber
import com.tordeno.utilsmodule.utils.ktx.scale
import com.tordeno.utilsmodule.utils.ktx.scaleBoth
import com.tordeno.yesaipro.R
import com.tordeno.yesaipro.ui.token.fragment.BuyTokenFragment
import com.tordeno.yesaipro.ui.token.fragment.FreeTokenFragment
import com.tordeno.yesaipro.ui.token.fragment.TokenDialogChildFragment
import app.binding.DialogTokenBinding
import evaluator.BigDecimalEvaluator
import java.math.BigDecimal
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import store.TokenRecordStore

/**
 * Must be built through the companion builders, because the lazy fields cast arguments that only
 * those builders set.
 */
class TokenDialog : DialogFragment() {

    private lateinit var binding: DialogTokenBinding
    /**
     * Set in replaceFragment before the transaction commits, so it names the page being shown even
     * before that page has a view.
     */
    private var currentFragment: Fragment? = null
    /**
     * Called with the new total after every token update; the default does nothing.
     */
    var tokenNumCallback: (Long) -> Unit = {}
    private var countDownJob: Job? = null
    /**
     * A var, so callers can swap the countdown behaviour; this default is what onTokenCallback
     * runs.
     */
    var startCountDown: (Int) -> Unit = { second ->
        // One countdown at a time: each tick reaches the free page's button.
        countDownJob?.cancel()
        countDownJob = lifecycleScope.launch {
            // Ticks from second down to 0 inclusive, e.g. 3 gives 3, 2, 1, 0 over about three
            // seconds with no wait after 0; a negative value gives no tick, and the job ends with
            // the fragment's lifecycle.
            for (s in second downTo 0) {
                updateCountDown(s)
                if (s > 0) delay(1000)
            }
        }
    }

    /**
     * Read on first use; a missing "info" argument makes the cast fail.
     */
    private val _userInfo: UserInfo by lazy {
        (arguments?.getSerializable("info")) as UserInfo
    }
    /**
     * A missing key gives false, but null arguments make the cast fail.
     */
    private val _isBuyToken by lazy { (arguments?.getBoolean("isBuyToken", false)) as Boolean }

    companion object {
        // 普通调用，默认 isBuyToken = false
        fun newInstance(
            fragmentManager: FragmentManager,
            userInfo: UserInfo,
            isBuyToken: Boolean = false  // 默认参数设置为false
        ): TokenDialog {
            val tokenDialog = TokenDialog()
            // Arguments are set before show, so the lazy fields find them once the dialog's views
            // are created.
            tokenDialog.arguments = bundleOf(
                "info" to userInfo,
                "isBuyToken" to isBuyToken
            )
            // The dialog is shown at once under the tag "TokenDialog"; callers get an instance
            // that is already being added.
            tokenDialog.show(fragmentManager, "TokenDialog")  // 显示对话框
            return tokenDialog
        }

        // 以购买模式打开
        fun newInstanceForFragment(activity: FragmentActivity, userInfo: UserInfo): TokenDialog {
            // Despite its name, this takes an activity and opens the dialog in buy mode.
            return newInstance(activity.supportFragmentManager, userInfo, true)
        }

        // 从 Activity 调用
        fun newInstanceForActivity(activity: FragmentActivity, userInfo: UserInfo): TokenDialog {
            return newInstance(activity.supportFragmentManager, userInfo)
        }
    }


    /**
     * setStyle takes effect only if it is called before the dialog is created, which is why it
     * runs here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置 DialogFragment 的样式为无标题风格
        setStyle(STYLE_NO_TITLE, R.style.TokenDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // binding is lateinit, so any method that touches it before this point throws.
        binding = DialogTokenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The window exists only once the dialog is started; the attributes are assigned back so
        // the 0.8 dim takes effect.
        dialog?.window?.apply {
            decorView.setPadding(0, 0, 0, 0)
            attributes.apply { dimAmount = 0.8f }.run { attributes = this }
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 底部按钮
        binding.tvBottomBt.paint.apply {
            flags = Paint.UNDERLINE_TEXT_FLAG // 设置下划线
            isAntiAlias = true // 设置抗锯齿
        }
        // In buy mode the switch button is hidden but keeps its space, so the buy page cannot be
        // left.
        val childFragment = if (_isBuyToken) {
            binding.tvBottomBt.visibility = View.INVISIBLE
            BuyTokenFragment.newInstance(this)
        } else {
            FreeTokenFragment.newInstance(_userInfo,this)
        }
        replaceFragment(childFragment)
        // 关闭
        binding.ivClose.setOnClickListener(this::onCloseClick)
        // 底部切换按钮
        binding.tvBottomBt.setOnClickListener(this::onSwitchTabClick)
        // Shows the count from the user info until an update animates it.
        setTokenNumView(_userInfo.token_num)
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }


    private fun onSwitchTabClick(view: View) {
        // The button label names the page the user can switch to next; an unset or unknown current
        // page throws IllegalStateException.
        val (nextFragment, text) = when (currentFragment) {
            is BuyTokenFragment -> FreeTokenFragment.newInstance(_userInfo,this) to getString(R.string.buy_more_tokens)
            is FreeTokenFragment -> BuyTokenFragment.newInstance(this) to getString(R.string.get_tokens_for_free)
            else -> error("")
        }
        binding.tvBottomBt.text = text
        // Pins the container to its present height so the page swap does not jump before the
        // animation starts.
        val startHeight = binding.fragmentContainer.measuredHeight
        binding.fragmentContainer.layoutParams.height = startHeight
        binding.fragmentContainer.requestLayout()
        replaceFragment(nextFragment) {
            // post defers the work until after the queued layout pass; it is the view the new page
            // hands to the callback, and measure(0, 0) asks for its unspecified natural height.
            binding.fragmentContainer.post {
                it.measure(0, 0)
                val newViewHeight = it.measuredHeight
                // e.g. start 600, page 400, padding 16 top and 16 bottom: the container animates
                // 600 to 432 in 300 ms.
                val targetHeight = newViewHeight + binding.fragmentContainer.paddingTop
                // 进行高度动画
                ValueAnimator.ofInt(
                    startHeight,
                    targetHeight + binding.fragmentContainer.paddingBottom
                ).apply {
                    duration = 300
                    addUpdateListener { animator ->
                        val animatedValue = animator.animatedValue as Int
                        // 更新视图高度
                        binding.fragmentContainer.layoutParams.height = animatedValue
                        binding.fragmentContainer.requestLayout()  // 强制重新布局
                    }
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animator: Animator) {}

                        // Returning to WRAP_CONTENT lets later content changes in the page resize
                        // the container.
                        override fun onAnimationEnd(animator: Animator) {
                            // 动画结束后设置为 WRAP_CONTENT
                            binding.fragmentContainer.layoutParams.height =
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            binding.fragmentContainer.requestLayout()  // 强制重新布局
                        }

                        override fun onAnimationCancel(animator: Animator) {}
                        override fun onAnimationRepeat(animator: Animator) {}
                    })
                    start()
                }
            }

        }


    }

    /**
     * Only a positive gain is animated: "+N" scales from 0 to 1 in 500 ms, then the count runs
     * from total minus gain up to total, e.g. 1300 to 1500. Saving and the callback happen at
     * once, before the animation ends. With no gain, the shown count is not changed here.
     */
    fun applyTokenUpdate(
        totalTokenNum: Long,
        addTokenNum: Long,
    ) {
        // 展示增加的token数量
        if (addTokenNum > 0) {
            binding.tvGetNum.text = "+${addTokenNum.formatNumber()}"
            binding.tvGetNum.visibility = View.VISIBLE
            binding.tvGetNum.scale(0f)
            // 从无到有的弹出动画
            binding.tvGetNum.animate()
                .scaleBoth(1f) // 从无到有
                .setDuration(500)
                .withEndAction {
                    // 在动画结束后开始更新数字
                    val tokenAnimator =
                        ValueAnimator.ofObject(
                            BigDecimalEvaluator(),
                            (totalTokenNum - addTokenNum).toBigDecimal(),
                            totalTokenNum.toBigDecimal()
                        ).apply {
                            addUpdateListener { animator ->
                                val animatedValue = animator.animatedValue as BigDecimal
                                // toLong drops any fraction of the evaluated value, so the view
                                // shows whole numbers.
                                setTokenNumView(animatedValue.toLong()) // 更新 TextView 显示
                            }
                        }
                    tokenAnimator.start()
                }
                .start()
        }
        TokenRecordStore.saveTokenNum(totalTokenNum)
        tokenNumCallback(totalTokenNum)
    }

    /**
     * Same display as applyTokenUpdate, but it also restarts the countdown from receive_time and
     * saves that time next to the new total.
     */
    fun onTokenCallback(bean: TokenCallbackBean) {
        val receiveTime = bean.receive_time
        val addTokenNum = bean.add_token_num
        startCountDown(receiveTime)

        // 展示增加的token数量
        if (bean.add_token_num > 0) {
            binding.tvGetNum.text = "+${addTokenNum.formatNumber()}"
            binding.tvGetNum.visibility = View.VISIBLE
            binding.tvGetNum.scale(0f)
            // 从无到有的弹出动画
            binding.tvGetNum.animate()
                .scaleBoth(1f) // 从无到有
                .setDuration(500)
                .withEndAction {
                    // 在动画结束后开始更新数字
                    val tokenAnimator =
                        ValueAnimator.ofObject(
                            BigDecimalEvaluator(),
                            (bean.token_num - addTokenNum).toBigDecimal(),
                            bean.token_num.toBigDecimal()
                        ).apply {
                            addUpdateListener { animator ->
                                val animatedValue = animator.animatedValue as BigDecimal
                                setTokenNumView(animatedValue.toLong()) // 更新 TextView 显示
                            }
                        }
                    tokenAnimator.start()
                }
                .start()
        }
        TokenRecordStore.saveReceiveTime(receiveTime)
        TokenRecordStore.saveTokenNum(bean.token_num)
        tokenNumCallback(bean.token_num)

    }


    /**
     * The callback is handed to the page; onSwitchTabClick relies on it to measure the new page's
     * view. commit is asynchronous, so the swap happens on a later frame.
     */
    private fun <T> replaceFragment(
        fragment: TokenDialogChildFragment<T>,
        callback: (View) -> Unit = {}
    ) where T : ViewBinding {
        currentFragment = fragment
        fragment.onViewCreatedCallback = callback
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(binding.fragmentContainer.id, fragment)
        transaction.commit()
    }

    /**
     * Animator updates can arrive after the dialog is gone; the isAdded check stops requireContext
     * from throwing. A negative count is drawn in the minus colour.
     */
    fun setTokenNumView(token: Long) {
        if (!isAdded) {  // 确保 Fragment 已经被添加到 Activity
            return
        }
        binding.tvTokenNum.setTextColor(
            if (token < 0) {
                requireContext().getColor(R.color.minus_num_color)
            } else {
                requireContext().getColor(R.color.normal_num_color)
            }
        )
        binding.tvTokenNum.text = token.formatNumber()
    }

    // 更新当前页面的token倒计时
    fun updateCountDown(second: Int) {
        // Countdown ticks only reach the free page and are ignored while the buy page is shown,
        // or while a new free page has no view yet (a restored dialog replaces its restored page,
        // which starts the countdown first); the new page's initView starts it again.
        if (currentFragment is FreeTokenFragment && currentFragment?.view != null) {
            (currentFragment as FreeTokenFragment).updateCountdown(second)
        }
    }
}
