package backup

import com.tordeno.dbmodule.bean.AiChatItemBean

/** The Drive backup operations, each reporting 1 (ok), 2 or 3 (failed) to its callback. */
interface DriveBackupHandler {

    fun backup(dataList: List<AiChatItemBean>, completed: (Int) -> Unit)

    fun delete(deleteBean: AiChatItemBean, dataList: List<AiChatItemBean>, completed: (Int) -> Unit)

    fun deleteBackup(completed: (Int) -> Unit)

    fun restore(completed: (Int) -> Unit)
}
