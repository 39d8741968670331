/*
 * Backs up chat items to the app's hidden Drive appDataFolder, and can also delete them and
 * restore them, reporting each outcome through an Int code: 1 for success, 2 when the file listing
 * or the JSON snapshot fails, and 3 when an audio upload or a file deletion fails. Each public
 * operation starts with queryFiles or backupJsonConfig, then chains further Drive calls through
 * callbacks. Every Drive call goes through coroutineLaunch, which runs it on one shared background
 * thread and hands back its Result on the main thread. That means the state captured by the
 * callbacks is only changed on the main thread. The companion builds helpers from the signed-in
 * account and exposes private operations to other classes.
 */
package com.tordeno.yesaipro.utils.google_drive

import backup.DriveBackupHandler
import app.chat.model.ChatDataBean
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.api.client.extensions.android.http.AndroidHttp
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.http.ByteArrayContent
import com.google.api.client.http.FileContent
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.google.api.services.drive.DriveScopes
import com.google.api.services.drive.model.FileList
import com.google.gson.Gson
import com.tordeno.dbmodule.bean.AiChatItemBean
import com.tordeno.utilsmodule.AppHolder
import com.tordeno.utilsmodule.utils.LogUtil
import com.tordeno.yesaipro.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.InputStream
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import com.google.api.services.drive.model.File as DriveFile

/**
 * Wraps one built Drive client; each interface method reports through a completion callback
 * instead of returning a value.
 */
class DriveServiceHelper(private val mDriveService: Drive) : DriveBackupHandler {
    /**
     * A singleton shared by every helper instance: its single-thread executor runs submitted tasks
     * one at a time, in submission order. The tasks in coroutineLaunch never suspend, so each
     * Drive request finishes before the next one starts.
     */
    object SingleThreadDispatcher : CoroutineDispatcher() {
        private val executor: Executor = Executors.newSingleThreadExecutor()
        override fun dispatch(context: CoroutineContext, block: Runnable) {
            executor.execute(block)
        }
    }

