/*
 * Holds one process-wide Long, starting at zero, in a singleton.
 */
package com.tordeno.utilsmodule.utils.ktx

object ValueHolder {
    var value = 0L
}
