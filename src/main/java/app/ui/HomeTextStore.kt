/*
 * Process-wide mutable holder for home text entries, null until something assigns it.
 */
package app.ui

import com.tordeno.httpmodule.bean.OpenBean

object HomeTextStore {
    var homeTexts: List<OpenBean.AdsData.HomeText>? = null
}
