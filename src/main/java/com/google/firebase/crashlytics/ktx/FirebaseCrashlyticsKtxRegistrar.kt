/*
 * Registers one component, built by h_2.b from the Crashlytics KTX name and version strings; @Keep
 * stops code shrinking from removing this class.
 */
package com.google.firebase.crashlytics.ktx

import androidx.annotation.Keep
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import na.h_2

@Keep
class FirebaseCrashlyticsKtxRegistrar : ComponentRegistrar {
    override fun getComponents(): List<Component<*>> = listOf(
        h_2.b("fire-cls-ktx", "18.3.3")
    )
}