    /**
     * Writes the whole list as the JSON snapshot first, then uploads the audio of type-1 items
     * that Drive does not already hold. completed is called exactly once.
     */
    override fun backup(
        dataList: List<AiChatItemBean>,
        completed: (Int) -> Unit
    ) {

        // 获取音频文件数据
        val audioList = dataList.filter { it.message_type == 1 }

        // Ends as the JSON step's code (1 or 2), or as 3 if any audio item fails.
        var completedState = 1

        fun notifyBackupFinished() {
            LogUtil.logInfo("备份全部数据完成")
            completed.invoke(completedState)
        }

        // An empty list returns 1 straight away, without touching Drive, so no snapshot is
        // written.
        if(dataList.isEmpty()) {
            notifyBackupFinished()
            return
        }

        // files is the Drive listing taken before the snapshot was saved, so it holds the audio
        // already uploaded.
        backupJsonConfig(dataList) { files, finishedType ->

            completedState = finishedType

            if (finishedType == 2) { // json 配置文件备份都没成功，音频文件备份不进行了
                notifyBackupFinished()
                return@backupJsonConfig
            }

            if (audioList.isEmpty()) {
                notifyBackupFinished()
                return@backupJsonConfig
            }

            // An item whose content lacks "path", "duration" or "audio_str", or is not valid JSON,
            // throws into the catch below. It is counted as a failure (3), and the loop moves on
            // to the next item. Each item reports once, on the main thread; the backup is finished
            // when the last of them has, in whatever order they end.
            var pending = audioList.size
            audioList.forEach { item ->
                try {
                    val itemContent = item.content
                    val jsonObject = JSONObject(itemContent)
                    val audioPath = jsonObject.getString("path")
                    val duration = jsonObject.getLong("duration")
                    val audioStr = jsonObject.getString("audio_str")
                    val audioBean = ChatDataBean.MessageContent.AudioContent(
                        path = audioPath,
                        time = duration,
                        audio_str = audioStr
                    )
                    //是否同名文件已存在
                    val driveFile = files.firstOrNull { it.name == File(audioBean.path).name }
                    // Matching is by bare file name only. With three audio items where one is
                    // already present, pending goes 3→2 here, and the two uploads bring it to 0.
                    // The state stays 1 unless an upload fails.
                    if (driveFile != null) {
                        LogUtil.logWarn("Drive端存在该音频文件，audioBean： $audioBean")
                        // Skipped and failed items count as finished too.
                        if (--pending == 0) { // Iterator break 逻辑
                            notifyBackupFinished()
                        }
                        return@forEach
                    }
                    val audioFile = File(audioBean.path)
                    val name = audioFile.name
                    // An upload takes two requests: an empty file is created in appDataFolder,
                    // then its id is filled with the local file's bytes.
                    createFile(name) { audioDrivePathResult ->
                        if (audioDrivePathResult.isSuccess) {
                            saveMp3File(audioDrivePathResult.getOrThrow(), audioFile) { saveMp3FileResult ->
                                if (saveMp3FileResult.isSuccess) {
                                    LogUtil.logInfo("保存音频成功，$audioBean")
                                    if (--pending == 0) { // Iterator break 逻辑
                                        notifyBackupFinished()
                                    }

                                }
                                // isSuccess and exceptionOrNull are exclusive, so exactly one
                                // branch decrements pending for each item.
                                saveMp3FileResult.exceptionOrNull()?.let {
                                    LogUtil.logWarn("保存音频失败，保存音频文件内容失败，${it.message}")
                                    completedState = 3
                                    if (--pending == 0) { // Iterator break 逻辑
                                        notifyBackupFinished()
                                    }
                                }
                            }
                        }

                        audioDrivePathResult.exceptionOrNull()?.let {
                            LogUtil.logWarn("保存音频失败，创建音频文件失败，${it.message}")
                            completedState = 3
                            if (--pending == 0) { // Iterator break 逻辑
                                notifyBackupFinished()
                            }
                        }
                    }
                } catch (e: Exception) {
                    LogUtil.logWarn("保存音频失败，${e.message}")
                    completedState = 3
                    if (--pending == 0) {// Iterator break 逻辑
                        notifyBackupFinished()
                    }
                }
            }
        }
    }

    /**
     * Rewrites the JSON snapshot from dataList, then removes the Drive audio file that belongs to
     * deleteBean, if there is one.
     */
    override fun delete(
        deleteBean: AiChatItemBean,
        dataList: List<AiChatItemBean>,
        completed: (Int) -> Unit
    ) {
        var completedState = 1

        fun notifyDeleteFinished() {
            LogUtil.logInfo("删除数据完成")
            completed.invoke(completedState)
        }

        // A failure on the JSON step (2) does not stop the audio deletion, and a failed deletion
        // then changes the code to 3.
        backupJsonConfig(dataList) { files, finishedType ->
            completedState = finishedType
            // 删除的是音频消息时，同时删除Drive端的音频文件
            val audioFile = if (deleteBean.message_type == 1) {
                // The Drive file is the one named as the deleted message's audio file. Only audio
                // messages (type 1) are matched.
                val audioName = runCatching { File(JSONObject(deleteBean.content).getString("path")).name }.getOrNull()
                files.firstOrNull { it.name == audioName }
            } else {
                null
            }
            // A non-audio message, unparsable content or no matching Drive file ends the call here
            // with the JSON step's code.
            if (audioFile == null) {
                notifyDeleteFinished()
                return@backupJsonConfig
            }
            // audioFile comes from the listing, so its id is set by the id/name fields that
            // queryFiles requests.
            deleteFile(audioFile.id) { deleteFileResult ->
                deleteFileResult.exceptionOrNull()?.let {
                    completedState = 3
                }
                notifyDeleteFinished()
            }
        }
    }

