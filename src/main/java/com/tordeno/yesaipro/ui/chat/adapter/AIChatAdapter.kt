/*
 * Binds a mutable list of chat items to two row kinds: type 0 items get a ChatMineViewHolder and
 * type 1 items a ChatAIViewHolder. Click callbacks are handed to each holder when it is created.
 * Partial updates arrive as payload marker objects, and each one maps to one targeted refresh on
 * the holder instead of a full bind. The list is read by position on every bind, so it must match
 * what the adapter was last notified of.
 */
package com.tordeno.yesaipro.ui.chat.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tordeno.utilsmodule.utils.LogUtil
import com.tordeno.yesaipro.ui.chat.adapter.viewholder.ChatAIViewHolder
import com.tordeno.yesaipro.ui.chat.adapter.viewholder.ChatMineViewHolder
import app.chat.model.ChatDataBean

class AIChatAdapter(val items: MutableList<ChatDataBean>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Empty marker classes used only as payload tags. The partial bind matches them by type, so
     * any instance works.
     */
    class TextChangePayload
    class StatusChangePayload
    class VoiceChangePayload
    class MineTextPayload
    class MineStatusPayload

    /**
     * These are read in onCreateViewHolder and passed by value, so assign them before holders are
     * created. A later assignment does not reach existing holders.
     */
    var onMoreClick: (ChatDataBean) -> Unit = {}
    var retryClick: (ChatDataBean) -> Unit = {}
    var voiceClick: (ChatDataBean) -> Unit = {}
    var aiVoiceClick: (ChatDataBean) -> Unit = {}

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The item type maps straight to the view type, and any value other than 0 or 1 throws
     * IllegalStateException.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position].type) {
            0 -> 0
            1 -> 1
            else -> error("不支持的type")
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int
    ) {
        val item = items[position]
        if (holder is ChatAIViewHolder) {
            holder.bind(item)
        } else if (holder is ChatMineViewHolder) {
            holder.bind(item)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Each payload is handled in order and payloads of unmatched types are skipped. The early
        // return means no full bind happens while any payload is present.
        if (payloads.isNotEmpty()) {
            LogUtil.logWithTag("onBindViewHolder", "payloads: $payloads")
            for (payload in payloads) {
                LogUtil.logWithTag("onBindViewHolder", "payload: $payload")
                if (holder is ChatAIViewHolder) {
                    val item = items[position]
                    when (payload) {
                        is TextChangePayload -> holder.updateText(item)
                        is StatusChangePayload -> holder.bindStatus(item)
                        is VoiceChangePayload -> holder.bindPlayIcon(item)
                    }
                }
                // For own rows, MineTextPayload refreshes through updateAudio. MineStatusPayload
                // updates the play icon only when the content is AudioContent.
                if (holder is ChatMineViewHolder) {
                    val item = items[position]
                    when (payload) {
                        is MineTextPayload -> holder.updateAudio(item)
                        is MineStatusPayload -> if (item.obj is ChatDataBean.MessageContent.AudioContent) holder.bindPlayIcon(item)
                    }
                }
            }
            return
        }
        // An empty payload list falls through to the default, which does the full two-argument
        // bind.
        super.onBindViewHolder(holder, position, payloads)
    }


    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder = when (viewType) {
        0 -> ChatMineViewHolder.create(
            parent, onMoreClick, voiceClick
        )

        1 -> ChatAIViewHolder.create(
            parent, onMoreClick, retryClick, aiVoiceClick
        )

        else -> error("不支持的type")
    }

    /**
     * Turns the AI row's contentText off and back on each time it is attached, so it always ends
     * enabled.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is ChatAIViewHolder) {
            holder.binding().contentText.isEnabled = false
            holder.binding().contentText.isEnabled = true
        }
    }

}
