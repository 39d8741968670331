/*
 * Drives the main screen: a fragment container showing either first-use tips or the chat list, a
 * toolbar with the token balance and a countdown, and an edit bar that switches between a text box
 * and an expanded microphone view. onCreate drops saved fragment state. initView then picks the
 * first fragment from whether chat data is empty, wires the throttled click handlers and the mic
 * touch helper, and restores the mic layout from a persisted flag. The balance is fetched on start
 * and after login, stored in TokenRecordStore and shown in the toolbar. setEditExpanded stores the
 * original sizes in view tags that collapseEditContainer reads back, so a collapse relies on an
 * earlier expand.
 */
package com.tordeno.yesaipro.ui.main

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.hy.paymodule.HyHuoSign
import com.tordeno.dbmodule.AppInfoDatabase
import com.tordeno.httpmodule.api.YesAIServer
import com.tordeno.httpmodule.ktx.requestNet
import com.tordeno.login.LoginEvent
import com.tordeno.utilsmodule.lifecycle.EventBusLifecycle
import com.tordeno.utilsmodule.permissionutils.PermissionUtils
import com.tordeno.utilsmodule.utils.LogUtil
import com.tordeno.utilsmodule.utils.MmkvUtil
import com.tordeno.utilsmodule.utils.ScreenUtil
import com.tordeno.utilsmodule.utils.SoftKeyboardHelper
import com.tordeno.utilsmodule.utils.ToastUtil
import com.tordeno.utilsmodule.utils.ktx.ValueHolder
import com.tordeno.utilsmodule.utils.ktx.dp
import com.tordeno.utilsmodule.utils.ktx.scaleBoth
import com.tordeno.utilsmodule.utils.ktx.scale
import com.tordeno.yesaipro.R
import com.tordeno.yesaipro.base.ResultCallbackActivity
import com.tordeno.yesaipro.helper.MicTouchHelper
import com.tordeno.yesaipro.helper.TouchProcess
import com.tordeno.yesaipro.ui.ai.PortraitAIFragment
import com.tordeno.yesaipro.ui.chat.AIChatFragment
import com.tordeno.yesaipro.ui.setting.SettingActivity
import com.tordeno.yesaipro.ui.tips.FirstTipsFragment
import com.tordeno.yesaipro.ui.token.TokenDialog
import app.binding.ActivityMainBinding
import event.RefreshAllDataEvent
import locale.RtlUtils
import app.chat.model.ChatDataBean
import session.UserSession
import store.TokenRecordStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Calendar

class MainActivity : ResultCallbackActivity() {

