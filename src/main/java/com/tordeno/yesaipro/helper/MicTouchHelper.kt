/*
 * Turns press-and-hold on the mic view into a recording session driven by main-looper Handler
 * messages. Holding 300 ms (message 100) shows a countdown panel and starts touchProcess, 1003
 * ticks a 10-second countdown, 1001 stops recording and delivers the result through done, 1002
 * cancels and hides the panel, and 1000 clears longPressed. Dragging outside the view into the
 * left half of the screen marks the press as cancelled. A press first stops TTS and is refused
 * when microphone permission is missing or no tokens remain.
 */
package com.tordeno.yesaipro.helper

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.tordeno.utilsmodule.permissionutils.PermissionUtils
import com.tordeno.utilsmodule.utils.LogUtil
import com.tordeno.utilsmodule.utils.ScreenUtil
import com.tordeno.utilsmodule.utils.ToastUtil
import com.tordeno.utilsmodule.utils.ktx.dp
import com.tordeno.yesaipro.R
import com.tordeno.yesaipro.tts.TTSHelper
import com.tordeno.yesaipro.ui.main.MainActivity
import com.tordeno.yesaipro.view.MicView
import kotlin.math.roundToInt
import store.TokenRecordStore

class MicTouchHelper(
    val activity: MainActivity,
    private val micView: MicView,
    private val tokenDialog: () -> Unit,
    val done: (TouchProcess.TouchResult) -> Unit
) {
    companion object {
        const val STATE_NORMAL = 0
        const val STATE_CANCEL = 1
    }

    private var countdownView: TextView? = null
    private var tipView: TextView? = null
    private var longPressed: Boolean = false
    /**
     * Starts at 10 and drops once per 1003 tick; if it is still 10 on release, no full second has
     * passed since the panel appeared.
     */
    private var countdownSeconds = 10
    /**
     * STATE_CANCEL selects reset instead of stop, both on release and when the countdown ends.
     */
    private var touchState = STATE_NORMAL
    private val touchProcess: TouchProcess = MICTouchProcessImpl(this, activity)
    /**
     * Runs on the main looper, so message handling and view changes happen on the UI thread, and
     * messages sent with no delay run in the order they were sent.
     */
    val handler = Handler(Looper.getMainLooper()) {
        handleMessage(it)
    }
    @SuppressLint("ClickableViewAccessibility")
    fun setupTouchListener(): MicTouchHelper {
        micView.setOnTouchListener { v, event -> onTouch(v, event) }
        return this
    }

    private fun onTouch(v: View, event: MotionEvent): Boolean {
        when(event.action) {
            // user pressed down
            MotionEvent.ACTION_DOWN -> {
                // A new press starts outside the cancel zone, whatever the last one ended in.
                touchState = STATE_NORMAL
                TTSHelper.stopSpeaking()
                // Without permission, the request is started and this press does nothing further;
                // the user has to press again once permission is granted.
                if (!checkAudioPermission()) return true
                // With no tokens left, any pending long-press is dropped, a reset is queued and
                // the token dialog is shown instead of recording.
                if (TokenRecordStore.getTokenNum() <= 0L) {
                    handler.removeMessages(100)
                    handler.sendEmptyMessage(1002)
                    tokenDialog()
                    return true
                }
                // The panel and recording begin only if the finger is still down after 300 ms; an
                // earlier release removes message 100.
                handler.sendEmptyMessageDelayed(100, 300)
            }
            // user swiped outside the view or move
            MotionEvent.ACTION_MOVE -> {
                val rect = Rect()
                v.getGlobalVisibleRect(rect)
                // Cancel zone: the raw touch point is outside the view's on-screen rect and in the
                // left half of the screen. A point outside the view but on the right half stays
                // normal.
                if (!rect.contains(event.rawX.roundToInt(),event.rawY.roundToInt()) &&
                    event.rawX < (ScreenUtil.getScreenWidth() / 2)
                ) {
                    touchState = STATE_CANCEL
                } else {
                    touchState = STATE_NORMAL
                }
                if (touchState == STATE_NORMAL) {
                    micView.setProgressColor(micView.context.getColor(R.color.c_fbcb0d))
                    countdownView?.setTextColor(micView.context.getColor(R.color.c_fbcb0d))
                    tipView?.setText(micView.context.getString(R.string.left_swipe_cancel_tips))
                } else if ( touchState == STATE_CANCEL) {
                    micView.setProgressColor(micView.context.getColor(R.color.progress_cancel_color))
                    countdownView?.setTextColor(micView.context.getColor(R.color.progress_cancel_color))
                    tipView?.setText(micView.context.getString(R.string.up_to_cancel_tips))
                }
            }
            // user raised finger up
            MotionEvent.ACTION_UP,
                // gesture aborted
            MotionEvent.ACTION_CANCEL -> {
                // Drops a long-press that has not fired yet, so a short tap never shows the panel.
                handler.removeMessages(100)
                if (event.action == MotionEvent.ACTION_UP) {
                    if (touchState == STATE_CANCEL) {
                        handler.sendEmptyMessage(1002)
                    } else {
                        // Released within the first second, so the press is cancelled rather than
                        // stopped.
                        if (countdownSeconds == 10) { // not start
                            handler.sendEmptyMessage(1002)
                        } else {
                            handler.sendEmptyMessage(1001)
                        }
                    }
                }
                // An aborted gesture cancels whatever the state.
                if (event.action == MotionEvent.ACTION_CANCEL) {
                    handler.sendEmptyMessage(1002)
                }
                // Queued after 1001 or 1002, so 1001 still sees longPressed as true before this
                // message clears it.
                handler.sendEmptyMessage(1000)
            }
        }
        LogUtil.logInfo("event: $event")


        return true
    }

    private fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            // remove speak view
            1002 -> reset()
            // stop recording
            1001 -> if (longPressed) stopRecording()
            // reset long pressed
            1000 -> longPressed = false
            // show speak view for count down
            100 -> {
                longPressed = true
                showSpeakView()
            }
            // count down
            1003 -> {
                // Each tick lowers the count; for example, 10 becomes 9 after the first second. At
                // 0 the session ends according to touchState; otherwise the next tick is queued a
                // second later, so a normal hold ends after ten ticks.
                countdownSeconds--
                countdownView?.setText(countdownSeconds.toString())
                if (countdownSeconds == 0) {
                    if (touchState == STATE_CANCEL) {
                        reset()
                    } else if (touchState == STATE_NORMAL) {
                        stopRecording()
                    }
                } else {
                    handler.sendEmptyMessageDelayed(1003, 1000)
                }
            }
        }
        return true
    }

    /**
     * Runs at the end of the fade-out; nulling the view fields keeps later moves and ticks from
     * touching the detached panel.
     */
    private fun removeSpeakView(view: View) {
        activity.getMainBinding().bottomTopContainer.removeView(view)
        countdownView = null
        tipView = null
    }

    /**
     * Cancel path: clears longPressed through the queue, stops ticks, restores the count, releases
     * the recording without a result and hides the panel.
     */
    private fun reset() {
        handler.sendEmptyMessage(1000)
        handler.removeMessages(1003)
        countdownSeconds = 10
        touchProcess.cancel()
        dismissSpeakView()
    }

    private fun dismissSpeakView() {
        // Null when no panel is showing, for example after a tap released before 300 ms; in that
        // case nothing is animated.
        val view = activity.getMainBinding().bottomTopContainer.findViewById<View>(R.id.speak_time_container)
        LogUtil.logObject(view)
        if (view == null) return
        // Cancels a running slide-in so that the fade-out starts from the current position.
        view.animate().cancel()
        micView.stopProgress()
        micView.setStatus(0)
        view.animate().apply {
            alpha(0f)
            translationY(view.measuredHeight.toFloat())
            withEndAction { removeSpeakView(view) }
            start()
        }
    }

    private fun showSpeakView() {
        // show speak view
        val measuredHeight = 80.dp
        // The panel starts transparent and one panel height below its place, then slides up and
        // fades in.
        val container = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            translationY = measuredHeight.toFloat()
            id = R.id.speak_time_container
            setPadding(paddingLeft, paddingTop, paddingRight, 18.dp)
            background = ColorDrawable(activity.getColor(R.color.windowBackground))
            alpha = 0f
        }
        val countdownTextView = TextView(activity).apply {
            text = countdownSeconds.toString()
            textSize = 24f
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER_HORIZONTAL
            }
            setTextColor(activity.getColor(R.color.c_fbcb0d))
        }
        countdownView = countdownTextView
        container.addView(countdownTextView)
        val tipTextView = TextView(activity).apply {
            text = context.getString(R.string.left_swipe_cancel_tips)
            textSize = 12f
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER_HORIZONTAL
            }
            gravity = Gravity.CENTER
            setTextColor(activity.getColor(R.color.cancel_hint_text_color))
        }
        tipView = tipTextView
        container.addView(tipTextView)
        // Sized to the root's measured width and 80dp high, pinned to the bottom of
        // bottomTopContainer.
        activity.getMainBinding().bottomTopContainer.addView(
            container,
            FrameLayout.LayoutParams(
                activity.getMainBinding().root.measuredWidth,
                measuredHeight
            ).apply { gravity = Gravity.BOTTOM })
        container.animate().apply {
            alpha(1f)
            translationY(0f)
            start()
        }
        micView.setStatus(1)
        micView.setMaxSecond(10)
        micView.startProgress()
        // The first tick comes a second after the panel appears, matching the 10 passed to
        // micView.setMaxSecond.
        handler.sendEmptyMessageDelayed(1003, 1000)
        touchProcess.start()
    }

    private fun stopRecording() {
        // The result reaches done from the stop callback; the panel is dismissed without waiting
        // for it.
        touchProcess.stop {
           done.invoke(it)
        }
        handler.removeMessages(1003)
        countdownSeconds = 10
        dismissSpeakView()
    }

    private fun checkAudioPermission(): Boolean {
        if (!PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)) {
            activity.requestMicPermission {
                if (!it) {
                    ToastUtil.show(activity.getString(R.string.to_use_this_feature_you_need_to_give_permission_to_microphone))
                }
            }
            return false
        }
        return true
    }

    /**
     * Always true, since touchProcess is always a MICTouchProcessImpl.
     */
    val isProcessReady: Boolean
        get() = touchProcess.isReady()


}
