/*
 * Exercises the chat screen inside MainActivity: a typed question streamed from the stub server
 * and shown as markdown, the rows it stores, the token balance, failed and retried streams, paging
 * through stored history, the keyboard's effect on the list, and the message menu. Helpers seed
 * rows through the DAO, set the balance on the stub server and in TokenRecordStore, and type and
 * send through the input bar. They also force a layout so a row's view exists. runUntil waits on
 * database writes, which run on the IO dispatcher.
 */
package com.tordeno.yesaipro.ui.chat

import android.content.ClipboardManager
import android.content.Intent
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tordeno.dbmodule.AppInfoDatabase
import com.tordeno.dbmodule.bean.AiChatItemBean
import com.tordeno.utilsmodule.markwon.icon.IconSpan
import com.tordeno.utilsmodule.utils.ktx.ValueHolder
import com.tordeno.yesaipro.R
import com.tordeno.yesaipro.dialog.BottomOptionsDialog
import com.tordeno.yesaipro.ui.main.MainActivity
import com.tordeno.yesaipro.ui.setting.SettingActivity
import com.tordeno.yesaipro.ui.tips.FirstTipsFragment
import com.tordeno.yesaipro.ui.token.TokenDialog
import event.RefreshAllDataEvent
import io.noties.markwon.ext.tables.TableRowSpan
import java.util.Base64
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowDisplay
import org.robolectric.shadows.ShadowToast
import store.TokenRecordStore
import stubserver.AppServer
import testing.AppTest

@RunWith(RobolectricTestRunner::class)
class AIChatFragmentTest : AppTest() {

    /** The stored chat rows, oldest first. */
    private fun stored() = runBlocking(Dispatchers.IO) {
        // Sorted by id so the assertions don't depend on the order getAll returns.
        AppInfoDatabase.getInstance().getAiChatDao().getAll().sortedBy { it.id }
    }

    /**
     * Sets the balance in both places; a test can give them different values afterwards, as the
     * refused-stream test does.
     */
    private fun balance(tokens: Long) {
        server.user(AppServer.GUEST).token_num = tokens
        TokenRecordStore.saveTokenNum(tokens)
    }

    private fun chat(main: MainActivity) =
        main.supportFragmentManager.fragments.filterIsInstance<AIChatFragment>().single()

    /** Types [text] into the input bar and taps send. */
    private fun ask(main: MainActivity, text: String) {
        ValueHolder.value = 0 // the process-wide 600 ms debounce of MainActivity's taps
        main.findViewById<TextView>(R.id.edit_text).text = text
        main.findViewById<View>(R.id.iv_send).performClick()
    }

