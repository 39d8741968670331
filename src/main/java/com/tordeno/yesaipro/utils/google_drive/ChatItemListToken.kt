package com.tordeno.yesaipro.utils.google_drive

import com.tordeno.dbmodule.bean.AiChatItemBean
import ta.a_2

class ChatItemListToken : a_2<ArrayList<AiChatItemBean>>()
