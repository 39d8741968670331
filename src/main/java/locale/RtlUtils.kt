package locale

import android.text.TextUtils
import android.view.View
import java.util.Locale

object RtlUtils {
    fun isRtl(): Boolean =
        TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
}
