/*
 * A FrameLayout that shows one product item from a ProductBean and carries its selection down to
 * every direct child of the inflated layout. Selecting an item makes the title text 20dp, and
 * deselecting makes it 12dp. The plain setSelected override applies this size at once.
 * setSelectedAnimated can instead animate to the same size over 200ms. Both paths end at the same
 * sizes, so mixing them leaves the title consistent.
 */
package com.tordeno.yesaipro.ui.token.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.children
import app.binding.ViewSukItemBinding
import com.tordeno.httpmodule.bean.ProductBean
import com.tordeno.utilsmodule.utils.ktx.dp

class SukItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    /**
     * Inflated with attachToRoot false and added in init, so binding.root is the single child of
     * this view.
     */
    val binding =
        ViewSukItemBinding.inflate(LayoutInflater.from(context), this, false)


    init {
        addView(binding.root)
    }
    // 控制带动画的选中状态
    fun setSelectedAnimated(selected: Boolean, animated: Boolean) {
        // Calls super rather than the override: the override would resize the title first, making
        // startSize equal targetSize and skipping the animation.
        super.setSelected(selected)
        binding.root.children.forEach {
            it.isSelected = selected
            if (it == binding.titleText) {
                // Compared against textSize, which is in pixels, so every size here is applied
                // with COMPLEX_UNIT_PX.
                val targetSize = if (selected) 20f.dp else 12f.dp
                if (animated) {
                    val startSize = binding.titleText.textSize
                    // Skips the animator when already at the target, e.g. reselecting an item that
                    // is already selected.
                    if (startSize != targetSize) {
                        ValueAnimator.ofFloat(startSize, targetSize).apply {
                            duration = 200
                            addUpdateListener { animation ->
                                binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (animation.animatedValue as Float))
                            }
                            start()
                        }
                    }
                } else {
                    binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, targetSize)
                }
            }
        }
    }




    // 数据绑定方法
    fun setData(productBean: ProductBean) {
        binding.titleText.text = productBean.product_name
        binding.unitText.text = productBean.product_unit
        binding.priceText.text = productBean.price
    }

    /**
     * Any direct selection change resizes the title instantly, with no animation.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)

        binding.root.children.forEach {
            it.isSelected = selected
            if (it == binding.titleText) {
                val targetSize = if (selected) 20f.dp else 12f.dp
                binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, targetSize)
            }
        }
    }

}