    //json配置文件备份
    private fun backupJsonConfig(
        dataList: List<AiChatItemBean>,
        completed: (List<DriveFile>, Int) -> Unit
    ) {
        // Filled only from a successful query, so callers get an empty list when the listing
        // fails.
        val driveFileList: ArrayList<DriveFile> = arrayListOf()
        var completedState = 1

        fun notifyJsonBackupFinished() {
            LogUtil.logInfo("备份Json数据完成")
            completed.invoke(driveFileList, completedState)
        }

        // The snapshot is serialized before the listing, so it matches dataList at call time.
        val jsonString = Gson().toJson(dataList)
        queryFiles { driveFilesResult ->
            if (driveFilesResult.isSuccess) {
                val files = driveFilesResult.getOrThrow().files
                driveFileList.addAll(files)
                // An existing snapshot is updated in place under its id; it is only created when
                // absent, which keeps a single yesai_backup.json.
                if (files.any { it.name == "yesai_backup.json" }) {
                    saveBackupJsonFile(
                        files.first { it.name == "yesai_backup.json" }.id,
                        jsonString
                    ) { saveFileResult ->

                        saveFileResult.exceptionOrNull()?.let {
                            LogUtil.logWarn("保存配置文件失败，保存配置文件内容失败，${it.message}")
                            completedState = 2 // 文件存在但更新数据失败
                        }

                        notifyJsonBackupFinished()
                    }
                } else {
                    // The id of the new file is not added to driveFileList, so callers see the
                    // listing as it was before creation.
                    createFile("yesai_backup.json") { backupJsonPathResult ->

                        if (backupJsonPathResult.isSuccess) {
                            val backupJsonFile = backupJsonPathResult.getOrThrow()
                            saveBackupJsonFile(
                                backupJsonFile,
                                jsonString
                            ) { saveFileResult ->
                                saveFileResult.exceptionOrNull()?.let {
                                    LogUtil.logWarn("保存配置文件失败，保存配置文件内容失败，${it.message}")
                                    completedState = 2 // 文件不存在但保存数据失败
                                }
                                notifyJsonBackupFinished()
                            }
                        }

                        // A create failure reports 2 here; a create success reports later, from
                        // the save callback, so the completion runs once either way.
                        backupJsonPathResult.exceptionOrNull()?.let {
                            LogUtil.logWarn("保存配置文件失败，创建配置文件失败，${it.message}")
                            completedState = 2 // 文件备份失败
                            notifyJsonBackupFinished()
                        }
                    }
                }
            }

            // The success branch above and this branch are exclusive, and this one covers listing
            // failures.
            driveFilesResult.exceptionOrNull()?.let {
                LogUtil.logInfo("查询Drive端文件失败，${it.message}")
                completedState = 2 // 数据query失败

                notifyJsonBackupFinished()
            }
        }
    }

    /**
     * Deletes every file in appDataFolder, the snapshot and the audio alike. The code is 1 for an
     * empty folder, 2 if listing fails, and 3 if any deletion fails.
     */
    override fun deleteBackup(
        completed: (Int) -> Unit
    ) {
        var completedState = 1

        fun notifyDeleteBackupFinished() {
            LogUtil.logInfo("删除备份数据完成")
            completed.invoke(completedState)
        }

        queryFiles { driveFilesResult ->
            if (driveFilesResult.isSuccess) {
                val files = driveFilesResult.getOrThrow().files
                if (files.isEmpty()) {
                    notifyDeleteBackupFinished()
                    return@queryFiles
                }
                // All deletions are queued at once; the shared thread runs them in list order.
                files.forEachIndexed { index, file ->

                    deleteFile(file.id) { deleteBackupResult ->

                        deleteBackupResult.exceptionOrNull()?.let {
                            completedState = 3 // 有删除失败的文件
                        }

                        // Completion is tied to the callback of the last file in the list, not to
                        // a count of finished callbacks.
                        if (index == files.size - 1) {
                            notifyDeleteBackupFinished()
                        }
                    }
                }
            }

            driveFilesResult.exceptionOrNull()?.let {
                LogUtil.logInfo("查询Drive端文件失败，${it.message}")
                completedState = 2
                notifyDeleteBackupFinished()
            }
        }
    }

