/*
 * Holds a single AdsData value under the ads_data field.
 */
package com.tordeno.httpmodule.bean

import androidx.annotation.Keep

@Keep
data class AdsBean(
    val ads_data: AdsData
)
