/*
 * Finds the name of the current process to decide whether code runs in the app's main process. On
 * API 28 and later it asks Application directly; earlier versions read /proc/<pid>/cmdline and
 * trim it. getProcessName returns null on any failure and always closes the reader.
 */
package com.tordeno.utilsmodule.utils

import android.app.Application
import android.os.Build
import android.os.Process
import android.text.TextUtils
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException

object ProcessUtil {
    fun getProcessName(pid: Int): String? {
        var reader: BufferedReader? = null
        return try {
            reader = BufferedReader(FileReader("/proc/$pid/cmdline"))
            // cmdline is separated by NUL characters, not line breaks, so any NULs in the read
            // line stay in it; they sort below ' ' and are trimmed with the whitespace.
            var processName = reader.readLine()
            processName = if (!TextUtils.isEmpty(processName)) {
                // 去除首尾的空白字符
                var start = 0
                var end = processName.length - 1
                var startFound = false
                // Two-phase scan: start moves past leading characters <= ' ', then end moves back
                // over trailing ones. Input made only of such characters ends with start == length
                // and yields an empty string.
                while (start <= end) {
                    val index = if (!startFound) start else end
                    val isNullWhitespace = processName[index] <= ' '
                    if (!startFound) {
                        if (!isNullWhitespace) {
                            startFound = true
                        } else {
                            ++start
                        }
                    } else {
                        if (!isNullWhitespace) {
                            break
                        } else {
                            --end
                        }
                    }
                }
                processName.subSequence(start, end + 1).toString()
            } else {
                // Null or empty input is returned as is; the finally block still closes the
                // reader.
                return processName
            }
            processName
        } catch (throwable: Throwable) {
            null
        } finally {
            try {
                reader?.close()
            } catch (exception: IOException) {
            }
        }
    }

    fun isMainProcess(application: Application): Boolean {
        val name = if (Build.VERSION.SDK_INT >= 28) Application.getProcessName() else getProcessName(Process.myPid())
        // The main process is named exactly after the package; a secondary process such as
        // "pkg:remote" does not match.
        return name == application.packageName
    }
}
