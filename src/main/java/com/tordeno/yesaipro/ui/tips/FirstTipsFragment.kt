/*
 * Shows a list of tips, each drawn from an icon and a text into the binding's container. The texts
 * come from HomeTextStore when it already holds them, otherwise from the server's getOpen
 * response, and both paths append items in list order. Touching down on the scroll view hides the
 * keyboard.
 */
package com.tordeno.yesaipro.ui.tips

import androidx.lifecycle.lifecycleScope
import render.TipRenderer
import app.binding.ScrollContainerBinding
import app.ui.HomeTextStore
import com.tordeno.httpmodule.api.YesAIServer
import com.tordeno.httpmodule.ktx.requestNet
import com.tordeno.yesaipro.R
import com.tordeno.yesaipro.base.BaseFragment
import com.tordeno.yesaipro.ui.main.MainActivity

class FirstTipsFragment : BaseFragment<ScrollContainerBinding>() {

    companion object {
        fun newInstance() = FirstTipsFragment()
    }

    override fun getLayoutRes(): Int = R.layout.fragment_first_tips

    override fun initData() {}

    override fun initView() {
        val texts = HomeTextStore.homeTexts
        if (texts == null) {
            // No cached texts yet: load them from the server
            lifecycleScope.requestNet(
                { YesAIServer.INSTANCE.getOpen() },
                {
                    // A null response returns early, so the container stays empty. The empty third
                    // lambda adds nothing either.
                    it ?: return@requestNet
                    it.home_text.forEach { item ->
                        TipRenderer.addTip(
                            binding.container,
                            item.icon,
                            item.text
                        )
                    }
                },
                {}
            )
        } else {
            // Render the cached texts
            texts.forEach { item ->
                TipRenderer.addTip(
                    binding.container,
                    item.icon,
                    item.text
                )
            }
        }

        binding.scrollView.setOnDownEvent {
            // Hosts other than MainActivity get no keyboard hiding.
            if (activity is MainActivity) {
                (activity as MainActivity).hideKeyboard()
            }
        }
    }
}
