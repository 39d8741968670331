/*
 * Runs a chat screen that shows a RecyclerView over the shared `messages` list and sends typed or
 * recorded questions. Replies stream back over server-sent events. send and sendAudio add a
 * question row and an answer row, then call requireAiStreamData, which hands the answer bean and
 * request id to a stream listener. updateMessageStatusOf marks both rows finished at status 2,
 * writes them through ChatViewModel, and starts a Drive backup. Row positions come from lookups in
 * `messages`, so every change to that list must be followed by an adapter notify. Speech and the
 * audio player share playing flags on the beans, and a layout listener scrolls the list when the
 * keyboard opens.
 */
package com.tordeno.yesaipro.ui.chat

import android.content.ClipboardManager
import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.util.Base64
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.model.ChatDataBean
import app.binding.StreamPlayBinding
import com.facebook.drawee.backends.pipeline.Fresco
import com.tordeno.dbmodule.AppInfoDatabase
import com.tordeno.dbmodule.bean.AiChatItemBean
import com.tordeno.utilsmodule.utils.ActivityTracker
import com.tordeno.utilsmodule.utils.LogUtil
import com.tordeno.utilsmodule.utils.ScreenUtil
import com.tordeno.utilsmodule.utils.ToastUtil
import com.tordeno.utilsmodule.utils.ktx.dp
import com.tordeno.yesaipro.R
import com.tordeno.yesaipro.base.BaseFragment
import com.tordeno.yesaipro.dialog.BottomOptionsDialog
import com.tordeno.yesaipro.tts.TTSHelper
import com.tordeno.yesaipro.ui.ai.audioSecondsOf
import com.tordeno.yesaipro.ui.chat.adapter.AIChatAdapter
import com.tordeno.yesaipro.ui.chat.viewmodel.ChatViewModel
import com.tordeno.yesaipro.ui.main.AppInfoViewModel
import com.tordeno.yesaipro.ui.main.MainActivity
import com.tordeno.yesaipro.utils.AiMediaPlayer
import com.tordeno.yesaipro.utils.google_drive.DriveServiceHelper
import com.tordeno.yesaipro.utils.google_drive.GoogleDriveLoginManager
import backup.DriveBackupHandler
import app.feature.flags.isEnabled
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import network.client.ApiClient
import request.FormBodyHelper
import okhttp3.Request
import okhttp3.sse.EventSource
import okhttp3.sse.EventSources
import java.io.File
import java.util.concurrent.TimeUnit

class AIChatFragment : BaseFragment<StreamPlayBinding>() {
    //  创建EventSource实例
    private var eventSource: EventSource? = null
    /**
     * Assigned in initView, so anything registered before that point must check isInitialized
     * before touching it.
     */
    internal lateinit var adapter: AIChatAdapter
    /**
     * Created on the first Drive call that needs it. If the helper returns null, the field stays
     * null and the next call tries again.
     */
    private var driveService: DriveBackupHandler? = null
    /**
     * Lazy, so requireContext is only reached on first use, after the fragment is attached.
     */
    internal val clipboardManager: ClipboardManager by lazy {
        requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    }
    private val viewModel by activityViewModels<AppInfoViewModel>()

    /**
     * Fragment-scoped; its dataLiveData delivers each page of stored history to initData.
     */
    internal val chatViewModel by viewModels<ChatViewModel>()
    /**
     * The same list instance is passed to AIChatAdapter. Positions from indexOf and indexOfFirst
     * here are adapter positions only while the two stay in step.
     */
    internal val messages = ArrayList<ChatDataBean>()

    /**
     * Read once when the fragment is constructed. The keyboard listener measures its own height
     * from the decor view instead.
     */
    internal val screenHeight = ScreenUtil.getScreenHeight()
    /**
     * Set to true only by the TTS stop listener. Natural completion also reaches stopTTs but
     * leaves this flag alone.
     */
    internal var isTtsStopped = false

    /**
     * Reused by the scroll-idle check so no Rect is allocated on each settle.
     */
    private val visibleFrame = Rect()

