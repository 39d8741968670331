/*
 * Wraps a single uid string in a Serializable, immutable data class.
 */
package com.tordeno.httpmodule.bean

import java.io.Serializable

data class UserUid(val uid: String) : Serializable
