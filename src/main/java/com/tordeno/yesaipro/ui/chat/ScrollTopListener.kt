/*
 * Calls onTopReached when scrolling settles with item 0 as the first visible item, but only if the
 * latest scroll step moved upward. Subclasses supply the callback.
 */
package com.tordeno.yesaipro.ui.chat

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 监听 RecyclerView 是否滑到了顶部（0 位置）
 */
abstract class ScrollTopListener : RecyclerView.OnScrollListener() {

    var scrolledUp = false // 标记是否有向上滑动过

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Requires a LinearLayoutManager, because the cast throws for any other layout manager.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        if (newState == RecyclerView.SCROLL_STATE_IDLE &&
            layoutManager.findFirstVisibleItemPosition() == 0 &&
            scrolledUp  // 仅在用户主动上滑之后才触发
        ) {
            onTopReached()
        }
    }

    /**
     * Each call overwrites scrolledUp with the sign of the latest dy. So a downward step, or a dy
     * of 0, just before idle clears it.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // dy < 0 表示向上滑
        // dy > 0 表示向下滑
        scrolledUp = dy < 0  // 记录是否往上滑动
    }

    /**
     * 回调：滑到顶端
     */
    abstract fun onTopReached()
}