    override fun restore(completed: (Int) -> Unit) {
        // A mutable box, so RestoreJsonCallback can change the same code that this method reports.
        val completedState = Ref.IntRef().apply { element = 1 }

        queryFiles { driveFilesResult ->
            if (driveFilesResult.isSuccess) {
                val files = driveFilesResult.getOrThrow().files
                // The config file is read back; rows already stored are skipped and missing audio
                // files are downloaded.
                val file = files.firstOrNull { it.name == "yesai_backup.json" }
                if (file == null) {
                    LogUtil.logInfo("Drive端没有备份文件")
                    notifyRestoreFinished(completed, completedState)
                    return@queryFiles
                }
                LogUtil.logInfo("有备份文件")
                // Inside this lambda, this is the helper, so the callback can reach the
                // companion's static entry points with it.
                readFile(file.id, RestoreJsonCallback(completedState, completed, files, this))
            }

            driveFilesResult.exceptionOrNull()?.let {
                LogUtil.logInfo("查询Drive端文件失败，${it.message}")
                completedState.element = 2 // 文件查询失败
                notifyRestoreFinished(completed, completedState)
            }
        }
    }


    // --- IO 操作 ---
    private fun saveBackupJsonFile(fileId: String, fileContent: String, resultBlock: (Result<Void?>) -> Unit) {
        // An empty DriveFile as metadata changes only the content, leaving the name and parents as
        // they are.
        coroutineLaunch({
            val metadata = DriveFile()
            val content = ByteArrayContent.fromString("application/json", fileContent)
            mDriveService.files().update(fileId, metadata, content).execute()
            null
        }, resultBlock)
    }


    fun saveMp3File(fileId: String, file: File, resultBlock: (Result<Void?>) -> Unit) {
        coroutineLaunch({
            // Public, unlike the other IO helpers. It also sets the name again and uploads with
            // the audio/mp3 type.
            val metadata = DriveFile().setName(file.name)
            val mediaContent = FileContent("audio/mp3", file)
            mDriveService.files().update(fileId, metadata, mediaContent).execute()
            null
        }, resultBlock)
    }

    private fun queryFiles(resultBlock: (Result<FileList>) -> Unit) {
        coroutineLaunch(
            task = {
                // Drive answers a page at a time: every page is read into one list.
                val fileList = FileList().setFiles(mutableListOf())
                var pageToken: String? = null
                do {
                    // Only appDataFolder is listed, and only id and name are requested, so other
                    // fields of the returned DriveFile objects are not filled.
                    val page = mDriveService.files()
                        .list()
                        .setSpaces("appDataFolder")
                        .setFields("nextPageToken, files(id, name)")
                        .setPageToken(pageToken)
                        .execute()
                    // A null nextPageToken ends the loop. A failure on any page fails the whole
                    // query through runCatching.
                    fileList.files.addAll(page.files)
                    pageToken = page.nextPageToken
                } while (pageToken != null)
                fileList
            },
            resultBlock = resultBlock
        )
    }

    /**
     * The Result carries the file's media content as a stream, opened on the background thread.
     */
    private fun readFile(fileId: String, resultBlock: (Result<InputStream>) -> Unit) {
        coroutineLaunch(
            task = {
                mDriveService.files().get(fileId).executeMediaAsInputStream()
            },
            resultBlock = resultBlock
        )
    }

    /**
     * Creates a metadata-only file in appDataFolder and returns its new id, which callers fill
     * afterwards through an update.
     */
    private fun createFile(fileName: String, resultBlock: (Result<String>) -> Unit) {
        coroutineLaunch(
            task = {
                val file = DriveFile()
                    .setParents(listOf("appDataFolder"))
                    .setName(fileName)

                mDriveService.files().create(file).execute().id
            },
            resultBlock = resultBlock
        )
    }

    /**
     * Result.success(null) signals that the file id was removed.
     */
    private fun deleteFile(fileId: String, resultBlock: (Result<Void?>) -> Unit) {
        coroutineLaunch(
            task = {
                mDriveService.files().delete(fileId).execute()
                null
            },
            resultBlock = resultBlock
        )
    }

