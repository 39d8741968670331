/*
 * Robolectric tests of the Google Drive backup screen, run against DriveServer, a stub store whose
 * files are keyed by account email and file name. Each test seeds Drive files and local chat rows,
 * opens GoogleDriveActivity through the main and settings screens and answers its account request
 * with signIn. signIn also picks an option in the dialog that follows and then waits. The tests
 * then check Drive's file names and contents, the rows in the chat DAO or the progress text. The
 * backup is a file named yesai_backup.json that holds the chat rows as JSON, and each audio clip
 * is kept on Drive under its own file name.
 */
package com.tordeno.yesaipro.ui.setting

import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import com.google.gson.Gson
import com.tordeno.dbmodule.AppInfoDatabase
import com.tordeno.dbmodule.bean.AiChatItemBean
import com.tordeno.yesaipro.R
import com.tordeno.utilsmodule.utils.ktx.ValueHolder
import com.tordeno.yesaipro.ui.chat.AIChatFragment
import com.tordeno.yesaipro.ui.chat.DeleteAllConfirmAction
import com.tordeno.yesaipro.ui.main.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.AppServer
import stubserver.DriveServer
import testing.AppTest
import java.io.File

@RunWith(RobolectricTestRunner::class)
class GoogleDriveActivityTest : AppTest() {
    /**
     * A getter rather than a stored value, so each use resolves the store tied to the server of
     * the current test.
     */
    private val drive get() = DriveServer.of(server)
    private val dao get() = AppInfoDatabase.getInstance().getAiChatDao()
    /**
     * Set by openBackup and read by the restore tests to look at the chat list on the main screen.
     */
    private lateinit var main: MainActivity

    /** MainActivity → settings icon → backup row. */
    private fun openBackup(): GoogleDriveActivity {
        main = launch(MainActivity::class.java)
        run(1500)
        main.findViewById<View>(R.id.iv_setting).performClick()
        val settings = launch(SettingActivity::class.java, nextStarted(main))
        settings.findViewById<View>(R.id.item_backup).performClick()
        return launch(GoogleDriveActivity::class.java, nextStarted(settings))
    }

