/*
 * Runs a voice conversation inside an overlay on MainActivity: it records microphone audio, posts
 * it as a base64 form field to a streaming chat endpoint, and renders the streamed answer as
 * markdown. The mic button moves between starting, stopping-and-sending and discarding a
 * recording. A text-to-speech end listener can start the next recording once the spoken reply is
 * finished. Helpers that receive this fragment read and write its internal flags (isRecording,
 * isRecordBlocked, shouldSendAfterTts, lastTTSId, recognizedText), so they share this state. The
 * ContainerStatus value picks which one of four panels is visible.
 */
package com.tordeno.yesaipro.ui.ai

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioRecord
import android.os.Bundle
import android.os.Looper
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieDrawable
import com.tordeno.httpmodule.ktx.requestNet
import com.tordeno.utilsmodule.AppHolder
import com.tordeno.utilsmodule.markwon.icon.IconPlugin
import com.tordeno.utilsmodule.markwon.icon.IconSpanFactory
import com.tordeno.utilsmodule.permissionutils.PermissionUtils
import com.tordeno.utilsmodule.utils.LogUtil
import com.tordeno.utilsmodule.utils.ToastUtil
import com.tordeno.utilsmodule.utils.ktx.ValueHolder
import com.tordeno.utilsmodule.utils.ktx.scaleBoth
import com.tordeno.yesaipro.R
import com.tordeno.yesaipro.audio.RecordHelper
import com.tordeno.yesaipro.base.BaseFragment
import com.tordeno.yesaipro.tts.TTSHelper
import com.tordeno.yesaipro.ui.chat.viewmodel.ChatViewModel
import com.tordeno.yesaipro.ui.main.MainActivity
import app.binding.VoiceChatBinding
import io.noties.markwon.Markwon
import io.noties.markwon.ext.tables.TablePlugin
import io.noties.markwon.syntax.Prism4jThemeBase
import io.noties.markwon.syntax.Prism4jThemeDarkula
import io.noties.markwon.syntax.Prism4jThemeDefault
import io.noties.markwon.syntax.SyntaxHighlightPlugin
import io.noties.prism4j.Prism4j
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import network.client.ApiClient
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.sse.EventSource
import okhttp3.sse.EventSources
import prism.CodeGrammarLocator
import request.FormBodyHelper
import config.DarkModeConfig
import store.TokenRecordStore
import java.io.File
import java.util.Calendar
import kotlin.jvm.internal.Ref
import java.util.concurrent.TimeUnit

class PortraitAIFragment : BaseFragment<VoiceChatBinding>() {
    /**
     * Becomes true once startAudioRecord's coroutine runs, and false again in
     * stopRecordingWithCallback or cancelRecording. A mic tap reads it to choose between ending
     * the current recording and starting a new one.
     */
    internal var isRecording = false
    private var audioRecord: AudioRecord? = null
    /**
     * Set once per fragment instance and sent as "cid" with every request. All turns in one
     * overlay share it, and each show() call creates a new instance with a new value.
     */
    private var conversationId = System.currentTimeMillis()

    internal lateinit var bindMainActivity: MainActivity
    private var eventSource: EventSource? = null
    internal val chatViewModel: ChatViewModel by viewModels()
    /**
     * Starts as TIPS and changes only through applyContainerStatus.
     */
    private var containerStatus: ContainerStatus = ContainerStatus.TIPS

    /**
     * While false, a mic tap only shows the "please wait" toast. It is set to false when a request
     * starts and back to true when the stream ends, closes or fails.
     */
    private var isResponseDone = true
    internal var lastTTSId = ""
    internal var shouldSendAfterTts = false
    internal var isPlayingTts = false
    internal var isTouchHeld = false
    /**
     * Reset to false at every recording start. On a mic tap during recording, true stops the
     * recording and sends it; false releases the recorder and discards the audio.
     */
    internal var isRecordBlocked = false
    internal var recognizedText = ""
    private var pendingAudioPath = ""

    internal val recordLock = Mutex(false)

