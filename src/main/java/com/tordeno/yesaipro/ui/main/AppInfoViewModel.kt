/*
 * Exposes a suspending check that asks the chat DAO of the app database whether it is empty, so
 * callers must be in a coroutine.
 */
package com.tordeno.yesaipro.ui.main

import androidx.lifecycle.ViewModel
import com.tordeno.dbmodule.AppInfoDatabase

class AppInfoViewModel : ViewModel() {
    suspend fun isEmpty() = AppInfoDatabase.getInstance().getAiChatDao().isEmpty()
}
