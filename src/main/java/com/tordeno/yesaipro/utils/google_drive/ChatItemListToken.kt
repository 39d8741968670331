/*
 * Gson type token for parsing JSON into an ArrayList of AiChatItemBean.
 */
package com.tordeno.yesaipro.utils.google_drive

import com.tordeno.dbmodule.bean.AiChatItemBean
import com.google.gson.reflect.TypeToken

class ChatItemListToken : TypeToken<ArrayList<AiChatItemBean>>()
