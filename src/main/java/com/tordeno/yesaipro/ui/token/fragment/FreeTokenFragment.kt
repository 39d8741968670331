/*
 * Lets the user earn tokens by watching an ad. A tap asks the server for ad settings, shows the
 * chosen ad type through AdShowUtil, then reports the outcome to the server and hands the reply to
 * the parent TokenDialog. The TokenDialog also receives the cooldown: initView starts its
 * countdown when TokenRecordStore still has seconds left, and updateCountdown sets the button for
 * a given remaining time. The serialized UserInfo argument decides whether the button is shown at
 * all.
 */
package com.tordeno.yesaipro.ui.token.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.binding.FragmentFreeTokenBinding
import com.tordeno.httpmodule.api.YesAIServer
import com.tordeno.httpmodule.bean.UserInfo
import com.tordeno.httpmodule.ktx.requestNet
import com.tordeno.utilsmodule.utils.ToastUtil
import com.tordeno.yesaipro.R
import com.tordeno.yesaipro.ui.token.TokenDialog
import com.zalvelin.ad.AdListener
import com.zalvelin.ad.AdShowMode
import com.zalvelin.ad.AdShowUtil
import com.zalvelin.ad.AdType
import store.TokenRecordStore

class FreeTokenFragment : TokenDialogChildFragment<FragmentFreeTokenBinding>() {

    /**
     * Used to start the countdown in initView and to receive the server reply in claimToken.
     */
    private lateinit var bindTokenDialog: TokenDialog

    companion object {

        /**
         * bindTokenDialog is assigned here, and again in onAttach, which also covers a fragment
         * the system restores.
         */
        fun newInstance(info: UserInfo, tokenDialog: TokenDialog): FreeTokenFragment {
            val args = Bundle()
            args.putSerializable("info", info)
            return FreeTokenFragment().also {
                it.arguments = args
                it.bindTokenDialog = tokenDialog
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A restored fragment was not built by newInstance: its dialog is the parent fragment.
        bindTokenDialog = requireParentFragment() as TokenDialog
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentFreeTokenBinding {
        return FragmentFreeTokenBinding.inflate(inflater, container, false)
    }


    /**
     * Lazy, so the argument is read on first use in initView, after newInstance has set the
     * arguments; the cast throws if "info" is absent.
     */
    private val userInfo by lazy {
        arguments?.getSerializable("info") as UserInfo
    }

    override fun initView() {
        binding.adBt.setOnClickListener {
            ignoreClick(it)
        }
        // Example: 30 seconds remaining disables the button and passes 30 to the dialog's
        // countdown; at 0 the button is enabled only when userInfo.canReceive() is true.
        if (TokenRecordStore.getRemainingSeconds() > 0) {
            binding.adBt.isEnabled = false
            bindTokenDialog.startCountDown(TokenRecordStore.getRemainingSeconds())
        } else binding.adBt.isEnabled = userInfo.canReceive()

        // Visibility depends only on canReceive, not on the countdown, so a hidden button stays
        // hidden once the countdown ends.
        if (userInfo.canReceive()) {
            binding.adBt.visibility = View.VISIBLE
        } else {
            binding.adBt.visibility = View.GONE
            binding.tvTitle.text = "Unlock more tomorrow!"
        }

        // This listener replaces the one set above, so taps go to onRedeemClick.
        binding.adBt.setOnClickListener {
            onRedeemClick(it)
        }
    }

    private fun ignoreClick(view: View) {

    }

    /**
     * Example: 5 disables the button and shows "Please wait 5s"; 0 or any negative value enables
     * it and shows "Click here!".
     */
    fun updateCountdown(second: Int) {
        binding.adBt.isEnabled = second <= 0
        if (second <= 0) {
            binding.tvBtText.text = "Click here!"
            return
        }

        binding.tvBtText.text = "Please wait ${second}s"
    }

    private fun onRedeemClick(v: View) {
        // Kept disabled until the request or the ad flow ends, so repeated taps cannot start a
        // second request or ad.
        binding.adBt.isEnabled = false
        lifecycleScope.requestNet(
            { YesAIServer.INSTANCE.getAdsToken() },
            errorBlock = { msg ->
                binding.adBt.isEnabled = true
                ToastUtil.show(msg)
            },
            successBlock = {
                if (!isAdded || it == null) return@requestNet
                val data = it.ads_data
                if (data.is_display_ads != 1) {
                    // Any is_display_ads value other than 1 means no ad is shown, so the button is
                    // enabled again and nothing is claimed.
                    binding.adBt.isEnabled = true
                    ToastUtil.show(getString(R.string.no_ads_available_now_please_try_again_later))
                    return@requestNet
                }
                var isReward = false
                val adsId = data.ads_id
                val adType = when (data.ads_type) {
                    // ads_type 1 maps to a rewarded video, 2 to an interstitial, and any other
                    // value to a native dialog.
                    1 -> AdType.RewardVideo
                    2 -> AdType.Interstitial
                    else -> AdType.NativeDialog
                }
                binding.progressBar.visibility = View.VISIBLE
                AdShowUtil.getInstance().showAd(requireActivity(), adType, adsId, AdShowMode.LOAD_AND_SHOW,
                    "", object : AdListener {
                        override fun adClose() {
                            super.adClose()
                            if (!isAdded) return
                            binding.adBt.isEnabled = true
                            binding.progressBar.visibility = View.GONE
                            // A rewarded ad is claimed only when adReward fired before it closed;
                            // an interstitial or native ad is claimed on close.
                            if (isReward || adType != AdType.RewardVideo) claimToken(adsId, 1)
                        }

                        // A load failure only restores the button and hides the progress bar; no
                        // claim is sent.
                        override fun adLoadFail() {
                            super.adLoadFail()
                            if (!isAdded) return
                            ToastUtil.show(getString(R.string.no_ads_available_now_please_try_again_later))
                            binding.adBt.isEnabled = true
                            binding.progressBar.visibility = View.GONE
                        }

                        override fun adLoadSuccess() {
                            super.adLoadSuccess()
                        }

                        // Only sets the flag and restores the UI; the claim for a rewarded video
                        // waits for adClose, which reads isReward.
                        override fun adReward() {
                            super.adReward()
                            if (!isAdded) return
                            isReward = true
                            binding.adBt.isEnabled = true
                            binding.progressBar.visibility = View.GONE
                        }

                        // A show failure is still reported, with status 0, while a close that
                        // counts as watched reports 1.
                        override fun adShowFail() {
                            super.adShowFail()
                            if (!isAdded) return
                            binding.adBt.isEnabled = true
                            binding.progressBar.visibility = View.GONE
                            claimToken(adsId, 0)
                        }

                        // Only restores the UI; the claim follows later, from adClose or
                        // adShowFail.
                        override fun adShowSuccess() {
                            super.adShowSuccess()
                            if (!isAdded) return
                            binding.adBt.isEnabled = true
                            binding.progressBar.visibility = View.GONE
                        }
                    })
            })
    }

    /**
     * Sends the ad id with the status as a string; a non-null reply goes to
     * TokenDialog.onTokenCallback, and no errorBlock is passed.
     */
    private fun claimToken(adId: String, status: Int) {
        lifecycleScope.requestNet(
            {
                YesAIServer.INSTANCE.updateTokenCallback(adId, status.toString())
            },
            successBlock = { it?.let(bindTokenDialog::onTokenCallback) })
    }

}
