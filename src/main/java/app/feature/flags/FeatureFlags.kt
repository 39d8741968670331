/*
 * JvmName lets Java call FeatureFlags.isEnabled(), which returns false on every call.
 */
@file:JvmName("FeatureFlags")

package app.feature.flags

fun isEnabled(): Boolean = false
