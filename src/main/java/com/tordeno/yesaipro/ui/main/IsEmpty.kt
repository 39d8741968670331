package com.tordeno.yesaipro.ui.main

/** 是否为空。 */
internal suspend fun isEmpty(activity: MainActivity): Boolean = activity.viewModel.isEmpty()
