package session

import com.tordeno.utilsmodule.utils.MmkvUtil
import event.LogOutEvent
import org.greenrobot.eventbus.EventBus

/**
 * The logged-in account, as LoginViewModel stores it in MMKV: the uid the server returned
 * (`login_uid`, the session token) and the email typed at login (`login_phone_email`).
 */
object UserSession {

    private const val KEY_UID = "login_uid"
    private const val KEY_EMAIL = "login_phone_email"

    fun getToken(): String = MmkvUtil.getString(KEY_UID)

    fun getEmail(): String = MmkvUtil.getString(KEY_EMAIL)

    fun isLoggedIn(): Boolean = getToken().isNotEmpty()

    /** Removes the stored session and posts LogOutEvent, which closes the account screens. */
    fun clear() {
        MmkvUtil.remove(KEY_UID)
        MmkvUtil.remove(KEY_EMAIL)
        EventBus.getDefault().post(LogOutEvent)
    }

    fun clearSession() = clear()
}