    internal val mutex = Mutex()
    /**
     * Set to true when a finger touches the list, and back to false once scrolling settles with
     * the last row fully shown.
     */
    internal var isAutoScroll = false
    override fun getLayoutRes(): Int {
        return R.layout.fragment_ai_chat
    }

    /**
     * 用于播放音频的播放器。
     */
    private val mediaPlayer = AiMediaPlayer()

    companion object {
        // Holds the ASCII and full-width forms of the same five marks: comma, period, question
        // mark, semicolon and exclamation mark.
        val punctuationMarks = listOf(",", "，", ".", "。", "?", "？", ";", "；", "!", "！")

        fun newInstance(): AIChatFragment {
            return AIChatFragment()
        }
    }

    /**
     * Returns early when the fragment is detached, because requireActivity would throw. A host
     * other than MainActivity is left untouched. retry reads the same mask to refuse a second
     * request while one is running.
     */
    internal fun applyMainProgress(value: Boolean) {
        if (isAdded.not()) {
            return
        }
        (requireActivity() as? MainActivity)?.setMaskVisible(value)
    }

    /**
     * Uses the same detached guard as applyMainProgress before asking MainActivity to reload its
     * token.
     */
    fun refreshMainActivity() {
        if (isAdded.not()) {
            return
        }
        (requireActivity() as? MainActivity)?.reloadToken()
    }

    /**
     * 当用户发送消息时调用此数据，输入框内容和requestId均为必填字段。
     *
     * @param input 用户输入的消息内容。
     * @param requestId 当前请求的唯一标识符。
     * @param filePath 音频/文件的路径，选填参数，默认为空字符串。
     * @param audioTime 音频的时间长度，选填参数，默认为空字符串。
     */
    suspend fun requireAiStreamData(
        input: String,
        requestId: String,
        message: ChatDataBean,
        filePath: String = "",
        audioTime: String = ""
    ) {
        // The mask goes up before the request is built. In this class, only updateMessageStatusOf
        // lowers it.
        applyMainProgress(true)
        // Passed to the listener so it can tell an audio question from a text one.
        val isVoiceMessage = filePath.isNotEmpty()

        val bodyBuilder = okhttp3.FormBody.Builder()
            .apply {
                // 将input和requestId作为表单字段添加到请求体中
                val params = hashMapOf(
                    "prompt" to input,
                    "cid" to ActivityTracker.launchTime.toString(),
                    "audio_time" to audioTime,
                    "request_id" to requestId
                )
                FormBodyHelper.addParams(this, params)
            }

        // The whole file is read into memory and encoded on the IO dispatcher. NO_WRAP keeps the
        // Base64 text free of line breaks inside the form field.
        if (filePath.isNotEmpty()) {
            // 将音频文件转换为Base64编码的字符串并添加到表单中
            val base64String =
                withContext(Dispatchers.IO) {
                    Base64.encodeToString(File(filePath).readBytes(), Base64.NO_WRAP)
                }
            bodyBuilder.add("audio_path", base64String)
        }
        // 创建POST请求对象
        val request = Request.Builder()
            .url("https://api.chat.example/chat_stream")
            .post(bodyBuilder.build())
            .build()

        // 发起SSE请求
        val eventSourceListener = AiStreamEventSourceListener(
            this, StringBuilder(), message, filePath, requestId, isVoiceMessage
        )
        // 创建OkHttpClient实例
        val client = ApiClient.okHttpClient.newBuilder()
            .connectTimeout(30, TimeUnit.SECONDS) // 设置连接超时为30秒
            .readTimeout(30, TimeUnit.SECONDS)    // 设置读取超时为30秒
            .build()

        // Creating the event source starts the call right away, so this function returns as soon
        // as the request is under way. The reply text, starting from an empty StringBuilder,
        // reaches the screen through the listener. newBuilder shares the base client's pool and
        // dispatcher, but sets 30-second connect and read timeouts for this call.
        eventSource = EventSources.createFactory(client).newEventSource(request, eventSourceListener)
    }

