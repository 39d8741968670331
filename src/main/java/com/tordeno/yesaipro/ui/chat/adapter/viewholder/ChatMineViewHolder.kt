/*
 * Renders the user's own chat message either as plain text or as an audio entry with a play icon,
 * a fixed-size placeholder image and a duration label. create inflates the layout and installs the
 * click and voice callbacks. bind dispatches on the content type, and updateAudio re-runs the
 * audio path only for audio content. The play state lives on the AudioContent itself: the audio
 * layout's click toggles it, and bindPlayIcon reads it to pick the icon.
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
import com.tordeno.utilsmodule.utils.ktx.dp
import com.tordeno.yesaipro.R
import com.tordeno.yesaipro.ui.chat.drawable.SizedColorDrawable
import config.DarkModeConfig
import app.binding.ItemChatMineBinding

class ChatMineViewHolder(
    val binding: ItemChatMineBinding,
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(
            parent: ViewGroup,
            onClick: (ChatDataBean) -> Unit,
            voiceClick: (ChatDataBean) -> Unit,
        ): ChatMineViewHolder =
            ChatMineViewHolder(
                ItemChatMineBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            ).apply {
                this.onClick = onClick
                this.voiceClick = voiceClick
            }
    }

    var onClick: (ChatDataBean) -> Unit = {}

    var voiceClick: (ChatDataBean) -> Unit = {}

    fun bind(item: ChatDataBean) {
        // Content of any other type matches neither branch, so the views keep whatever the
        // previous bind left.
        when (val content = item.obj) {
            is MessageContent.AudioContent -> {
                bindAudio(item)
                binding.root.setOnClickListener {
                    onClick.invoke(item)
                }
            }

            is MessageContent.TextContent -> {
                binding.contentText.text = content.str
                // Hides the audio layout, which a recycled holder may still show from an earlier
                // audio item.
                binding.audioLayout.visibility = View.GONE
                binding.root.setOnClickListener {
                    onClick.invoke(item)
                }
            }
        }
    }

    fun bindPlayIcon(item: ChatDataBean) {
        // Throws ClassCastException unless the content is AudioContent.
        val content = item.obj as MessageContent.AudioContent
        // Chooses among four drawables: playing or idle, white in dark mode and black otherwise.
        val iconRes =
            if (DarkModeConfig.isDarkMode()) {
                if (content.isPlaying) R.drawable.icon_playing_audio_white else R.drawable.icon_play_audio_white
            } else {
                if (content.isPlaying) R.drawable.icon_playing_audio_black else R.drawable.icon_play_audio_black
            }
        val uri = Uri.parse("res://${binding.avatarView.context.packageName}/$iconRes")
        val pipeline = Fresco.getImagePipeline()
        pipeline.evictFromMemoryCache(uri)
        pipeline.evictFromDiskCache(uri)
        pipeline.evictFromCache(uri)
        // Unlike the AI holder, this replaces the controller on every call, even when the request
        // is unchanged.
        binding.avatarView.controller =
            Fresco
                .newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(content.isPlaying)
                .build()
    }

    fun updateAudio(item: ChatDataBean) {
        // The type check guards the cast in bindAudio, so updateAudio ignores non-audio items.
        if (item.obj is MessageContent.AudioContent) {
            bindAudio(item)
        }
    }

    fun bindAudio(item: ChatDataBean) {
        bindPlayIcon(item)
        val audio = item.obj as MessageContent.AudioContent
        // 用固定尺寸的 Drawable 作为占位图标
        val placeholder = android.text.SpannableString(" ")
        // Puts an 80 by 24 dp drawable in an ImageSpan over a single space, so it takes up that
        // fixed room inline.
        val placeholderIcon = SizedColorDrawable(80.dp, 24.dp)
        placeholder.setSpan(android.text.style.ImageSpan(placeholderIcon), 0, 1, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val spannable = android.text.SpannableStringBuilder()
        // Reads the direction from the default locale, not from the view's layout direction.
        val isRtl =
            android.text.TextUtils.getLayoutDirectionFromLocale(java.util.Locale.getDefault()) ==
                android.util.LayoutDirection.RTL
        // Left-to-right text is placeholder, space, then audio_str, while right-to-left text is
        // audio_str alone with no placeholder.
        if (!isRtl) {
            spannable.append(placeholder)
            spannable.append(" ${audio.audio_str}")
        } else {
            spannable.append(audio.audio_str)
        }
        binding.contentText.text = spannable
        binding.audioLayout.visibility = View.VISIBLE
        // Appends two apostrophes to the time, so a time of 12 shows as "12''".
        binding.audioTime.text = "${audio.time}''"
        binding.audioLayout.setOnClickListener {
            // Toggles the flag before voiceClick so the callback sees the new state; the icon
            // changes only when bindAudio or bindPlayIcon runs again.
            audio.isPlaying = !audio.isPlaying
            voiceClick.invoke(item)
        }
    }

}