    /** The row at [index], scrolled into view as the user would. */
    private fun row(main: MainActivity, index: Int): View {
        // scrollToPosition only asks for a scroll. Measuring at the list's current size and laying
        // it out runs that pass now, so the holder exists when it is looked up.
        val list = chat(main).binding.recyclerView
        list.scrollToPosition(index)
        list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY))
        list.layout(list.left, list.top, list.right, list.bottom)
        return list.findViewHolderForAdapterPosition(index)!!.itemView
    }

    private fun mask(main: MainActivity) = main.findViewById<View>(R.id.fl_mask)

    private fun text(row: View) = row.findViewById<TextView>(R.id.tv_content).text.toString()

    /** Taps [title] in the message menu that is showing. */
    private fun menu(main: MainActivity, title: Int) {
        // Waits 300 ms for the sheet, takes the newest one, and clicks the single item whose text
        // is the [title] string; single throws if none or several match. The second wait lets the
        // action run.
        run(300)
        val sheet = chat(main).childFragmentManager.fragments.filterIsInstance<BottomOptionsDialog>().last()
        val items = sheet.dialog!!.findViewById<ViewGroup>(R.id.ll_items_container)
        (0 until items.childCount).map { items.getChildAt(it) as TextView }
            .single { it.text == main.getString(title) }.performClick()
        run(300)
    }

    /** MainActivity, started over [count] stored chats. */
    private fun mainWithChats(count: Int): MainActivity {
        storeChats(count)
        // One second of app time lets the first page load before the test looks at it.
        return launch(MainActivity::class.java).also { run(1000) }
    }

    /** Stores [count] rows: questions "Message 1", "Message 3", ... each with its answer next. */
    private fun storeChats(count: Int) = runBlocking {
        val dao = AppInfoDatabase.getInstance().getAiChatDao()
        for (id in 1L..count) {
            // Odd ids are questions with no bound id, even ids answers bound to the id before:
            // count = 4 gives question 1, its answer 2, question 3, its answer 4.
            val isAnswer = id % 2 == 0L
            dao.insert(AiChatItemBean.createTextMessage(id, isAnswer, "Message $id", 1, if (isAnswer) "${id - 1}" else ""))
        }
    }

    @Test
    fun askStreamsTheMarkdownAnswerStoresBothRowsAndRefreshesTheBalance() {
        balance(100)
        val main = launch(MainActivity::class.java)
        run(1000)
        // With no stored chats the first-use tips show.
        assertTrue(main.supportFragmentManager.fragments.any { it is FirstTipsFragment })
        // Spacing the stub's events 300 ms apart lets the reply be caught at status 4 while it
        // still streams.
        server.chat.eventDelayMs = 300
        ask(main, "How do tables look in Markdown?")
        val fragment = chat(main)
        runUntil { fragment.messages.getOrNull(1)?.status == 4 }
        assertEquals("How do tables look in Markdown?", text(row(main, 0)))
        // Read before the stream ends: the text so far plus the cursor icon.
        val streaming = row(main, 1).findViewById<TextView>(R.id.tv_content).text as Spanned
        assertTrue(streaming.toString().startsWith("You asked"))
        assertTrue(streaming.getSpans(0, streaming.length, IconSpan::class.java).isNotEmpty()) // the typing cursor
        assertTrue(mask(main).isShown)
        // fl_mask stays up until the reply ends; up to 60 s is allowed for the slowed stream.
        runUntil(60000) { !mask(main).isShown }
        val answer = row(main, 1)
        val text = answer.findViewById<TextView>(R.id.tv_content).text as Spanned
        assertTrue(text.getSpans(0, text.length, TableRowSpan::class.java).isNotEmpty())
        assertTrue(text.getSpans(0, text.length, ForegroundColorSpan::class.java).isNotEmpty()) // the highlighted code
        assertTrue(text.getSpans(0, text.length, IconSpan::class.java).isEmpty())
        assertTrue(answer.findViewById<View>(R.id.iv_more).isShown)
        assertTrue(answer.findViewById<View>(R.id.iv_play).isShown)
        runUntil { stored().map { it.status } == listOf(1, 1) } // the database writes run on IO
        val stored = stored()
        assertEquals(listOf(0, 1), stored.map { it.source_type })
        assertEquals(listOf(1, 1), stored.map { it.status })
        assertEquals("How do tables look in Markdown?", stored[0].content)
        assertEquals(stored[0].id.toString(), stored[1].bind_request_id)
        assertTrue(stored[1].content, stored[1].content.contains("| Word | Letters |"))
        runUntil { TokenRecordStore.getTokenNum() == 90L } // tokensPerAnswer deducted, read back from /user/info
        assertEquals("90", main.findViewById<TextView>(R.id.tv_token_num).text.toString())
    }

    @Test
    fun anIconTagTheTextAlreadyClosesShowsTheIconWithNoStrayMark() {
        balance(100)
        val main = launch(MainActivity::class.java)
        run(1000)
        // The tag is closed within the text itself, so the rendered reply must show its IconSpan,
        // with the tag's name as text and no stray @ left.
        ask(main, "Here @ic-icon_cursor-blue-24@ is")
        runUntil(60000) { chat(main).messages.getOrNull(1)?.isStop == true && !mask(main).isShown }
        val text = row(main, 1).findViewById<TextView>(R.id.tv_content).text as Spanned
        assertTrue(text.toString(), text.contains("Here icon_cursor  is"))
        assertTrue(text.getSpans(0, text.length, IconSpan::class.java).isNotEmpty())
    }

    @Test
    fun anErrorEventWithNoDataEndsTheReplyAsFailed() {
        balance(100)
        // A 5 s gap between the stub's events keeps the real stream from ending first, so the
        // event handed to handleStreamEvent below decides the outcome.
        server.chat.eventDelayMs = 5000
        val main = launch(MainActivity::class.java)
        run(1000)
        ask(main, "Anyone there?")
        runUntil { chat(main).messages.size == 2 }
        val fragment = chat(main)
        // A Base64 JSON event with status 1, a message and no data; the reply must end as failed
        // at status 5, with its retry shown and the mask gone.
        val event = Base64.getEncoder().encodeToString("""{"status":1,"msg":"Not enough tokens"}""".toByteArray())
        handleStreamEvent(fragment, event, StringBuilder(), fragment.messages[1], "", fragment.messages[0].id.toString(), false)
        run(300)
        assertEquals(5, fragment.messages[1].status)
        assertTrue(row(main, 1).findViewById<View>(R.id.tv_retry).isShown)
        assertFalse(mask(main).isShown)
    }

    @Test
    fun zeroBalanceOpensTheFreeTokensAndARefusedStreamEndsInTheStoredErrorRow() {
        balance(0)
        val main = launch(MainActivity::class.java)
        run(1000)
        ask(main, "Anyone there?")
        // With 0 tokens, asking sends nothing and opens SettingActivity with its TokenDialog; the
        // tips stay because no row was added.
        val next = nextStarted(main)!!
        assertEquals(SettingActivity::class.java.name, next.component!!.className)
        val settings = launch(SettingActivity::class.java, next)
        run(1000)
        assertTrue(settings.supportFragmentManager.fragments.any { it is TokenDialog })
        assertTrue(main.supportFragmentManager.fragments.any { it is FirstTipsFragment })

        TokenRecordStore.saveTokenNum(5) // the server still has none: it refuses the stream
        ask(main, "Anyone there?")
        runUntil { chat(main).messages.getOrNull(1)?.status == 5 }
        assertTrue(row(main, 1).findViewById<View>(R.id.tv_retry).isShown)
        assertFalse(mask(main).isShown)
        runUntil { stored().size == 2 }
        // Both rows are stored at status 2, so a fresh MainActivity reads them back and shows the
        // retry again.
        assertEquals(listOf(2, 2), stored().map { it.status })

        val again = launch(MainActivity::class.java)
        run(1000)
        assertEquals("Anyone there?", text(row(again, 0)))
        assertTrue(row(again, 1).findViewById<View>(R.id.tv_retry).isShown)
    }

    @Test
    fun retrySendsTheBoundQuestionAgainAfterTheStreamBreaks() {
        balance(100)
        // cutAfter = 2 breaks the first stream; -1 lets the retried one finish.
        server.chat.cutAfter = 2
        val main = launch(MainActivity::class.java)
        run(1000)
        ask(main, "Tell me about rivers")
        runUntil { chat(main).messages.getOrNull(1)?.status == 5 }
        val question = chat(main).messages[0]
        assertTrue(row(main, 1).findViewById<View>(R.id.tv_retry).isShown)

        server.chat.cutAfter = -1
        row(main, 1).findViewById<View>(R.id.tv_retry).performClick()
        runUntil(60000) { chat(main).messages[1].isStop && !mask(main).isShown }
        assertEquals(question.id.toString(), server.lastForm("/chat_stream")["request_id"])
        assertEquals("Tell me about rivers", server.lastForm("/chat_stream")["prompt"])
        assertTrue(text(row(main, 1)).startsWith("You asked"))
        assertTrue(row(main, 1).findViewById<View>(R.id.iv_more).isShown)
        runUntil { stored().map { it.status } == listOf(1, 1) }
        assertEquals(listOf(1, 1), stored().map { it.status })
    }

    @Test
    fun historyShowsThe30NewestOldestFirstAndTheTopLoadsTheOlderPageAbove() {
        val main = mainWithChats(40)
        val fragment = chat(main)
        // Only the newest 30 of the 40 rows load, in ascending id order.
        assertEquals((11L..40L).toList(), fragment.messages.map { it.id })
        assertTrue(visibleTexts(main).toString(), "Message 40" in visibleTexts(main))
        // Scrolling to the top loads the older page, ids 1 to 10, and places it above.
        fragment.binding.recyclerView.smoothScrollToPosition(0)
        runUntil { fragment.messages.size == 40 }
        assertEquals((1L..40L).toList(), fragment.messages.map { it.id })
        assertEquals("Message 1", text(row(main, 0)))
    }

    @Test
    fun aSecondLoadMoreWhileOneRunsReadsNoPageTwice() {
        val main = mainWithChats(70)
        val fragment = chat(main)
        // Two calls before either finishes, then a third after. With 30 rows a page, the list must
        // end with ids 1 to 70, each once; a second concurrent call must not read 11 to 40 again.
        fragment.chatViewModel.loadMore()
        fragment.chatViewModel.loadMore()
        run(1000)
        fragment.chatViewModel.loadMore()
        run(1000)
        assertEquals((1L..70L).toList(), fragment.messages.map { it.id })
    }

    @Test
    fun reloadedChatsNeverLeaveTheListOnRowsThatAreGone() {
        val main = mainWithChats(40)
        val fragment = chat(main)
        EventBus.getDefault().post(RefreshAllDataEvent) // as a restore from Drive posts it
        fragment.binding.recyclerView.scrollBy(0, -300) // the user scrolls before the reload arrives
        run(1000)
        // The list still holds the newest page, 11 to 40, with nothing older added by the early
        // scroll.
        assertEquals((11L..40L).toList(), fragment.messages.map { it.id })
    }

    @Test
    fun theOpeningKeyboardMovesTheListOnceNotOnEveryLayoutPass() {
        val main = mainWithChats(40)
        val list = chat(main).binding.recyclerView
        list.scrollToPosition(0)
        row(main, 0)
        // Sums the vertical scroll in pixels; the keyboard must move the list by its 300 px
        // exactly once.
        var moved = 0
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) { moved += dy }
        })
        // Robolectric's visible frame is the display's: the keyboard takes 300 px off its bottom.
        val decor = main.window.decorView
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(decor.rootView.height - 300)
        decor.viewTreeObserver.dispatchOnGlobalLayout()
        decor.viewTreeObserver.dispatchOnGlobalLayout() // a new row or any other layout pass
        run(100)
        assertEquals(300, moved)
    }

    @Test
    fun messageMenuCopiesSharesDeletesTheBoundRowAndDeletesAll() {
        val main = mainWithChats(4)
        // Tapping row 0, the question, opens the message menu.
        row(main, 0).performClick()
        menu(main, R.string.copy)
        val clipboard = main.getSystemService(ClipboardManager::class.java)
        assertEquals("Message 1", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(main.getString(R.string.copied), ShadowToast.getTextOfLatestToast())

        row(main, 3).findViewById<View>(R.id.iv_more).performClick()
        menu(main, R.string.share)
        val chooser = nextStarted(main)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("Message 4", share.getStringExtra(Intent.EXTRA_TEXT))

        row(main, 3).findViewById<View>(R.id.iv_more).performClick()
        // Deleting the answer, id 4, also removes the question it is bound to, id 3, from both the
        // list and the database.
        menu(main, R.string.delete)
        runUntil { chat(main).messages.size == 2 }
        assertEquals(listOf(1L, 2L), chat(main).messages.map { it.id })
        assertEquals(listOf(1L, 2L), stored().map { it.id })

        val fragment = chat(main)
        row(main, 1).findViewById<View>(R.id.iv_more).performClick()
        // Delete all asks for confirmation. After tv_sure the tips return, and both the list and
        // the database are empty.
        menu(main, R.string.delete_all)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        runUntil { main.supportFragmentManager.fragments.any { it is FirstTipsFragment } }
        assertTrue(main.supportFragmentManager.fragments.any { it is FirstTipsFragment })
        assertTrue(fragment.messages.isEmpty())
        assertEquals(emptyList<AiChatItemBean>(), stored())
    }
}
