/*
 * A toolbar widget showing a token count and, beside it, either a seconds counter or an add-token
 * icon. The layout is inflated in the two-argument constructor and its three child views are
 * looked up once there. setNum sets the count's color by sign and its short formatted text;
 * setSecond chooses which of the other two views is visible.
 */
package com.tordeno.yesaipro.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tordeno.utilsmodule.utils.ktx.formatNumberShort
import com.tordeno.yesaipro.R

class ToolbarTokenView: ConstraintLayout {

    private val tokenNumView: TextView
    private val addTokenView: ImageView
    private val timeSecondView: TextView

    /**
     * Delegates so the layout is inflated and the children found in one place only.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_token_view, this)

        tokenNumView = findViewById(R.id.tv_token_num)
        addTokenView = findViewById(R.id.iv_add_token)
        timeSecondView = findViewById(R.id.tv_time_second)
    }


    /**
     * Any negative count, for example -5, takes minus_num_color; zero and positive counts take
     * normal_num_color.
     */
    fun setNum(num: Long) {
        if (num < 0) {
            tokenNumView.setTextColor(context.getColor(R.color.minus_num_color))
        } else {
            tokenNumView.setTextColor(context.getColor(R.color.normal_num_color))
        }

        tokenNumView.text = formatNumberShort(num)
    }

    /**
     * Exactly one of the two views is visible afterwards; 0 counts as no time, so 0 shows the add
     * icon while the hidden text still becomes "0".
     */
    fun setSecond(second: Int) {
        timeSecondView.text = second.toString()
        // second 大于 0，显示 second TextView
        if (second > 0) {
            addTokenView.visibility = GONE
            timeSecondView.visibility = VISIBLE
        }
        // second <= 0，显示 add token view
        else {
            addTokenView.visibility = VISIBLE
            timeSecondView.visibility = GONE
        }
    }
}
