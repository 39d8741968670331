package com.tordeno.yesaipro.ui.chat

import com.tordeno.utilsmodule.utils.Base64Utils
import java.io.File

internal class FileBase64Loader(private val filePath: String) {

    suspend fun load(): String {
        val file = File(filePath)
        // Reads the whole file into memory before encoding, and a missing file throws.
        return Base64Utils.encode(file.inputStream().readBytes())
    }
}
