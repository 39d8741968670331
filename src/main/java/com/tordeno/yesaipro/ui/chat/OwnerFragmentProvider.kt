/*
 * Returns the wrapped fragment each time, in the () -> Fragment shape that owner producers use.
 */
package com.tordeno.yesaipro.ui.chat

import androidx.fragment.app.Fragment

/**
 * 提供者类，实现 () -> Fragment 接口
 */
class OwnerFragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
