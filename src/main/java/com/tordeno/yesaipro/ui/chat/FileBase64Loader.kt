/*
 * Reads a whole file into memory and returns its bytes as a Base64-encoded string.
 */
package com.tordeno.yesaipro.ui.chat

import com.tordeno.utilsmodule.utils.CodecUtils
import java.io.File

internal class FileBase64Loader(private val filePath: String) {

    suspend fun load(): String {
        val file = File(filePath)
        return CodecUtils.Base64.encode(file.inputStream().readBytes())
    }
}
