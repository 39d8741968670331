package activity

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.tordeno.utilsmodule.utils.MmkvUtil
import locale.LocaleContextWrapper

/**
 * Base of the app's activities: each screen uses the language saved under "language".
 */
abstract class BaseActivity : AppCompatActivity() {
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, MmkvUtil.getString("language")))
    }
}