    /**
     * Restarts the stream for an existing answer row. The row is reset to status 1 and not
     * stopped, and both its status and text are refreshed. The question is then found through
     * bind_request_id and sent again. A request goes out only when that question row is still in
     * `messages`.
     */
    private fun retry(message: ChatDataBean) {
        if ((requireActivity() as? MainActivity)?.isMaskVisible() == true){
            ToastUtil.show(getString(R.string.please_wait_until_yesai_completes_the_last_response))
            return
        }
        applyMainProgress(true)

        // Matched by equals, and -1 when the bean is not in the list.
        val adapterPosition = indexOfMessageBean(message)
        message.status = 1
        message.isStop = false
        adapter.notifyItemChanged(
            adapterPosition,
            AIChatAdapter.StatusChangePayload()
        )
        adapter.notifyItemChanged(
            adapterPosition,
            AIChatAdapter.TextChangePayload()
        )

        val bindRequestId = message.bind_request_id
        val indexOfMessageById = indexOfMessageById(bindRequestId)
        LogUtil.logObject(indexOfMessageById)
        if (indexOfMessageById != -1) {
            val targetBean = messages[indexOfMessageById]
            // An audio question yields a path and an empty text, and a text question the reverse.
            // Either way the retry matches what send or sendAudio sent first.
            val filePath =
                (targetBean.obj as? ChatDataBean.MessageContent.AudioContent)?.path ?: ""
            val text =
                (targetBean.obj as? ChatDataBean.MessageContent.TextContent)?.str ?: ""
            lifecycleScope.launch {
                requireAiStreamData(text, bindRequestId, message, filePath)
            }
        }
    }

    override fun initData() {
        // Registered first so the keyboard listener is active before any history arrives.
        registerLayoutListener()

        chatViewModel.dataLiveData.observe(this) {
            val (isTop, datas) = it
            // When isTop is false the batch is appended and the list jumps to the end; rows that
            // were added while a new screen's first read ran are not added twice. When it is
            // true the batch goes in at the head, and a range insert keeps the visible rows in
            // place.
            if (isTop.not()) {
                messages.addAll(datas.filter { indexOfMessageById(it.id.toString()) == -1 })
                adapter.notifyDataSetChanged()
                // 滚动到最后一个item
                binding.recyclerView.post {
                    // Posted so the jump happens after the layout pass that notifyDataSetChanged
                    // triggers.
                    binding.recyclerView.scrollToPosition(adapter.itemCount - 1)
                }
            } else {
                // With 20 rows showing and a batch of 10 older rows, the new rows take positions 0
                // to 9 and the old rows move to 10 to 29.
                messages.addAll(0, datas)
                adapter.notifyItemRangeInserted(0, datas.size)
            }

        }
    }

