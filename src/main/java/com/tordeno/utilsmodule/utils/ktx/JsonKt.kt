/*
 * Parses the receiver into a new JSONObject on every read.
 */
package com.tordeno.utilsmodule.utils.ktx

import org.json.JSONObject

val String.toJsonObject
    get() = JSONObject(this)
