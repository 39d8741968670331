package com.tordeno.yesaipro.ui.chat.adapter.viewholder

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import bean.ChatDataBean
import bean.ChatDataBean.MessageContent
import com.tordeno.utilsmodule.AppHolder
import com.tordeno.utilsmodule.markwon.icon.IconPlugin
import com.tordeno.utilsmodule.markwon.icon.IconSpanFactory
import com.tordeno.utilsmodule.utils.LogUtil
import com.tordeno.yesaipro.R
import config.DarkModeConfig
import app.binding.ChatAiItemBinding

class ChatAIViewHolder(
    private val binding: ChatAiItemBinding,
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(
            parent: ViewGroup,
            onClick: (ChatDataBean) -> Unit,
            retryClick: (ChatDataBean) -> Unit,
            aiVoiceClick: (ChatDataBean) -> Unit,
        ): ChatAIViewHolder {
            val binding =
                ChatAiItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ChatAIViewHolder(binding).apply {
                onMoreClick = onClick
                this.retryClick = retryClick
                this.aiVoiceClick = aiVoiceClick
            }
        }
    }

    /**
     * Built once per holder on first use. The dark-mode check below runs only then, so a later
     * theme change does not reach an existing holder.
     */
    private val markwonLazy: ic.e_2 by lazy {
        ic.e_2
            .a(AppHolder.application)
            .a(uc.p_2.l())
            .a(pc.e_2.m())
            .a(IconPlugin.create(IconSpanFactory.create(AppHolder.application, 0)))
            .a(
                ad.f_2.l(
                    cd.h_2(ob.a_2()),
                    if (DarkModeConfig.isDarkMode()) {
                        io.noties.markwon.syntax.a_2.j()
                    } else {
                        io.noties.markwon.syntax.b_2.j()
                    },
                ),
            ).a(oc.c_2.l(AppHolder.application))
            .a(
                mc.a_2
                    .l(),
            ).a(io.noties.markwon.ext.tables.a_2.l(AppHolder.application))
            .build()
    }

    fun binding(): ChatAiItemBinding = binding

    private val markwon get() = markwonLazy

    /**
     * Throws ClassCastException if obj is not TextContent, so every item bound here must carry
     * text content.
     */
    private fun textOf(bean: ChatDataBean): String = (bean.obj as MessageContent.TextContent).text

    var onMoreClick: (ChatDataBean) -> Unit = {}

    var retryClick: (ChatDataBean) -> Unit = {}

    var aiVoiceClick: (ChatDataBean) -> Unit = {}

    /**
     * Listeners are set again on every bind, so a recycled holder reports the item it currently
     * shows.
     */
    fun bind(item: ChatDataBean) {
        bindStatus(item)
        bindPlayIcon(item)

        binding.retryButton.setOnClickListener {
            retryClick.invoke(item)
        }
        binding.moreButton.setOnClickListener {
            onMoreClick.invoke(item)
        }
        binding.playButton.setOnClickListener {
            // The flag is flipped before the callback, so the callback sees the new playing state.
            item.isAudioPlaying = !item.isAudioPlaying
            aiVoiceClick.invoke(item)
        }

        // 未停止时在文本末尾追加光标图标
        val cur =
            (" @ic-icon_cursor-blue-24").takeIf { !item.isStop } ?: ""
        // The cursor suffix is added only while the item is not stopped. updateText and bindStatus
        // add it the same way, so partial refreshes keep it.
        markwon.b(
            binding.contentText,
            textOf(item) + cur,
        )
    }

    fun bindPlayIcon(item: ChatDataBean) {
        val playUri =
            Uri.parse(
                "res://${binding.playButton.context.packageName}/${
                    if (item.isAudioPlaying) {
                        R.drawable.icon_playing
                    } else {
                        R.drawable.icon_read_detail
                    }
                }",
            )
        val pipeline = z3.c_2.a()
        pipeline.d(playUri)
        pipeline.b(playUri)
        pipeline.a(playUri)
        val request =
            z3.c_2
                .g()
                .b(playUri)
                .y(item.isAudioPlaying)
                .build()
        val current = binding.playButton.controller
        if (current != null && current.b(request)) {
            return
        }
        binding.playButton.controller = request
    }

    fun updateText(item: ChatDataBean) {
        val cur = if (item.isStop) "" else " @ic-icon_cursor-blue-24"
        markwon.b(binding.contentText, textOf(item) + cur)
    }

    fun bindStatus(bean: ChatDataBean) {
        LogUtil.logInfo("payloadStatusChange:${bean.status}")
        // Status 5 shows the error container in place of the normal one.
        if (bean.status == 5) {
            binding.errorContainer.visibility = View.VISIBLE
            binding.normalContainer.visibility = View.GONE
        } else {
            binding.errorContainer.visibility = View.GONE
            binding.normalContainer.visibility = View.VISIBLE
        }
        // Play shows only for a stopped status-2 item. The more button also shows for status 5,
        // and both are hidden otherwise.
        if (bean.status == 2 && bean.isStop) {
            binding.moreButton.visibility = View.VISIBLE
            binding.playButton.visibility = View.VISIBLE
        } else {
            if (bean.status == 5) {
                binding.moreButton.visibility = View.VISIBLE
            } else {
                binding.moreButton.visibility = View.GONE
            }
            binding.playButton.visibility = View.GONE
        }
        val cur = if (bean.isStop) "" else " @ic-icon_cursor-blue-24"
        markwon.b(binding.contentText, textOf(bean) + cur)
    }

}