    override fun initView() {
        lifecycle.addObserver(mediaPlayer)
        // Both holders are handed to TtsStartCallback and to every stopTTs call, so whatever the
        // start side records, the stop side can read. They start at 0 and an empty id.
        val startPlayTTSTime = Ref.LongRef()
        val startPlayTTsId = Ref.ObjectRef<String?>().apply {
            element = ""
        }


        // The completion and stop listeners both go through stopTTs. Only the stop listener also
        // sets isTtsStopped.
        TTSHelper.addListener(lifecycle, TtsStartCallback(startPlayTTSTime, startPlayTTsId, this), { responseId ->
            run {
                LogUtil.logWithTag("TTSHelper completedListener", responseId)
                stopTTs(startPlayTTSTime, startPlayTTsId, responseId)
            }
        }, { responseId ->
            run {
                LogUtil.logWithTag("TTSHelper stopListener", responseId)
                isTtsStopped = true
                stopTTs(startPlayTTSTime, startPlayTTsId, responseId)
            }
        })


        // This listener is added before the adapter is created, which is why it checks
        // isInitialized. It clears every audio row still flagged as playing and refreshes only
        // those rows.
        mediaPlayer.addEndListener {
            // 播放结束时重置音频消息的播放状态
            if (this::adapter.isInitialized) {
                messages.forEachIndexed { index, dataBean ->
                    when (val it = dataBean.obj) {
                        is ChatDataBean.MessageContent.AudioContent -> {
                            if (it.isPlaying) {
                                it.isPlaying = false
                                adapter.notifyItemChanged(index, AIChatAdapter.MineStatusPayload())
                            }
                        }
                        else -> {}
                    }
                }
            }
        }
        adapter = AIChatAdapter(messages).apply {
            onMoreClick = (::showChatMenuDialog)
            retryClick = { // 重试
                LogUtil.logInfo(it.bind_request_id)
                retry(it)
            }
            // When the tapped row's flag reads true, other playing audio rows are cleared, speech
            // is stopped and the file is played. When it reads false, playback stops and the row
            // is cleared.
            voiceClick = { // 使用者的播放
                val audioContent = it.obj as ChatDataBean.MessageContent.AudioContent
                val indexOfMessage = messages.indexOf(it)
                if (audioContent.isPlaying) {
                    messages.forEachIndexed { index, dataBean ->
                        when (val it = dataBean.obj) {
                            is ChatDataBean.MessageContent.AudioContent -> {
                                if (it !== audioContent && it.isPlaying) {
                                    it.isPlaying = false
                                    adapter.notifyItemChanged(
                                        index, AIChatAdapter.MineStatusPayload()
                                    )
                                }
                            }
                            else -> {}
                        }
                        // This runs once per row, so speech is stopped whenever any AI row is
                        // flagged as speaking, before the user's clip plays.
                        if (dataBean.isAudioPlaying) {
                            TTSHelper.stopSpeaking()
                        }
                    }
                    mediaPlayer.play(audioContent.path) {
                        // A clip that was playing is stopped first and its end listener clears
                        // every row, so the tapped row is marked playing again once prepared.
                        audioContent.isPlaying = true
                        adapter.notifyItemChanged(indexOfMessage, AIChatAdapter.MineStatusPayload())
                    }
                } else {
                    mediaPlayer.stopPlayback()
                    audioContent.isPlaying = false
                    adapter.notifyItemChanged(indexOfMessage, AIChatAdapter.MineStatusPayload())
                }
            }

            // Speaking an AI row first stops any user clip and clears its flag. Tapping again
            // while the row does not read as speaking stops TTS.
            aiVoiceClick = { // 使用者的点击AI语音播放
                if (it.isAudioPlaying) {
                    messages.forEachIndexed { index, dataBean ->
                        when (val it = dataBean.obj) {
                            is ChatDataBean.MessageContent.AudioContent -> {
                                if (it.isPlaying) {
                                    // A failure inside stopPlayback is swallowed, so the flag is
                                    // still cleared and the row refreshed.
                                    try {
                                        mediaPlayer.stopPlayback()
                                    } catch (e: Exception) {

                                    }
                                    it.isPlaying = false
                                    adapter.notifyItemChanged(
                                        index, AIChatAdapter.MineStatusPayload()
                                    )
                                }
                            }
                            else -> {}
                        }
                    }
                    // The message id becomes the utterance id. The TTS listeners receive it back
                    // as responseId.
                    val responseId = it.id.toString()
                    // This throws ClassCastException if the AI message does not hold TextContent.
                    val text = (it.obj as ChatDataBean.MessageContent.TextContent).str
                    TTSHelper.speak(responseId, text)
                } else {
                    TTSHelper.stopSpeaking()
                }
            }
        }
        binding.recyclerView.adapter = adapter

        binding.recyclerView.addOnScrollListener(object : ScrollTopListener() {
            override fun onTopReached() {
                LogUtil.logInfo("onLoadMore")
                // Asks for an older page, which comes back through dataLiveData in initData.
                chatViewModel.loadMore()
                // 处理列表顶部事件
            }
        })

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //最后一个可见的itemPosition
                    val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                    // The check runs only when the last visible position is the last message.
                    if (lastVisibleItemPosition == messages.size - 1) {
                        val childView =
                            layoutManager.findViewByPosition(lastVisibleItemPosition) ?: return
                        // For example, a row 300 px tall with only 120 px on screen gives a
                        // visible height of 120, so isAutoScroll stays unchanged.
                        childView.getLocalVisibleRect(visibleFrame)
                        val visHeight = visibleFrame.height()
                        val viewHeight = childView.height
                        //如果可见范围的高度大于等于item的实际高度，说明真正滑到底部
                        if (visHeight >= viewHeight) {
                            isAutoScroll = false
                        }
                    }

                }
            }
        })
        // The scroll-idle listener casts to LinearLayoutManager, which holds only because this
        // manager is set here.
        binding.recyclerView.setLayoutManager(LinearLayoutManager(requireActivity()))
        // Touching the list hides the keyboard and sets isAutoScroll to true.
        binding.recyclerView.setOnDownEvent {
            isAutoScroll = true
            hideKeyboard()
        }
        // Requests the first page. It arrives in initData, which appends it and jumps to the end.
        chatViewModel.getData(true)

        // Fresco's res scheme takes the package name and resource id. Auto-play keeps the animated
        // icon running while the view is shown.
        val uri =
            Uri.parse("res://" + binding.ivStreamPlay.context.packageName + "/" + R.drawable.icon_playing)
        val imageController =
            Fresco.newDraweeControllerBuilder().setUri(uri).setAutoPlayAnimations(true).build()
        binding.ivStreamPlay.controller = imageController

        binding.ivStreamPlay.setOnClickListener { // 停止正在进行的TTS播放
            TTSHelper.stopSpeaking()
        }
    }

    /**
     * The stop time is taken when the listener fires, before the hop to the main thread, so
     * dispatch delay is not counted. The action itself then runs on the main thread whichever
     * thread called the listener.
     */
    private fun stopTTs(
        startPlayTTSTime: Ref.LongRef,
        startPlayTTsId: Ref.ObjectRef<String?>,
        responseId: String
    ) {
        val stopTime = System.currentTimeMillis()
        lifecycleScope.launch(Dispatchers.Main) {
            TtsStopAction(stopTime, startPlayTTSTime, responseId, startPlayTTsId, this@AIChatFragment).run()
        }
    }

    /**
     * The question bean is built first because the answer bean needs its id. Both are added to the
     * list before the stream starts, so the listener always has a row to fill.
     */
    fun send(str: String) {
        lifecycleScope.launch(
            Dispatchers.Main
        ) {
            /// 1.隐藏键盘
            hideKeyboard()

            /// 2添加用户提问消息
            val questionBean = withContext(Dispatchers.IO) {
                createSendQuestionBean(str, this@AIChatFragment)
            }

            addMessages(questionBean)
            val questionId = questionBean.id.toString()


            val answerBean = withContext(Dispatchers.IO) {
                createSendAiDataBean(questionId, this@AIChatFragment)
            }


            // 添加模拟的答案
            addMessages(answerBean)

            // No file path is given here, so the only suspension in this call is skipped.
            requireAiStreamData(str, questionId, answerBean)
        }
    }

    /**
     * 添加音频消息
     * @param path 音频的存储路径
     */
    fun sendAudio(path: String) {
        lifecycleScope.launch(
            Dispatchers.Main
        ) {
            // The holder carries the duration out of the IO block alongside the bean. It is then
            // sent as text, so 12 seconds becomes "12".
            val seconds = Ref.LongRef()
            val questionBean = withContext(Dispatchers.IO) {
                seconds.element = audioSecondsOf(path)
                createSendAudioQuestionBean(path, seconds, this@AIChatFragment)
            }
            addMessages(questionBean)
            val questionId = questionBean.id.toString()

            val answerBean = withContext(Dispatchers.IO) {
                createSendAiDataBean(questionId, this@AIChatFragment)
            }
            addMessages(answerBean)

            // The prompt is empty, and the server gets the audio only as Base64 in the form.
            requireAiStreamData("", questionId, answerBean, path, seconds.element.toString())
        }
    }

    /**
     * 显示聊天消息菜单
     *
     * @param message 要显示菜单的聊天消息
     */
    private fun showChatMenuDialog(message: ChatDataBean) {
        // The menu is offered only once a message has status 5 or isStop.
        if (message.status == 5 || message.isStop) {
            // updateMessageStatusOf sets status 2 and isStop to true, so a finished answer passes
            // through the isStop side of this check.
            BottomOptionsDialog.show(this, ChatMenuOptions(message, this))
        }else{
            ToastUtil.show(getString(R.string.please_wait_until_yesai_completes_the_last_response))
        }

    }

    /**
     * The visibility checks stop repeated calls from restarting the fade. On hide, the view stays
     * visible until the 300 ms fade ends, and only then becomes GONE.
     */
    internal fun setLoadingViewOf(value: Boolean) {
        if (value) {
            if (binding.llStreamPlay.visibility != View.VISIBLE) {
                binding.llStreamPlay.visibility = View.VISIBLE
                binding.llStreamPlay.animate()
                    .alpha(1f) // 从完全透明到完全不透明
                    .setDuration(300) // 动画持续时间，单位为毫秒
                    .start()
            }
        } else {
            if (binding.llStreamPlay.visibility != View.GONE) {
                binding.llStreamPlay.animate()
                    .alpha(0f) // 从完全不透明到完全透明
                    .setDuration(300) // 动画持续时间，单位为毫秒
                    .withEndAction { // 动画结束后隐藏视图
                        binding.llStreamPlay.visibility = View.GONE
                    }
                    .start()
            }
        }
    }

    /**
     * Closes a finished exchange. The mask is lowered, and on the first call for this answer the
     * row is set to status 2 and stopped, refreshed, the loading view hidden and the list nudged
     * down. On every call the question found by bindRequestId is also set to status 2, both rows
     * are written, a backup starts and the token reloads.
     */
    internal fun updateMessageStatusOf(cb: ChatDataBean, bindRequestId: String, isAudioQuestion: Boolean) {
        if (isAdded.not()) {
            return
        }
        applyMainProgress(false)
        /// 更新消息状态为完成并更新数据库
        // adapter列表索引
        LogUtil.logObject(cb.status)
        val adapterPosition = indexOfMessageBean(cb)

        if (cb.status != 2) {
            cb.status = 2
            cb.isStop = true
            adapter.notifyItemChanged(
                adapterPosition,
                AIChatAdapter.StatusChangePayload()
            )
            adapter.notifyItemChanged(
                adapterPosition,
                AIChatAdapter.TextChangePayload()
            )
            setLoadingViewOf(false)
            LogUtil.logInfo("PayloadAiMessageStatusChange")

            binding.recyclerView.post {
                // Posted so the 50 dp nudge applies after the rebind from the payloads.
                binding.recyclerView.scrollBy(0, 50.dp)
            }
        }
        LogUtil.logInfo("adapterPosition:$adapterPosition")
        LogUtil.logObject(cb.status)
        val indexOfMessageById = indexOfMessageById(bindRequestId)
        if (indexOfMessageById != -1) {
            val targetBean = messages[indexOfMessageById]
            targetBean.status = 2
            targetBean.isStop = true
            chatViewModel.updateStatus(targetBean)
        }
        /// 写入数据库
        chatViewModel.update(cb)

        backupDrive()
        refreshMainActivity()
    }

    /**
     * The start position is taken after addAll. With 4 rows and 2 added, itemCount is 6 and the
     * insert starts at 4. This relies on the adapter counting `messages`.
     */
    fun addMessages(vararg data: ChatDataBean) {
        messages.addAll(data)
        val positionStart = adapter.itemCount - data.size
        adapter.notifyItemRangeInserted(
            positionStart, data.size
        )
        binding.recyclerView.scrollToPosition(adapter.itemCount - 1)
    }

    fun backupDrive() {
        // When this flag check returns true, nothing is backed up.
        if (isEnabled()){
            return
        }
        // The service is obtained on first use; every call then backs up the current records.
        if (GoogleDriveLoginManager.isDriveEnabled) {

            // The full record list is read from the database on the IO dispatcher and passed to
            // the backup. The result callback is left empty.
            if (driveService == null) driveService = DriveServiceHelper.createHelper()
            if (driveService != null) {
                lifecycleScope.launch(Dispatchers.IO) {
                    val allRecords = AppInfoDatabase.getDatabase().getAiChatDao().getAll()
                    driveService?.backup(allRecords) { }
                }
            }
        }
    }

    /**
     * Uses the same flag and login checks as backupDrive. The delete runs on the calling thread,
     * and its callback is left empty.
     */
    fun deleteAllDriveData() {
        if (isEnabled()) {
            return
        }
        if (GoogleDriveLoginManager.isDriveEnabled) {

            if (driveService == null) driveService = DriveServiceHelper.createHelper()
            driveService?.deleteBackup { }
        }
    }

    /**
     * Both branches do the same work once a helper exists: the deleted record goes to the service
     * together with the full record list, read on the IO dispatcher.
     */
    fun deleteDriveData(deleteData: AiChatItemBean) {
        if (isEnabled()) {
            return
        }
        if (GoogleDriveLoginManager.isDriveEnabled) {
            if (driveService == null) {
                driveService = DriveServiceHelper.createHelper()
                if (driveService != null) {
                    lifecycleScope.launch(Dispatchers.IO) {
                        val allRecords = AppInfoDatabase.getDatabase().getAiChatDao().getAll()
                        driveService?.delete(deleteData, allRecords) { }
                    }
                }
            } else {
                lifecycleScope.launch(Dispatchers.IO) {
                    val allRecords = AppInfoDatabase.getDatabase().getAiChatDao().getAll()
                    driveService?.delete(deleteData, allRecords) { }
                }
            }
        }
    }


    internal fun indexOfMessageBean(cb: ChatDataBean): Int {
        return messages.indexOf(cb)
    }

    /**
     * Compares the id as text, so a bean with id 42 matches "42". Returns -1 when nothing matches.
     */
    internal fun indexOfMessageById(bindRequestId: String): Int {
        return messages.indexOfFirst {
            it.id.toString() == bindRequestId
        }
    }

    /**
     * Same as indexOfMessageById, but only audio rows can match.
     */
    internal fun indexOfAudioRequest(bindRequestId: String): Int {
        return messages.indexOfFirst {
            it.obj is ChatDataBean.MessageContent.AudioContent && it.id.toString() == bindRequestId
        }
    }

    /**
     * Does nothing when no view in the activity has focus. HIDE_NOT_ALWAYS leaves a keyboard open
     * if it was shown by force.
     */
    private fun hideKeyboard() {
        // 获取当前焦点的视图
        val view = requireActivity().currentFocus ?: return

        // 获取输入法服务
        val inputMethodManager =
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        // 隐藏输入法窗口，使用视图的 windowToken
        inputMethodManager.hideSoftInputFromWindow(
            view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS
        )
    }

    override fun onPause() {
        super.onPause()
        // Speech stops whenever the fragment leaves the foreground.
        TTSHelper.stopSpeaking()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling the stream stops further listener calls once the view is gone.
        eventSource?.cancel()
        globalLayoutListener?.let {
            // The listener sits on the activity's decor view, which outlives this view, so it is
            // removed here.
            requireActivity().window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(
                globalLayoutListener
            )
        }
    }

    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Starts at 0, so the first keyboard opening always counts as a change.
     */
    private var lastKeypadHeight = 0
    fun registerLayoutListener() {
        val decorView = requireActivity().window.decorView
        globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            // 监听键盘高度
            val visibleDisplayFrame = Rect()
            decorView.getWindowVisibleDisplayFrame(visibleDisplayFrame)

            val screenHeight = decorView.rootView.height
            // For example, a 2400 px root with the visible frame ending at 1500 gives 900. That is
            // above 200 and differs from the stored 0, so the list scrolls up by 900. The next
            // pass sees 900 again and does nothing. Closing the keyboard stores a small value, so
            // the next opening scrolls again.
            val keypadHeight = screenHeight - visibleDisplayFrame.bottom

            // 如果键盘弹出，调整RecyclerView的位置
            // The list moves once when the keyboard opens, not again on each later layout pass.
            if (keypadHeight > 200 && keypadHeight != lastKeypadHeight) {
                binding.recyclerView.scrollBy(0, keypadHeight)
            }
            lastKeypadHeight = keypadHeight
        }
        decorView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    fun clearMessages() {
        // The adapter is told at once, so the list never lays out rows that are gone; the reload
        // then delivers a non-top batch.
        messages.clear()
        adapter.notifyDataSetChanged()
        chatViewModel.getData(true)
    }

}
