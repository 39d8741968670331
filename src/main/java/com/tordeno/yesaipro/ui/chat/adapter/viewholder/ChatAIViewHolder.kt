/*
 * Renders an AI chat reply by drawing its text as Markdown through a lazily built Markwon with
 * icon, syntax-highlighting and table plugins. It shows or hides containers and buttons from the
 * message's status and stop flag, and loads a play icon through Fresco. create inflates the layout
 * and installs the three callbacks. bind wires those callbacks to the buttons and redraws
 * everything, while updateText and bindStatus can each be called alone to redraw only part of the
 * view.
 */
package com.tordeno.yesaipro.ui.chat.adapter.viewholder

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.chat.model.ChatDataBean
import app.chat.model.ChatDataBean.MessageContent
import com.facebook.drawee.backends.pipeline.Fresco
import com.tordeno.utilsmodule.AppHolder
import com.tordeno.utilsmodule.markwon.icon.IconPlugin
import com.tordeno.utilsmodule.markwon.icon.IconSpanFactory
import com.tordeno.utilsmodule.utils.LogUtil
import com.tordeno.yesaipro.R
import config.DarkModeConfig
import app.binding.ChatAiItemBinding
import io.noties.markwon.Markwon
import io.noties.markwon.ext.tables.TablePlugin
import io.noties.markwon.syntax.Prism4jThemeDarkula
import io.noties.markwon.syntax.Prism4jThemeDefault
import io.noties.markwon.syntax.SyntaxHighlightPlugin
import io.noties.prism4j.Prism4j
import prism.CodeGrammarLocator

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
     * Built once per holder on first use, so the syntax theme is read from DarkModeConfig at that
     * moment and a later dark-mode change does not reach an existing holder.
     */
    private val markwon: Markwon by lazy {
        Markwon
            .builder(AppHolder.application)
            .usePlugin(IconPlugin.create(IconSpanFactory.create(AppHolder.application, 0)))
            .usePlugin(
                SyntaxHighlightPlugin.create(
                    Prism4j(CodeGrammarLocator()),
                    if (DarkModeConfig.isDarkMode()) {
                        Prism4jThemeDarkula.create()
                    } else {
                        Prism4jThemeDefault.create()
                    },
                ),
            ).usePlugin(TablePlugin.create(AppHolder.application))
            .build()
    }

    fun binding(): ChatAiItemBinding = binding

    /**
     * Casts the content to TextContent, so bind, updateText and bindStatus all throw
     * ClassCastException for any other content type.
     */
    private fun textOf(bean: ChatDataBean): String = (bean.obj as MessageContent.TextContent).str

    var onMoreClick: (ChatDataBean) -> Unit = {}

    var retryClick: (ChatDataBean) -> Unit = {}

    var aiVoiceClick: (ChatDataBean) -> Unit = {}

    fun bind(item: ChatDataBean) {
        bindStatus(item)
        bindPlayIcon(item)

        // Each listener captures this item, so rebinding a recycled holder replaces them with ones
        // for the new item.
        binding.retryButton.setOnClickListener {
            retryClick.invoke(item)
        }
        binding.moreButton.setOnClickListener {
            onMoreClick.invoke(item)
        }
        binding.playButton.setOnClickListener {
            // Flips the flag on the bean before the callback so it sees the new state; the icon is
            // redrawn only by a later bindPlayIcon.
            item.isAudioPlaying = !item.isAudioPlaying
            aiVoiceClick.invoke(item)
        }

        // 未停止时在文本末尾追加光标图标
        val cur =
            (" @ic-icon_cursor-blue-24").takeIf { !item.isStop } ?: ""
        // For example, text "Hi" on an unstopped message is passed as "Hi
        // @ic-icon_cursor-blue-24", while a stopped one is passed unchanged.
        markwon.setMarkdown(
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
        val pipeline = Fresco.getImagePipeline()
        // Drops any cached entries for this URI before loading, so Fresco decodes the drawable
        // afresh.
        pipeline.evictFromMemoryCache(playUri)
        pipeline.evictFromDiskCache(playUri)
        pipeline.evictFromCache(playUri)
        val request =
            Fresco
                .newDraweeControllerBuilder()
                .setUri(playUri)
                .setAutoPlayAnimations(item.isAudioPlaying)
                .build()
        val current = binding.playButton.controller
        // Keeps the current controller when it already shows the same request, so repeated binds
        // with an unchanged state do not restart the image.
        if (current != null && current.isSameImageRequest(request)) {
            return
        }
        binding.playButton.controller = request
    }

    /**
     * Uses the same cursor rule as bind but leaves listeners, visibility and the play icon
     * untouched.
     */
    fun updateText(item: ChatDataBean) {
        val cur = if (item.isStop) "" else " @ic-icon_cursor-blue-24"
        markwon.setMarkdown(binding.contentText, textOf(item) + cur)
    }

    fun bindStatus(bean: ChatDataBean) {
        LogUtil.logInfo("payloadStatusChange:${bean.status}")
        // Status 5 swaps the normal container for the error container, and every other status
        // restores the normal one.
        if (bean.status == 5) {
            binding.errorContainer.visibility = View.VISIBLE
            binding.normalContainer.visibility = View.GONE
        } else {
            binding.errorContainer.visibility = View.GONE
            binding.normalContainer.visibility = View.VISIBLE
        }
        // Play shows only for status 2 once stopped, more shows for that case or status 5, and
        // both hide otherwise; status 2 with isStop false hides both.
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
        // Re-renders the text as well, so a status change alone also refreshes the cursor.
        markwon.setMarkdown(binding.contentText, textOf(bean) + cur)
    }

}