    /** Answers the sign-in activity with [email], then picks the option of ChoiceDialog and confirms. */
    private fun signIn(activity: GoogleDriveActivity, email: String, option: Int = R.id.layout_option_one, millis: Long = 12000) {
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
            Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, email))
        runUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(option) != null }
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(option).performClick()
        dialog.findViewById<View>(R.id.btn_confirm).performClick()
        run(millis)
    }

    /** The result message that follows the progress message [busy], once shown. */
    private fun resultAfter(activity: Activity, busy: Int): String {
        // Polls for up to 8000 until the progress text is neither empty nor the busy message, so
        // it returns the first result message shown.
        runUntil(8000) { text(activity, R.id.tv_progress_desc).let { it != activity.getString(busy) && it.isNotEmpty() } }
        return text(activity, R.id.tv_progress_desc)
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun store(vararg rows: AiChatItemBean) = runBlocking { rows.forEach { dao.insert(it) } }

    /**
     * Sorted by id so the order compared is fixed whatever order the DAO returns rows in.
     */
    private fun storedContents() = runBlocking(Dispatchers.IO) { dao.getAll().sortedBy { it.id }.map { it.content } }

    /**
     * Returns the path under filesDir/audio. With null bytes no file is written, giving either a
     * clip missing on the device or a path a restore is expected to fill.
     */
    private fun clip(name: String, bytes: ByteArray? = null): String {
        val file = File(RuntimeEnvironment.getApplication().filesDir, "audio/$name")
        if (bytes != null) file.apply { parentFile!!.mkdirs() }.writeBytes(bytes)
        return file.path
    }

    @Test
    fun signInWithReplaceUploadsLocalChatsAndTheRowSwitchesAccount() {
        // Before sign-in Drive already holds an unrelated clip and an empty backup. After a
        // replace only a backup with the local chat may remain.
        drive.put("ann@example.com", "old.m4a", byteArrayOf(1))
        drive.put("ann@example.com", "yesai_backup.json", "[]".toByteArray())
        store(AiChatItemBean.createTextMessage(1L, false, "Local question", 1, "r1"))
        val activity = openBackup()
        activity.findViewById<View>(R.id.cl_google_account).performClick()
        signIn(activity, "ann@example.com", R.id.layout_option_two)
        assertEquals(listOf("yesai_backup.json"), drive.names("ann@example.com"))
        assertTrue(String(drive.content("ann@example.com", "yesai_backup.json")!!).contains("Local question"))
        assertEquals("ann@example.com", text(activity, R.id.tv_google_account_email))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.cv_delete_backup).visibility)

        // While an account is signed in, the row first asks for confirmation through tv_sure
        // before a second account can be picked.
        activity.findViewById<View>(R.id.cl_google_account).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        signIn(activity, "bob@example.com")
        assertEquals("bob@example.com", text(activity, R.id.tv_google_account_email))
        // The newly picked account gets its own backup file.
        assertEquals(listOf("yesai_backup.json"), drive.names("bob@example.com"))
    }

    @Test
    fun backupUploadsTheChatsAndEachClipAndKeepsTheTime() {
        val activity = openBackup()
        activity.findViewById<View>(R.id.cl_google_account).performClick()
        signIn(activity, "ann@example.com")
        val voice = byteArrayOf(7, 8, 9)
        // Stored after sign-in, so these rows reach Drive through the backup button and not
        // through the sign-in.
        store(AiChatItemBean.createTextMessage(1L, false, "What is rain?", 1, "r1"),
            AiChatItemBean.createAudioMessage(2L, false, clip("q1.m4a", voice), 1500, "Spoken question", 1, "r2"))
        activity.findViewById<View>(R.id.btn_backup).performClick()
        run(6000)
        assertTrue(String(drive.content("ann@example.com", "yesai_backup.json")!!).contains("What is rain?"))
        assertArrayEquals(voice, drive.content("ann@example.com", "q1.m4a"))
        val time = text(activity, R.id.tv_pre_backup_time)
        assertFalse(time, time.contains(activity.getString(R.string.no_backup)))
        // A freshly opened screen must show the same saved time, so the time is kept beyond this
        // activity.
        assertEquals(time, text(openBackup(), R.id.tv_pre_backup_time))
    }

    @Test
    fun backupReportsAClipThatFailedWhileTheLastOneWasAlreadyOnDrive() {
        val activity = openBackup()
        activity.findViewById<View>(R.id.cl_google_account).performClick()
        signIn(activity, "ann@example.com")
        // kept.m4a is already on Drive, while gone.m4a has no local file. The backup must still
        // end with the error message even though the last clip needed no upload.
        drive.put("ann@example.com", "kept.m4a", byteArrayOf(2))
        store(AiChatItemBean.createAudioMessage(1L, false, clip("gone.m4a"), 800, "Lost clip", 1, "r1"),
            AiChatItemBean.createAudioMessage(2L, false, clip("kept.m4a", byteArrayOf(2)), 800, "Kept clip", 1, "r2"))
        activity.findViewById<View>(R.id.btn_backup).performClick()
        assertEquals(activity.getString(R.string.backup_success_error), resultAfter(activity, R.string.backup_google_drive))
        assertEquals(listOf("kept.m4a", "yesai_backup.json", "gone.m4a"), drive.names("ann@example.com"))
    }

    @Test
    fun mergeRestoresTheBackupIntoTheChatListWithItsClips() {
        val voice = byteArrayOf(3, 1, 4)
        // No file exists at this path yet, so the bytes read below can only come from the
        // restore's download.
        val path = clip("question.m4a")
        drive.put("ann@example.com", "question.m4a", voice)
        drive.put("ann@example.com", "yesai_backup.json", Gson().toJson(listOf(
            AiChatItemBean.createTextMessage(1L, false, "Hello from Drive", 1, "r1"),
            AiChatItemBean.createAudioMessage(2L, false, path, 900, "Spoken question", 1, "r2"))).toByteArray())
        val activity = openBackup()
        activity.findViewById<View>(R.id.cl_google_account).performClick()
        signIn(activity, "ann@example.com")
        assertArrayEquals(voice, File(path).readBytes())
        assertTrue(main.supportFragmentManager.fragments.any { it is AIChatFragment })
        assertTrue(visibleTexts(main).toString(), "Hello from Drive" in visibleTexts(main))
    }

    @Test
    fun mergeReportsAClipThatFailedToDownloadBeforeTheLastRow() {
        drive.put("ann@example.com", "lost.m4a", byteArrayOf(1))
        // Downloads of this clip fail. Because a successful text row comes after it, the error
        // must not be replaced by a success message at the end.
        drive.failedDownloads += "lost.m4a"
        drive.put("ann@example.com", "yesai_backup.json", Gson().toJson(listOf(
            AiChatItemBean.createAudioMessage(1L, false, clip("lost.m4a"), 900, "Spoken question", 1, "r1"),
            AiChatItemBean.createTextMessage(2L, true, "Answer", 1, "r1"))).toByteArray())
        val activity = openBackup()
        activity.findViewById<View>(R.id.cl_google_account).performClick()
        signIn(activity, "ann@example.com", millis = 0)
        assertEquals(activity.getString(R.string.restore_google_drive_backup_success_error),
            resultAfter(activity, R.string.restore_google_drive_backup))
    }

    @Test
    fun mergeFindsTheBackupBeyondDrivesFirstPageOfFiles() {
        // The 100 clips are stored before the backup file so that the backup sits past the first
        // page of the listing, as the test name requires.
        repeat(100) { drive.put("ann@example.com", "clip$it.m4a", byteArrayOf(1)) }
        drive.put("ann@example.com", "yesai_backup.json", Gson().toJson(listOf(
            AiChatItemBean.createTextMessage(1L, false, "Hello from page two", 1, "r1"))).toByteArray())
        val activity = openBackup()
        activity.findViewById<View>(R.id.cl_google_account).performClick()
        signIn(activity, "ann@example.com")
        assertEquals(listOf("Hello from page two"), storedContents())
        // A merge that missed the backup would upload a second file with the same name, which this
        // count rules out.
        assertEquals(1, drive.names("ann@example.com").count { it == "yesai_backup.json" })
    }

    @Test
    fun restoreSkipsRowsAlreadyStored() {
        // The local row and Drive's first row share id 1. The local copy must win and only the
        // answer with id 2 is added.
        store(AiChatItemBean.createTextMessage(1L, false, "Edited on this device", 1, "r1"))
        drive.put("ann@example.com", "yesai_backup.json", Gson().toJson(listOf(
            AiChatItemBean.createTextMessage(1L, false, "Older copy on Drive", 1, "r1"),
            AiChatItemBean.createTextMessage(2L, true, "Answer only on Drive", 1, "r1"))).toByteArray())
        val activity = openBackup()
        activity.findViewById<View>(R.id.cl_google_account).performClick()
        signIn(activity, "ann@example.com")
        assertEquals(listOf("Edited on this device", "Answer only on Drive"), storedContents())
    }

    @Test
    fun deleteBackupRemovesEveryFileAndResetsTheTime() {
        store(AiChatItemBean.createAudioMessage(1L, false, clip("q.m4a", byteArrayOf(5)), 800, "Hi", 1, "r1"))
        val activity = openBackup()
        activity.findViewById<View>(R.id.cl_google_account).performClick()
        signIn(activity, "ann@example.com")
        // The sign-in with the default option has already uploaded both the backup and the local
        // clip.
        assertEquals(listOf("yesai_backup.json", "q.m4a"), drive.names("ann@example.com"))
        activity.findViewById<View>(R.id.tv_delete_backup).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        run(5000)
        assertEquals(emptyList<String>(), drive.names("ann@example.com"))
        // The time row falls back to the no-backup text inside its format string.
        assertEquals(activity.getString(R.string.google_drive_pre_time, activity.getString(R.string.no_backup)),
            text(activity, R.id.tv_pre_backup_time))
    }

    @Test
    fun autoBackupPressWhileSignedInMergesAndBacksUpAndIsKept() {
        val activity = openBackup()
        activity.findViewById<View>(R.id.cl_google_account).performClick()
        signIn(activity, "ann@example.com")
        drive.put("ann@example.com", "yesai_backup.json", Gson().toJson(listOf(
            AiChatItemBean.createTextMessage(1L, false, "From Drive", 1, "r1"))).toByteArray())
        store(AiChatItemBean.createTextMessage(2L, false, "From this device", 1, "r2"))
        val switch = activity.findViewById<CompoundButton>(R.id.switch_google_drive)
        // The switch is marked pressed around the click, as a user's touch would leave it, and the
        // test name relies on the screen treating such a press differently.
        switch.isPressed = true
        switch.performClick()
        switch.isPressed = false
        run(12000)
        // Drive's row with id 1 and the local row with id 2 are both kept, listed by id.
        assertEquals(listOf("From Drive", "From this device"), storedContents())
        assertTrue(String(drive.content("ann@example.com", "yesai_backup.json")!!).contains("From this device"))
        // The switch state is saved, so a new screen opens with it on.
        assertTrue(openBackup().findViewById<CompoundButton>(R.id.switch_google_drive).isChecked)
    }

    @Test
    fun autoBackupPressedWithNoAccountWhoseSignInFailsIsNotKept() {
        val activity = openBackup()
        val switch = activity.findViewById<CompoundButton>(R.id.switch_google_drive)
        switch.isPressed = true
        switch.performClick()
        switch.isPressed = false
        val request = shadowOf(activity).nextStartedActivityForResult
        // Cancelling the account request must leave the switch off. A later sign-in through the
        // account row must not turn it on either.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        run(500)
        assertFalse(switch.isChecked)
        activity.findViewById<View>(R.id.cl_google_account).performClick()
        signIn(activity, "ann@example.com")
        assertFalse(switch.isChecked)
    }

    @Test
    fun withAutoBackupOnEachAnswerIsBackedUpAndDeletingAllChatsDeletesTheBackup() {
        // Gives the guest account a balance so that both questions can be sent.
        server.user(AppServer.GUEST).token_num = 100
        val activity = openBackup()
        activity.findViewById<View>(R.id.cl_google_account).performClick()
        signIn(activity, "ann@example.com")
        val switch = activity.findViewById<CompoundButton>(R.id.switch_google_drive)
        switch.isPressed = true
        switch.performClick()
        switch.isPressed = false
        run(12000)
        for (question in listOf("First question", "Second question")) {
            ValueHolder.value = 0 // the process-wide debounce of the send button
            main.findViewById<TextView>(R.id.edit_text).text = question
            main.findViewById<View>(R.id.iv_send).performClick()
            // Waits up to 60000 for the backup to contain this question, since each answer
            // triggers a backup while the switch is on.
            runUntil(60000) { drive.content("ann@example.com", "yesai_backup.json")?.let { String(it).contains(question) } == true }
        }
        val backup = String(drive.content("ann@example.com", "yesai_backup.json")!!)
        assertTrue(backup, backup.contains("First question") && backup.contains("Second question"))
        val chat = main.supportFragmentManager.fragments.filterIsInstance<AIChatFragment>().single()
        DeleteAllConfirmAction(chat).invoke() // as the clear-chat dialog's confirm runs it
        // Clearing every chat must also empty Drive for the account.
        runUntil { drive.names("ann@example.com").isEmpty() }
        assertEquals(emptyList<String>(), drive.names("ann@example.com"))
    }

    @Test
    fun backWhileABackupRunsAsksToWait() {
        store(AiChatItemBean.createTextMessage(1L, false, "Keep me", 1, "r1"))
        val activity = openBackup()
        activity.findViewById<View>(R.id.cl_google_account).performClick()
        signIn(activity, "ann@example.com")
        activity.findViewById<View>(R.id.btn_backup).performClick()
        // Back pressed during a running backup only shows a wait toast. Once the backup has had
        // time to finish, back closes the screen.
        activity.findViewById<View>(R.id.ib_back).performClick()
        assertEquals(activity.getString(R.string.backup_please_wait), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        run(6000)
        activity.findViewById<View>(R.id.ib_back).performClick()
        assertTrue(activity.isFinishing)
    }
}
