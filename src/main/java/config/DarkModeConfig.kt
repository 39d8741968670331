package config

import android.content.res.Configuration
import android.content.res.Resources
import androidx.appcompat.app.AppCompatDelegate
import com.tordeno.utilsmodule.utils.MmkvUtil

/**
 * The app's display and read-aloud switches: whether the night theme is in use (the mode saved
 * by AppearanceActivity, or the system's when it follows the system) and whether answers to voice
 * questions are read aloud (AudibleAnswersActivity's switch, kept in MMKV).
 */
object DarkModeConfig {

    private const val KEY_AUDIBLE_ANSWERS = "audible_answers"

    var audibleAnswersEnabled: Boolean
        get() = MmkvUtil.getBoolean(KEY_AUDIBLE_ANSWERS)
        set(value) = MmkvUtil.putBoolean(KEY_AUDIBLE_ANSWERS, value)

    fun isDarkMode(): Boolean = when (AppCompatDelegate.getDefaultNightMode()) {
        AppCompatDelegate.MODE_NIGHT_YES -> true
        AppCompatDelegate.MODE_NIGHT_NO -> false
        else -> Resources.getSystem().configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }
}
