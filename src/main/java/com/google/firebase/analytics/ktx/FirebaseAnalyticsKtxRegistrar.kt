/*
 * Registers one component, built by h_2.b from the analytics KTX name and version strings.
 */
package com.google.firebase.analytics.ktx

import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import na.h_2

class FirebaseAnalyticsKtxRegistrar : ComponentRegistrar {
    override fun getComponents(): List<Component<*>> = listOf(
        h_2.b("fire-analytics-ktx", "21.2.0")
    )
}
