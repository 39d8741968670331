package com.tordeno.httpmodule.bean

import androidx.annotation.Keep

/**
 * 广告
 */
@Keep
data class AdsData(
    val ads_firm: Int,
    val ads_id: String,
    val ads_type: Int,
    val is_display_ads: Int
)
