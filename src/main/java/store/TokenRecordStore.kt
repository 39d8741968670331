package store

import com.tordeno.httpmodule.api.YesAIServer
import com.tordeno.httpmodule.bean.BaseResponse
import com.tordeno.httpmodule.bean.UserInfo
import com.tordeno.utilsmodule.utils.MmkvUtil

/**
 * The local token balance and the end of the free-claim wait, kept in MMKV so both survive
 * screens and restarts.
 */
object TokenRecordStore {
    private const val TOKEN_NUM = "TOKEN_NUM"
    private const val RECEIVE_END_TIME = "RECEIVE_END_TIME"

    fun getTokenNum(): Long = MmkvUtil.getLong(TOKEN_NUM)

    fun saveTokenNum(tokenNum: Long) {
        MmkvUtil.putLong(TOKEN_NUM, tokenNum)
    }

    /**
     * receiveTime is the wait in seconds until the next free claim; the end is stored as a time.
     */
    fun saveReceiveTime(receiveTime: Int) {
        MmkvUtil.putLong(RECEIVE_END_TIME, System.currentTimeMillis() + receiveTime * 1000L)
    }

    /**
     * Whole seconds left until the next free claim, rounded up; 0 once the wait is over.
     */
    fun getRemainingSeconds(): Int {
        val left = MmkvUtil.getLong(RECEIVE_END_TIME) - System.currentTimeMillis()
        return if (left <= 0) 0 else ((left + 999) / 1000).toInt()
    }

    /**
     * Loads /user/info and stores the balance when the server answers with status 0.
     */
    suspend fun refreshTokenCount(): BaseResponse<UserInfo> =
        YesAIServer.INSTANCE.getUserInfo().also {
            if (it.status == 0) saveTokenNum(it.data.token_num)
        }
}