    companion object {
        /**
         * Key of a persisted boolean saying whether the mic view was left expanded.
         * animateMicExpand sets it to true and the back hint sets it to false. initView reads it
         * inside the posted block to restore the expanded layout without animation.
         */
        private const val MIC_IS_EXPANDED = "MIC_IS_EXPANDED"

        /**
         * Set true in onCreate and false in onDestroy, and only this class can write it. Because
         * it lives in the companion, any code can read it without holding an instance.
         */
        @JvmStatic
        var active = false
            private set
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java))
        }
    }

    private lateinit var binding: ActivityMainBinding

    /**
     * Holds the running countdown coroutine so startCountDown can cancel it before launching
     * another.
     */
    private var countDownJob: Job? = null

    /**
     * Only its isEmpty result is used here, to choose between the tips and the chat fragment at
     * startup.
     */
    private val chatViewModel by viewModels<AppInfoViewModel>()

    private val tokenViewModel by viewModels<TokenViewModel>()

    /**
     * While non-null, the dialog receives every countdown tick along with the toolbar.
     */
    private var tokenDialog: TokenDialog? = null

    /**
     * Bundle key under which fragment state is saved. onCreate and onSaveInstanceState both remove
     * it, so the container's fragment is never restored and initView always chooses it again.
     */
    private val FRAGMENTS_TAG = "android:support:fragments"

    override fun onCreate(savedInstanceState: Bundle?) {
        // The fragment manager restores from the bundle during super.onCreate, so the key has to
        // be removed before that call for the removal to have any effect.
        savedInstanceState?.remove(FRAGMENTS_TAG)
        super.onCreate(savedInstanceState)
        active = true
        binding = ActivityMainBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        // The @Subscribe handlers below only receive LoginEvent and RefreshAllDataEvent while the
        // activity is registered with EventBus, which this observer is attached to the lifecycle
        // for.
        lifecycle.addObserver(EventBusLifecycle)

        initView()

        // A tap on the mask never reaches the edit bar controls. It only shows the wait toast, and
        // it shares the same 600 ms throttle as the other buttons.
        binding.editContainerBinding.maskView.setOnClickListener {
            val currentTimeMillis = Calendar.getInstance().timeInMillis
            // The same ValueHolder.value is read by every click handler in this class. An
            // accepted tap on one control blocks taps on all of them for the next 600 ms.
            if (currentTimeMillis - ValueHolder.value > 600L) {
                LogUtil.logInfo("点击事件执行")
                ValueHolder.value = currentTimeMillis
                ToastUtil.show(getString(R.string.please_wait_until_yesai_completes_the_last_response))
            } else {
                LogUtil.logInfo("点击事件被过滤")
            }
        }

        // The mask starts hidden; other classes toggle it through setMaskVisible and query it with
        // isMaskVisible.
        setMaskVisible(false)

        // Runs on lifecycleScope, so if the activity is destroyed within the 2000 ms delay the
        // signature check never runs.
        lifecycleScope.launch {
            delay(2000)
            HyHuoSign.checkSign(this@MainActivity)
        }

        // Only logs the launching intent; onNewIntent does the same for intents delivered later.
        handleIntentExtras(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        active = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(loginSuccessEvent: LoginEvent) {
        refreshLocalToken()
    }

    fun getMainBinding(): ActivityMainBinding {
        return binding
    }

    /**
     * 打印 Intent 及其 Extras
     */
    private fun handleIntentExtras(intent: Intent?) {
        LogUtil.logObject(intent)
        if (intent == null) return
        val extras = intent.extras ?: return
        extras.keySet()?.forEach { key ->
            LogUtil.logInfo("key:$key value:${intent.extras!!.get(key)}")
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntentExtras(intent)
    }

    /**
     * 刷新用户余额
     */
    private fun refreshLocalToken() {
        // On success a null body returns without any change. Otherwise token_num is saved to
        // TokenRecordStore before the toolbar is updated, so the later getTokenNum checks in the
        // mic and send handlers see the new value. An is_logout of 1 clears the session, but only
        // after the balance has already been saved and shown. Errors are shown as a toast.
        lifecycleScope.requestNet({
            YesAIServer.INSTANCE.getUserInfo()
        }, successBlock = { userInfo ->
            userInfo ?: return@requestNet
            TokenRecordStore.saveTokenNum(userInfo.token_num)
            binding.toolbarBinding.tokenView.setNum(userInfo.token_num)
            if (userInfo.is_logout == 1) {
                UserSession.clear()
            }
        }, errorBlock = { error ->
            ToastUtil.show(error)
        })
    }

    /**
     * Public route for other classes to trigger the same balance refresh.
     */
    fun reloadToken() {
        refreshLocalToken()
    }

    /**
     * Same key as the removal in onCreate, so no fragment state is written into this bundle.
     */
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        // 把自动保存的 Fragment 状态先移除
        outState.remove(FRAGMENTS_TAG)
    }

    override fun onStart() {
        super.onStart()
        // Every start calls getOpen. The balance refresh is chained only to its success, and a
        // failure is ignored, so in that case the toolbar keeps the stored value.
        lifecycleScope.requestNet({
            YesAIServer.INSTANCE.getOpen()
        }, successBlock = {
            refreshLocalToken()
        }, errorBlock = {
        })
    }

    override fun onResume() {
        super.onResume()
        // The countdown resumes from the stored value; for example, 30 restarts it from 30
        // seconds. A value of 0 or less starts nothing.
        val remainingSeconds = TokenRecordStore.getRemainingSeconds()
        if (remainingSeconds > 0) {
            startCountDown(remainingSeconds)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(refreshAllDataEvent: RefreshAllDataEvent) {
        // If the chat list is showing, its messages are cleared in place. Otherwise the database
        // is read on IO, and the screen switches to chat on the main thread only when at least one
        // chat exists; with an empty table the current fragment stays.
        val currentFragment = getCurrentFragment()
        if (currentFragment is AIChatFragment) {
            currentFragment.clearMessages()
        } else {
            lifecycleScope.launch(Dispatchers.IO) {
                val chats = AppInfoDatabase.getDatabase().getAiChatDao().getAll()
                if(chats.isNotEmpty()) {
                    withContext(Dispatchers.Main) {
                        showChatFragment()
                    }
                }
            }
        }
    }

    /**
     * The mask lives inside the edit bar binding; showing it diverts taps to the wait toast
     * handler set in onCreate.
     */
    fun setMaskVisible(show: Boolean) {
        binding.editContainerBinding.maskView.isVisible = show
    }

    fun isMaskVisible(): Boolean {
        return binding.editContainerBinding.maskView.isVisible
    }

    private fun startCountDown(second: Int) {
        // Zero or negative input returns at once and leaves a running countdown going.
        if (second <= 0) return
        // One countdown at a time: a new start replaces the running one.
        countDownJob?.cancel()
        // Launched on IO, but each tick hops to Main to update the views, while the one-second
        // delay runs on IO. Example: for second = 3 the loop makes four passes that show 3, 2, 1
        // and 0. The delay runs only after 3, 2 and 1, so the last pass ends at once and the whole
        // run takes about 3 s.
        countDownJob = lifecycleScope.launch(Dispatchers.IO) {
            var reduceSecond = 0
            for (pass in 0..second) {
                withContext(Dispatchers.Main) {
                    val remainingSeconds = second - reduceSecond

                    binding.toolbarBinding.tokenView.setSecond(remainingSeconds)

                    tokenDialog?.updateCountDown(remainingSeconds)

                }

                // Once the remaining time reaches 0, reduceSecond stops growing and no further
                // delay happens, so 0 is the last value shown.
                if (second - reduceSecond > 0) {
                    delay(1000)
                    reduceSecond += 1
                }
            }
        }
    }

    /**
     * This returns the visible fragment of the main container (the voice overlay has its own).
     * When none is visible it returns null, and callers' "as?" casts then do nothing.
     */
    private fun getCurrentFragment(): Fragment? {
        // Scans all fragments the manager holds and returns the first one that is both visible and
        // placed in fragmentContainer.
        supportFragmentManager.fragments.forEach {
            if (it.isVisible && it.id == binding.fragmentContainer.id) {
                return it
            }
        }
        return null
    }

    private fun initView() {
        // The navigation bar uses the same colour as the window background.
        window.navigationBarColor = getColor(R.color.windowBackground)

        // Opens settings without the extra flag, unlike openSettingsActivity, which the token and
        // mic paths use and which passes true.
        binding.toolbarBinding.settingIcon.setOnClickListener {
            SettingActivity.start(this)
        }

        // The keyboard is closed before the overlay opens.
        binding.toolbarBinding.robotAssistant.setOnClickListener {
            hideKeyboard()
            PortraitAIFragment.show(this)
        }

        // isEmpty runs on IO, and the choice of fragment is made back on the main scope.
        lifecycleScope.launch {
            val isEmpty = withContext(Dispatchers.IO) {
                chatViewModel.isEmpty()
            }
            LogUtil.logInfo("isEmpty:" + isEmpty)
            // A true result from isEmpty opens the first-use tips, and false opens the
            // chat screen.
            if (isEmpty) {
                showFirstTips()
            } else {
                replaceWithChatFragment()
            }
        }


        // The tokenDialog lambda opens settings. The done lambda switches to chat first, because
        // showChatFragment commits synchronously and the cast right after it then finds the chat
        // fragment. A TextResult's text goes to sendAudio; any other result only switches the
        // screen.
        MicTouchHelper(
            activity = this,
            micView = binding.editContainerBinding.micView,
            tokenDialog = {
                openSettingsActivity()
            },
            done = { result ->
                LogUtil.logObject(result)
                // 显示聊天列表
                showChatFragment()
                when (result) {
                    is TouchProcess.TouchResult.TextResult -> {
                        (getCurrentFragment() as? AIChatFragment)?.sendAudio(result.text)
                    }

                    else -> {
                    }
                }
            }
        ).setupTouchListener().apply {
            // When the helper reports isProcessReady, the mic icon is shown and the edit bar's
            // parent gets a 42 dp end margin. Otherwise the icon is hidden and both margins are 12
            // dp. The params are rebuilt through MarginLayoutParams and then
            // FrameLayout.LayoutParams so the parent FrameLayout accepts them.
            if (isProcessReady) {
                binding.editContainerBinding.let { binding ->
                    binding.micIcon.isVisible = true
                    val parentLayout = binding.editContainer.parent as FrameLayout
                    val layoutParams = parentLayout.layoutParams
                    parentLayout.layoutParams =
                        MarginLayoutParams(layoutParams).apply {
                            marginStart = 12.dp
                            marginEnd = 42.dp
                        }.let { marginLayoutParams ->
                            FrameLayout.LayoutParams(marginLayoutParams)
                        }
                    parentLayout.requestLayout()
                }
            } else {
                binding.editContainerBinding.let { binding ->
                    binding.micIcon.isVisible = false
                    val parentLayout = binding.editContainer.parent as FrameLayout
                    val layoutParams = parentLayout.layoutParams
                    parentLayout.layoutParams =
                        MarginLayoutParams(layoutParams).apply {
                            marginStart = 12.dp
                            marginEnd = 12.dp
                        }.let { marginLayoutParams ->
                            FrameLayout.LayoutParams(marginLayoutParams)
                        }
                    parentLayout.requestLayout()
                }
            }
        }

        binding.toolbarBinding.tokenView.let { tokenLayout ->
            tokenLayout.setNum(TokenRecordStore.getTokenNum())
            // Throttled like the other controls; a tap on the balance opens settings.
            tokenLayout.setOnClickListener {
                val currentTimeMillis = Calendar.getInstance().timeInMillis
                if (currentTimeMillis - ValueHolder.value > 600L) {
                    LogUtil.logInfo("点击事件执行")
                    ValueHolder.value = currentTimeMillis

                    openSettingsActivity()

                } else {
                    LogUtil.logInfo("点击事件被过滤")
                }
            }
        }

        binding.editContainerBinding.also { editContainerBinding ->
            editContainerBinding.root.isInvisible = true
            editContainerBinding.micIcon.post {
                // 位置回归
                resetViewMicPosition()
                editContainerBinding.root.isVisible = true
                // A true flag from an earlier session restores the expanded mic and collapsed edit
                // box without animation.
                if (MmkvUtil.getBoolean(MIC_IS_EXPANDED)) {
                    // 扩展动画
                    animateMicExpand(false)
                    // 扩展编辑
                    setEditExpanded(false)
                }
            }

            // Clears the persisted flag, restores the text box, and animates the mic view back
            // into the icon.
            editContainerBinding.backTextHint.setOnClickListener {
                val currentTimeMillis = Calendar.getInstance().timeInMillis
                if (currentTimeMillis - ValueHolder.value > 600L) {
                    LogUtil.logInfo("点击事件执行")
                    ValueHolder.value = currentTimeMillis
                    MmkvUtil.putBoolean(MIC_IS_EXPANDED, false)
                    collapseEditContainer()
                    resetViewMicPosition(true)
                } else {
                    LogUtil.logInfo("点击事件被过滤")
                }
            }

            // A balance of 0 or less sends the user to settings instead. Otherwise the keyboard is
            // closed and RECORD_AUDIO is checked, and requested if missing. With permission, a
            // visible mic view is shrunk back into the icon; if it is hidden, the mic expands and
            // the edit box collapses. A denial only shows a toast.
            editContainerBinding.micIcon.setOnClickListener {
                val currentTimeMillis = Calendar.getInstance().timeInMillis
                if (currentTimeMillis - ValueHolder.value > 600L) {
                    LogUtil.logInfo("点击事件执行")
                    ValueHolder.value = currentTimeMillis
                    if (TokenRecordStore.getTokenNum() <= 0) {
                        openSettingsActivity()
                    } else {

                        hideKeyboard()

                        if (!PermissionUtils.isGranted(android.Manifest.permission.RECORD_AUDIO)) {
                            requestMicPermission { granted ->
                                if (granted) {
                                    /*"we have the permission"*/
                                    if (editContainerBinding.micView.isVisible) {
                                        resetViewMicPosition(true)
                                    } else {
                                        // 展开麦克风
                                        animateMicExpand()
                                        // 展开编辑框
                                        setEditExpanded(true)
                                    }
                                } else {
                                    /*"permission has been denied"*/
                                    ToastUtil.show(getString(R.string.to_use_this_feature_you_need_to_give_permission_to_microphone))
                                }
                            }
                        } else {
                            /*"we have the permission"*/
                            if (editContainerBinding.micView.isVisible) {
                                resetViewMicPosition(true)
                            } else {
                                // 展开麦克风
                                animateMicExpand()
                                // 展开编辑框
                                setEditExpanded(true)
                            }
                        }
                    }
                } else {
                    LogUtil.logInfo("点击事件被过滤")
                }
            }

            // Send starts disabled. The watcher enables it only for non-blank text, so input of
            // only spaces keeps it disabled.
            editContainerBinding.sendIcon.isEnabled = false
            editContainerBinding.editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    editContainerBinding.sendIcon.isEnabled = editContainerBinding.editText.text.toString().isNotBlank()
                }
            })
            editContainerBinding.sendIcon.setOnClickListener {
                val currentTimeMillis = Calendar.getInstance().timeInMillis
                if (currentTimeMillis - ValueHolder.value > 600L) {
                    LogUtil.logInfo("点击事件执行")
                    ValueHolder.value = currentTimeMillis

                    // Same balance gate as the mic. The switch to chat commits synchronously, so
                    // the cast below finds the fragment. A container left dimmed by the keyboard
                    // fade is brought back to full opacity. The text is cleared only after it has
                    // been passed to send; if no chat fragment is found, nothing is sent and the
                    // text stays.
                    if (TokenRecordStore.getTokenNum() <= 0) {
                        openSettingsActivity()
                    } else {
                        showChatFragment()
                        (getCurrentFragment() as? AIChatFragment)?.let {
                            if (binding.fragmentContainer.alpha != 1F) {
                                binding.fragmentContainer.animate().alpha(1F).start()
                            }
                            // 发送文本消息
                            it.send(editContainerBinding.editText.text.toString())
                            editContainerBinding.editText.text?.clear()
                        }
                    }
                } else {
                    LogUtil.logInfo("点击事件被过滤")
                }
            }
            val editContainer = editContainerBinding.editContainer
            // The edit container's direction is set from RtlUtils rather than left to inheritance.
            if (RtlUtils.isRtl()) {
                editContainer.layoutDirection = View.LAYOUT_DIRECTION_RTL
            } else {
                editContainer.layoutDirection = View.LAYOUT_DIRECTION_LTR
            }
        }

        // The two callbacks pair up: showing the keyboard on the tips screen fades the container
        // to 0, and hiding it restores 1.
        SoftKeyboardHelper.observeKeyboard(this, object : SoftKeyboardHelper.OnKeyboardListener {
            override fun onKeyboardHidden(keyboardHeight: Int) {
                // As the keyboard closes, the tips, or any dimmed container, come back to full
                // opacity and the edit box gives up its focus.
                if (binding.fragmentContainer.alpha != 1f || getCurrentFragment() is FirstTipsFragment) {
                    binding.fragmentContainer.animate().alpha(1F).start()
                }
                binding.editContainerBinding.editText.clearFocus()
            }

            override fun onKeyboardShown(keyboardHeight: Int) {
                // On the tips screen the fragment container fades out while the user types.
                if (getCurrentFragment() is FirstTipsFragment) {
                    binding.fragmentContainer.animate().alpha(0F).start()
                }
            }
        })
    }

    /**
     * 展开编辑框容器
     */
    private fun setEditExpanded(expanded: Boolean) {
        // Both branches save the container's measured height in its tag and the parent's measured
        // width in the parent's tag for collapseEditContainer. Both shrink the height to 40 dp and
        // the parent width to half the screen minus 68 dp; for example, a 1080 px wide screen at
        // density 3 gives 540 − 204 = 336 px. The true branch animates these changes; false
        // applies the end values at once for the restore path.
        binding.editContainerBinding.let { binding ->
            if (expanded) {
                // 隐藏编辑框
                binding.editText.animate().apply {
                    alpha(0f)
                }.start()
                // 显示输入提示
                binding.backTextHint.also { textHint ->
                    textHint.isVisible = true
                    textHint.alpha = 0f
                }.animate().apply {
                    alpha(1f)
                }.start()
                binding.editContainer.also { editContainer ->
                    editContainer.animate().apply {
                        alpha(0f)
                    }.withEndAction {
                        // The container becomes invisible only after its fade ends, so it keeps
                        // its layout space.
                        binding.editContainer.isInvisible = true
                    }
                    // 存储原始值以便恢复
                    editContainer.tag = editContainer.measuredHeight
                    ValueAnimator.ofInt(
                        editContainer.measuredHeight, 40.dp
                    ).apply {
                        addUpdateListener { va ->
                            editContainer.layoutParams.height = va.animatedValue as Int
                            editContainer.requestLayout()
                        }
                    }.start()
                }
                (binding.editContainer.parent as ViewGroup).also { layout ->
                    // 存储原始值以便恢复
                    layout.tag = layout.measuredWidth
                    ValueAnimator.ofInt(
                        layout.measuredWidth, ScreenUtil.getScreenWidth() / 2 - 68.dp,
                    ).apply {
                        addUpdateListener { va ->
                            layout.layoutParams.width = va.animatedValue as Int
                            layout.requestLayout()
                        }
                    }.start()
                }
            } else {
                // Same end state as the animated branch: edit text transparent, hint fully shown,
                // container invisible at 40 dp and the parent at the reduced width.
                binding.editText.alpha = 0f
                binding.backTextHint.also { textHint ->
                    textHint.isVisible = true
                    textHint.alpha = 0f
                }.apply {
                    alpha = 1f
                }
                binding.editContainer.also { editContainer ->
                    editContainer.isInvisible = true
                    editContainer.alpha = 0f
                    // 存储原始值以便恢复
                    editContainer.tag = editContainer.measuredHeight
                    editContainer.layoutParams.height = 40.dp
                    editContainer.requestLayout()
                }
                (binding.editContainer.parent as ViewGroup).also { layout ->
                    // 存储原始值以便恢复
                    layout.tag = layout.measuredWidth
                    layout.layoutParams.width = ScreenUtil.getScreenWidth() / 2 - 68.dp
                    layout.requestLayout()
                }
            }
        }
    }

    /**
     * 恢复编辑框容器
     */
    private fun collapseEditContainer() {
        // Reverses setEditExpanded. The edit text fades in, the hint fades out and then becomes
        // invisible, and the container is made visible at alpha 0 before fading to 1.
        binding.editContainerBinding.let { binding ->
            // 显示编辑框
            binding.editText.animate().apply {
                alpha(1f)
            }.start()
            // 隐藏输入提示
            binding.backTextHint.also { textHint ->
                textHint.animate().apply {
                    alpha(0f)
                }.withEndAction {
                    binding.backTextHint.isInvisible = true
                }.start()
            }

            binding.editContainer.also { editContainer ->
                editContainer.isVisible = true
                // 初始透明度为 0
                editContainer.alpha = 0f
                // 渐变到 1
                editContainer.animate().apply {
                    alpha(1f)
                }.start()
                // With no stored height the height animation is skipped. Otherwise it runs from
                // the current height back to the saved value.
                editContainer.tag?.let {
                    ValueAnimator.ofInt(
                        editContainer.measuredHeight, it as Int
                    ).apply {
                        addUpdateListener { va ->
                            editContainer.layoutParams.height = va.animatedValue as Int
                            editContainer.requestLayout()
                        }
                        addListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {

                            }

                            // At the end the height returns to WRAP_CONTENT and the tag is
                            // cleared, so the box grows with its content again instead of keeping
                            // the saved pixel height.
                            override fun onAnimationEnd(animation: Animator) {
                                editContainer.layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
                                editContainer.requestLayout()
                                editContainer.tag = null
                            }

                            override fun onAnimationCancel(animation: Animator) {

                            }

                            override fun onAnimationRepeat(animation: Animator) {

                            }
                        })
                    }.start()
                }
            }
            (binding.editContainer.parent as ViewGroup).also { layout ->
                ValueAnimator.ofInt(
                    layout.measuredWidth, layout.tag as Int
                ).apply {
                    // The parent width animates back to the value setEditExpanded stored in its
                    // tag; this tag, unlike the container's, is left in place.
                    addUpdateListener { va ->
                        layout.layoutParams.width = va.animatedValue as Int
                        layout.requestLayout()
                    }
                }.start()
            }
        }
    }

    /**
     * 重置麦克风按钮的状态。
     *
     * @param animated 指示是否使用动画。默认值为 false。
     */
    private fun resetViewMicPosition(animated: Boolean = false) {
        // The mic view is parked near the icon, offset by half the icon's measured size minus 6
        // dp. For example, a 48 px icon at density 2 gives 24 − 12 = 12 px on both axes. It is
        // scaled to 0.2 and hidden, and the panel behind it is made transparent.
        binding.editContainerBinding.let { binding ->
            val widthMicroView = binding.micIcon.measuredWidth
            val heightMicroView = binding.micIcon.measuredHeight

            val endTranslationX = widthMicroView / 2f - 6.dp

            val endTranslationY = heightMicroView / 2f - 6.dp

            (binding.micView.parent as View).setBackgroundColor(getColor(R.color.transparent))

            if (animated) {
                binding.micView.let { micView ->
                    micView.animate().cancel()
                    micView.animate().apply {
                        scaleBoth(0.2f)
                        alpha(0f)
                        translationX(endTranslationX)
                        translationY(endTranslationY)
                    }.withEndAction {
                        binding.micView.isInvisible = true
                        binding.micView.alpha = 1f
                        binding.micIcon.isVisible = true
                    }.start()
                }
            } else {
                // 直接更新属性
                binding.micView.scale(0.2f)
                // The non-animated path leaves micIcon's visibility unchanged.
                binding.micView.translationX = endTranslationX
                binding.micView.translationY = endTranslationY
                binding.micView.isInvisible = true
            }
        }
    }

    fun requestMicPermission(callback: (Boolean) -> Unit) {
        // Maps the two PermissionUtils outcomes onto a single boolean callback.
        PermissionUtils.permission(
            android.Manifest.permission.RECORD_AUDIO
        ).callback(
            object : PermissionUtils.PermissionCallback {
                override fun onGranted() {
                    callback.invoke(true)
                }

                override fun onDenied() {
                    callback.invoke(false)
                }
            }
        ).request()
    }

    /**
     * 替换为聊天渲染界面
     */
    private fun replaceWithChatFragment() {
        // Replaces unconditionally and commits asynchronously, so the fragment is not yet findable
        // through getCurrentFragment when this returns.
        supportFragmentManager.beginTransaction().let { ft ->
            // 替换 Fragment
            val fragment = AIChatFragment.newInstance()
            ft.replace(binding.fragmentContainer.id, fragment)
            // 提交事务
            ft.commit()
        }
    }

    /**
     * 显示首次使用提示
     * Tip界面
     */
    fun showFirstTips() {
        // Public and asynchronous; any fragment in the container is replaced by a new tips
        // fragment.
        val firstTipsFragment = FirstTipsFragment.newInstance()
        supportFragmentManager.beginTransaction().let { ft ->
            // 替换 Fragment
            ft.replace(binding.fragmentContainer.id, firstTipsFragment)
            // 提交事务
            ft.commit()
        }
    }

    /**
     * 显示聊天列表界面
     */
    private fun showChatFragment() {
        // Does nothing when chat is already showing, so its messages are kept; otherwise a new
        // chat fragment replaces the current one.
        if (getCurrentFragment() !is AIChatFragment) {
            supportFragmentManager.beginTransaction().let { ft ->
                // 替换 Fragment
                val fragment = AIChatFragment.newInstance()
                ft.replace(binding.fragmentContainer.id, fragment)
                // Committed at once, so callers find the chat fragment right after this returns.
                ft.commitNow()
            }
        }
    }

    fun hideKeyboard() {
        // With no focused view there is no window token to use, and the keyboard is left as it is.
        currentFocus?.let { view ->
            // 获取窗口的令牌
            val windowToken = view.windowToken
            // 获取输入法管理器
            val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            // 隐藏键盘
            inputMethodManager.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    fun sendChatMessages(vararg chatData: ChatDataBean) {
        // Switches to chat first so the cast below finds the fragment; the messages are then added
        // in the order given.
        showChatFragment()
        (getCurrentFragment() as? AIChatFragment)?.addMessages(*chatData)
    }

    /**
     * 打开设置界面
     */
    fun openSettingsActivity() {
        // The true argument is what distinguishes this path from the settings icon's plain start.
        SettingActivity.start(this, true)
    }

    /**
     * 准备好麦克风展开
     */
    private fun animateMicExpand(animated: Boolean = true) {
        // The flag is saved before any view changes, so it is already recorded when the expand
        // begins. The mic view moves to Y 0 and X −(screenWidth/2 − 34 dp) at full scale. For
        // example, 1080 px at density 3 gives −(540 − 102) = −438 px.
        MmkvUtil.putBoolean(MIC_IS_EXPANDED, true)
        binding.editContainerBinding.micView.let { micView ->
            val targetTranslationX = -(ScreenUtil.getScreenWidth() / 2 - 34f.dp)
            if (animated) {
                micView.animate()
                    .translationY(0f)
                    .translationX(targetTranslationX)
                    .scaleBoth(1f)
                    .start()
            } else {
                micView.translationY = 0f
                micView.translationX = targetTranslationX
                micView.scale(1f)
            }

            // The icon is hidden and the view shown whether or not the move animates. The panel
            // behind it takes the window colour, which resetViewMicPosition sets back to
            // transparent.
            binding.editContainerBinding.micIcon.isInvisible = true
            micView.isVisible = true

            (micView.parent as View).setBackgroundColor(getColor(R.color.windowBackground))
        }
    }

}