    /**
     * Built lazily on the first showRecognizedText call, so that call must happen while the
     * fragment is attached (requireActivity). The Prism theme follows the dark mode setting at
     * that moment and is not rebuilt later.
     */
    private val markdownRenderer by lazy {
        val appContext = AppHolder.application
        val theme: Prism4jThemeBase = if (DarkModeConfig.isDarkMode()) {
            Prism4jThemeDarkula.create()
        } else {
            Prism4jThemeDefault.create()
        }
        Markwon.builder(requireActivity())
            .usePlugin(IconPlugin.create(IconSpanFactory.create(appContext, 0)))
            .usePlugin(SyntaxHighlightPlugin.create(Prism4j(CodeGrammarLocator()), theme))
            .usePlugin(TablePlugin.create(appContext))
            .build()
    }

    /**
     * Enabled from the start, so while the overlay is shown the back press closes it instead of
     * reaching the activity.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            closeFragment()
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_portrait_ai
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        // Registered without a lifecycle owner, which is why onDestroyView removes it by hand.
        requireActivity().onBackPressedDispatcher.addCallback(backCallback)

        binding.scrollView.apply {
            visibility = View.GONE
            setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) isTouchHeld = true
                false   // 不消费，让事件继续
            }
        }
        // 点击关闭
        binding.ivClose.setOnClickListener {
            val timeInMillis = Calendar.getInstance().timeInMillis
            // The 600 ms window uses ValueHolder.value, which every debounced button
            // shares. A close tap at 1000 ms blocks a retry tap at 1500 ms, but one at 1700 ms
            // passes.
            if (timeInMillis - ValueHolder.value > 600L) {
                LogUtil.logWarn("点击事件执行")
                ValueHolder.value = timeInMillis
                closeFragment()
            } else {
                LogUtil.logWarn("点击事件被过滤")
            }
        }

        binding.tvRetry.setOnClickListener {
            val timeInMillis = Calendar.getInstance().timeInMillis
            if (timeInMillis - ValueHolder.value > 600L) {
                LogUtil.logWarn("点击事件执行")
                ValueHolder.value = timeInMillis
                retrySend()
            } else {
                LogUtil.logWarn("点击事件被过滤")
            }
        }
        binding.tvGetToken.setOnClickListener {
            val timeInMillis = Calendar.getInstance().timeInMillis
            if (timeInMillis - ValueHolder.value > 600L) {
                LogUtil.logWarn("点击事件执行")
                ValueHolder.value = timeInMillis
                bindMainActivity.openSettingsActivity()
            } else {
                LogUtil.logWarn("点击事件被过滤")
            }
        }

        binding.laMic.setOnClickListener {
            val timeInMillis = Calendar.getInstance().timeInMillis
            if (timeInMillis - ValueHolder.value > 600L) {
                LogUtil.logWarn("点击事件执行")
                ValueHolder.value = timeInMillis
                // The checks run in order: token balance, then a pending response, then recording
                // state. For example, with zero tokens while recording, the tap opens settings and
                // the recording keeps running.
                if (TokenRecordStore.getTokenNum() <= 0L) {
                    bindMainActivity.openSettingsActivity()
                } else if (!isResponseDone) {
                    ToastUtil.show(getString(R.string.please_wait_until_yesai_completes_the_last_response))
                } else if (isRecording) {
                    // If the recorder has not been assigned yet, the tap does nothing and
                    // isRecording stays true.
                    audioRecord?.let {
                        if (isRecordBlocked) {
                            stopRecordingWithCallback(it) {
                                sendAudioFile(it)
                            }
                        } else {
                            cancelRecording(it)
                        }
                    }
                } else {
                    startRecordingWithBlockTime()
                }
            } else {
                LogUtil.logWarn("点击事件被过滤")
            }
        }


        // Listening starts automatically 500 ms after the view is set up. lifecycleScope drops
        // this step if the fragment is destroyed first.
        lifecycleScope.launch {
            delay(500)
            startRecordingWithBlockTime()
        }

        // The listener is bound to the fragment lifecycle. It starts listening again only when
        // the finished utterance is lastTTSId and shouldSendAfterTts is still true. Request start
        // clears that flag.
        TTSHelper.addListener(
            lifecycle,
            startListener = TtsStartLogListener,
            endListener = { id ->
                LogUtil.logWithTag("TTSHelper completedListener lastTTSId: $lastTTSId", id)
                if (id == lastTTSId && shouldSendAfterTts) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        startRecordingAfterTts(this@PortraitAIFragment)
                    }
                }
            },
            stopListener = TtsStopLogListener
        )
    }

    override fun initData() {
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A fragment the system restores (after a rotation) was not built by show().
        bindMainActivity = context as MainActivity
    }

    internal fun applyContainerStatus(status: ContainerStatus) {
        LogUtil.logWarn("mCurrentContainerStatus: $status")
        containerStatus = status
        updateContainerStatusUi()
    }

    /**
     * Keeps the plain text, without the cursor marker, in recognizedText, so readers of that field
     * never see the marker.
     */
    internal fun showRecognizedText(isStop: Boolean, text: String) {
        recognizedText = text
        // The cursor marker is appended only when isStop is false. Called with "" it shows just
        // the cursor.
        val cursorUnicode = if (isStop) "" else " @ic-icon_cursor-blue-24"

        binding.tvRobotText.visibility = View.VISIBLE
        markdownRenderer.setMarkdown(
            binding.tvRobotText,
            text + cursorUnicode
        )

    }


