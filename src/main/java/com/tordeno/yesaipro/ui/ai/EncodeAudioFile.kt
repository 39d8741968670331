/*
 * Reads the whole file into memory, closing the stream, and returns the bytes encoded with
 * CodecUtils.Base64.
 */
package com.tordeno.yesaipro.ui.ai

import com.tordeno.utilsmodule.utils.CodecUtils
import java.io.File
import java.io.FileInputStream

fun encodeAudioFile(filePath: String): String {
    return CodecUtils.Base64.encode(FileInputStream(File(filePath)).use { it.readBytes() })
}