    // 通用的协程启动函数
    private fun <R> coroutineLaunch(
        task: () -> R,
        resultBlock: (Result<R>) -> Unit
    ) {
        // GlobalScope ties the work to no lifecycle, so it runs to completion even after the
        // caller goes away.
        GlobalScope.launch(SingleThreadDispatcher) {
            // runCatching turns any Throwable from the Drive call into a failed Result, so callers
            // check isSuccess or exceptionOrNull instead of catching.
            val result = runCatching { task() }
            // Switching to Main puts every resultBlock on the main thread, where the callbacks
            // change shared counters and codes.
            withContext(Dispatchers.Main) {
                resultBlock(result)
            }
        }
    }

    /**
     * The notify* functions read the code from a Ref.IntRef, so callback objects that update that
     * box report its latest value.
     */
    companion object {

        // Static entry points used by the callback and task classes of this package.
        fun getDrive(helper: DriveServiceHelper): Drive = helper.mDriveService

        fun createFileOn(helper: DriveServiceHelper, fileName: String, resultBlock: (Result<String>) -> Unit) =
            helper.createFile(fileName, resultBlock)

        fun saveBackupJsonFileOn(helper: DriveServiceHelper, fileId: String, fileContent: String, resultBlock: (Result<Void?>) -> Unit) =
            helper.saveBackupJsonFile(fileId, fileContent, resultBlock)

        fun deleteFileOn(helper: DriveServiceHelper, fileId: String, resultBlock: (Result<Void?>) -> Unit) =
            helper.deleteFile(fileId, resultBlock)

        fun readFileOn(helper: DriveServiceHelper, fileId: String, resultBlock: (Result<InputStream>) -> Unit) =
            helper.readFile(fileId, resultBlock)

        fun notifyJsonBackupFinished(completed: (List<DriveFile>, Int) -> Unit, files: List<DriveFile>, completedState: Ref.IntRef) {
            LogUtil.logInfo("备份Json数据完成")
            completed.invoke(files, completedState.element)
        }

        fun notifyDeleteFinished(completed: (Int) -> Unit, completedState: Ref.IntRef) {
            LogUtil.logInfo("删除数据完成")
            completed.invoke(completedState.element)
        }

        fun notifyDeleteBackupFinished(completed: (Int) -> Unit, completedState: Ref.IntRef) {
            LogUtil.logInfo("删除备份数据完成")
            completed.invoke(completedState.element)
        }

        fun notifyRestoreFinished(completed: (Int) -> Unit, completedState: Ref.IntRef) {
            LogUtil.logInfo("备份数据恢复完成")
            completed.invoke(completedState.element)
        }

        // 创建DriveServiceHelper
        fun createHelper(): DriveServiceHelper? {
            // Returns null when no Google account is signed in.
            val googleAccount = GoogleDriveLoginManager.getSignedInAccount()
            return googleAccount?.let { createHelperFor(it) }
        }

        fun createHelperFor(googleAccount: GoogleSignInAccount): DriveServiceHelper {
            // The DRIVE_APPDATA scope limits the client to the app's own hidden appDataFolder,
            // which every query and create here uses.
            val credential = GoogleAccountCredential.usingOAuth2(
                AppHolder.getApplication(), listOf(DriveScopes.DRIVE_APPDATA)
            ).apply {
                setSelectedAccount(googleAccount.account)
            }

            // GsonFactory parses Drive's JSON replies; the app name is sent as the application
            // name of the client.
            val googleDriveService = Drive.Builder(
                AndroidHttp.newCompatibleTransport(), GsonFactory(), credential
            ).setApplicationName(AppHolder.getApplication().getString(R.string.app_name))
                // With the server property set (tests, start harness), Drive is the server replacement's.
                .apply { System.getProperty(network.client.ApiClient.SERVER_PROPERTY)?.let { setRootUrl("$it/") } }.build()
            return DriveServiceHelper(googleDriveService)
        }
    }

}