    private fun startAudioRecord(blockTime: Int) {
        // The start time is taken before the coroutine is launched. It is passed in a mutable
        // LongRef, so the recording callback can read it and change it.
        val startTime = System.currentTimeMillis()
        isRecordBlocked = false
        lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                isRecording = true
                binding.laMic.apply {
                    setAnimation("record_mike_pulse.json")
                    repeatCount = LottieDrawable.INFINITE
                    playAnimation()
                }
                binding.llTipsContainer.visibility = View.INVISIBLE
            }
            // audioRecord is assigned only after this coroutine runs, so an early tap or onPause
            // may still see null. The decibel callback stops and sends after blockTime s of quiet.
            audioRecord = RecordHelper.startRecord(
                StartRecordLambda(this@PortraitAIFragment, Ref.LongRef().apply { element = startTime }, blockTime)
            )
        }
    }

    /**
     * The only difference from cancelRecording is that RecordHelper.stop receives onText, so the
     * result is delivered. Neither method clears the audioRecord field.
     */
    internal fun stopRecordingWithCallback(
        audioRecord: AudioRecord,
        onText: (String) -> Unit
    ) {
        binding.tvMineAudioStrResult.visibility = View.INVISIBLE
        isRecording = false
        RecordHelper.stop(audioRecord, onText)
        // pauseAnimation leaves the Lottie pulse on its current frame, and any running scale
        // animation is cancelled before the button is animated back to scale 1.0.
        binding.laMic.apply {
            pauseAnimation()
            animate().cancel()
            animate()
                .scaleBoth(1.0f)
                .start()
        }
    }

    /**
     * Each branch shows exactly one of the four panels and sets the other three to INVISIBLE.
     */
    private fun updateContainerStatusUi() {
        val runnable = Runnable {
            when (containerStatus) {
                ContainerStatus.ERROR -> {
                    binding.llTipsContainer.visibility = View.INVISIBLE
                    binding.llErrorContainer.visibility = View.VISIBLE
                    binding.scrollView.visibility = View.INVISIBLE
                    binding.llNoToken.visibility = View.INVISIBLE
                }

                ContainerStatus.TIPS -> {
                    binding.scrollView.visibility = View.INVISIBLE
                    binding.llErrorContainer.visibility = View.INVISIBLE
                    binding.llTipsContainer.visibility = View.VISIBLE
                    binding.llNoToken.visibility = View.INVISIBLE
                }

                ContainerStatus.CONTENT -> {
                    binding.scrollView.visibility = View.VISIBLE
                    binding.llErrorContainer.visibility = View.INVISIBLE
                    binding.llTipsContainer.visibility = View.INVISIBLE
                    binding.llNoToken.visibility = View.INVISIBLE
                }

                ContainerStatus.NO_TOKEN -> {
                    binding.llNoToken.visibility = View.VISIBLE
                    binding.scrollView.visibility = View.INVISIBLE
                    binding.llErrorContainer.visibility = View.INVISIBLE
                    binding.llTipsContainer.visibility = View.INVISIBLE
                }
            }
        }
        // OkHttp runs EventSource callbacks such as onFailure on its own threads. In that case the
        // view changes are posted to the UI thread.
        // A fragment already detached has no screen to update.
        if (Thread.currentThread() != Looper.getMainLooper().thread) {
            activity?.runOnUiThread(runnable)
        } else{
            runnable.run()
        }
    }

    internal fun cancelRecording(audioRecord: AudioRecord) {
        binding.tvMineAudioStrResult.visibility = View.INVISIBLE
        isRecording = false
        RecordHelper.releaseRecorder(audioRecord)
        binding.laMic.apply {
            pauseAnimation()
            animate().cancel()
            animate()
                .scaleBoth(1.0f)
                .start()
        }
    }

    private fun closeFragment() {
        // commit() is asynchronous, but the overlay container is hidden at once in the next line.
        bindMainActivity.supportFragmentManager.beginTransaction().remove(this).commit()
        bindMainActivity.getMainBinding().overlayContainer.visibility = View.GONE
    }

    internal fun setResponseDone(responseDone: Boolean) {
        isResponseDone = responseDone
    }

    /**
     * Any speech in progress is stopped and the tips text is cleared before the token and
     * permission checks. With no tokens, the NO_TOKEN panel is shown and nothing is recorded. The
     * default gives a 2-second block time.
     */
    internal fun startRecordingWithBlockTime(blockSecondTime: Int = 2) {
        TTSHelper.stopSpeaking()
        binding.tvTips.apply {
            text = ""
            visibility = View.INVISIBLE
        }

        if (TokenRecordStore.getTokenNum() <= 0L) {
            applyContainerStatus(ContainerStatus.NO_TOKEN)
            return
        }

        // 动态权限检查
        if (!PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)) {
            // On denial only a toast is shown and isRecording stays false, so a later mic tap asks
            // again.
            requestRecordPermission { granted ->
                if (!granted) {
                    ToastUtil.show(getString(R.string.to_use_this_feature_you_need_to_give_permission_to_microphone))
                } else {
                    // 用户刚点了允许，立即继续录制
                    startAudioRecord(blockSecondTime)
                }
            }
        } else {
            // 已经有权限，直接往下执行
            startAudioRecord(blockSecondTime)
        }
    }

    private fun requestRecordPermission(onResult: (Boolean) -> Unit) {
        PermissionUtils.permission(Manifest.permission.RECORD_AUDIO)
            .callback(PermissionResultCallback(onResult))
            .request()
    }

    internal fun refreshTokenNum() {
        // The success and failure lambdas are empty, so the refresh only updates TokenRecordStore.
        lifecycleScope.requestNet({ TokenRecordStore.refreshTokenCount() }, {}, {})
    }



    /**
     * Returns as soon as the EventSource is opened. The streamed text reaches the caller only
     * through the listener, which gets this fragment, the shared StringBuilder, onAudioStr and
     * onEnd. The UI switches to CONTENT with only the cursor shown before the response is marked
     * busy. An empty filePath still sends the request, just without an audio_path field.
     */
    internal suspend fun requireAiStreamData(
        requestId: String,
        filePath: String,
        audioTime: String,
        onAudioStr: (text: String) -> Unit,
        onEnd: (text: String) -> Unit
    ) {
        // Clearing this flag here means that a TTS utterance ending during the new request will
        // not start a recording.
        shouldSendAfterTts = false
        // Stored before sending so that retrySend can resend the same file.
        pendingAudioPath = filePath
        withContext(Dispatchers.Main) {
            applyContainerStatus(ContainerStatus.CONTENT)
            showRecognizedText(false, "")
        }

        setResponseDone(false)
        val textResultStringBuilder = StringBuilder()
        val formBuilder = FormBody.Builder()
        val paramsMap = HashMap<String, String>().apply {
            // The prompt is always empty here. Context across turns comes only from cid.
            put("prompt", "")
            put("cid", "${conversationId}")
            put("audio_time", audioTime)
            put("request_id", requestId)
        }
        FormBodyHelper.addParams(formBuilder, paramsMap)

        if (filePath.isNotEmpty()) {
            val base64String = withContext(Dispatchers.IO) {
                // The whole file is read into memory on the IO dispatcher. NO_WRAP gives one line
                // with no line breaks, 4·ceil(n/3) characters long; for example, a 32,000-byte
                // file becomes 42,668 characters.
                Base64.encodeToString(File(filePath).readBytes(), Base64.NO_WRAP)
            }
            formBuilder.add("audio_path", base64String)
        }

        val request = Request.Builder()
            .url("https://api.voice-assistant.example/chat_stream")
            .post(formBuilder.build())
            .build()

        val listener = AiStreamEventSourceListener(this, textResultStringBuilder, onAudioStr, onEnd)

        // newBuilder shares the base client's pools and interceptors. The 30-second timeouts apply
        // only to this stream, so 30 seconds with no bytes arriving fails it.
        val okHttpClient = ApiClient.okHttpClient.newBuilder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()

        // Each call replaces the stored EventSource; onDestroyView cancels whichever one is stored
        // last.
        eventSource = EventSources.createFactory(okHttpClient).newEventSource(request, listener)
    }

    /**
     * pendingAudioPath is empty until the first request, so an early retry does nothing.
     */
    private fun retrySend() {
        LogUtil.logWarn(pendingAudioPath)
        if (pendingAudioPath.isEmpty()) return
        sendAudioFile(pendingAudioPath)
    }

    internal fun sendAudioFile(file: String){
        // sendAudio runs on the main dispatcher and is cancelled with the fragment's lifecycle.
        lifecycleScope.launch(Dispatchers.Main) {
            sendAudio(this@PortraitAIFragment, file)
        }
    }

    /**
     * A recording in progress when the fragment pauses is released, not sent. The audioRecord
     * reference is kept until onDestroyView.
     */
    override fun onPause() {
        super.onPause()
        TTSHelper.stopSpeaking()
        audioRecord?.let { cancelRecording(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        backCallback.remove()
        // Cancelling the stream before the view is gone stops further events from touching the
        // binding of a destroyed view.
        eventSource?.cancel()
        audioRecord?.let { cancelRecording(it) }
        audioRecord = null
    }

    companion object {
        /**
         * Arguments are an empty Bundle; the fragment reads no arguments.
         */
        fun createInstance(): PortraitAIFragment {
            val args = Bundle()
            val fragment = PortraitAIFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Stops any speech, adds a new instance to the overlay container and makes that container
         * visible at once, while the transaction itself commits asynchronously.
         */
        fun show(mainActivity: MainActivity) {
            TTSHelper.stopSpeaking()
            val fragment = createInstance()
            // bindMainActivity is set here and again in onAttach, which also covers a restored
            // fragment.
            fragment.bindMainActivity = mainActivity
            mainActivity.supportFragmentManager.beginTransaction()
                .add(mainActivity.getMainBinding().overlayContainer.id, fragment)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .commit()
            mainActivity.getMainBinding().overlayContainer.visibility = View.VISIBLE
        }
    }

    /**
     * Each value matches exactly one visible panel in updateContainerStatusUi: error, tips,
     * scrolling answer text or no-token notice.
     */
    enum class ContainerStatus {
        ERROR, TIPS, CONTENT, NO_TOKEN
    }
}
