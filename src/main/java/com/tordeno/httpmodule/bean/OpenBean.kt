/*
 * Groups an ad entry, home text items and a show time.
 */
package com.tordeno.httpmodule.bean

import androidx.annotation.Keep

@Keep
data class OpenBean(
    val ads_data: AdsData,
    val home_text: List<AdsData.HomeText>,
    val show_time: Long,
) {
    /**
     * Inside OpenBean, AdsData means this nested type, not the package-level class with the same
     * fields.
     */
    @Keep
    data class AdsData(
        val ads_firm: Int,
        val ads_id: String,
        val ads_type: Int,
        val is_display_ads: Int,
    ) {
        @Keep
        data class HomeText(
            val icon: String,
            val text: String
        )
    }
}
