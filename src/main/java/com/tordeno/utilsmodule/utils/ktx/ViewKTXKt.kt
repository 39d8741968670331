/*
 * ImageView.load builds a Glide request for a URL, lets the caller change it through block, adds
 * the placeholder if one is given, and shows the result in the view. View.scale sets both scale
 * axes at once.
 */
package com.tordeno.utilsmodule.utils.ktx

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder

fun ImageView.load(url: String, @DrawableRes placeholder: Int = 0, block: (RequestBuilder<Drawable>) -> RequestBuilder<Drawable> = { it }) {
    Glide
        .with(this)
        .load(url)
        .let(block)
        .let {
            // A placeholder of 0 means none, so the request is left as block returned it.
            if (placeholder != 0) {
                it.placeholder(placeholder)
            } else {
                it
            }
        }
        .into(this)
}

fun View.scale(value: Float) {
    this.scaleX = value
    this.scaleY = value
}
