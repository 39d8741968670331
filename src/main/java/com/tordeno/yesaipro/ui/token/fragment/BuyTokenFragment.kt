/*
 * Lists purchasable token products inside a token dialog and starts a purchase for the chosen one.
 * initView fetches the goods list through the view model, asks HyHuoSign for store details of
 * those product ids, keeps only products the store returned and copies their price in, then
 * setData builds one selectable row per product. The buy button buys the selected row's product,
 * or opens login when no user is logged in. Purchase results arrive as PayEvent over EventBus,
 * which is why registration spans onCreate to onDestroy. Row tags and selection indexes are used
 * as productList indexes, so rows must be added in productList order.
 */
package com.tordeno.yesaipro.ui.token.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.core.view.children
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.binding.FragmentBuyTokenBinding
import com.hy.paymodule.HyHuoSign
import com.tordeno.yesaipro.R
import com.tordeno.httpmodule.bean.ProductBean
import com.tordeno.login.LoginActivity
import com.tordeno.utilsmodule.event.PayEvent
import com.tordeno.utilsmodule.utils.CenterToast
import com.tordeno.utilsmodule.utils.LogUtil
import com.tordeno.utilsmodule.utils.ktx.ValueHolder
import com.tordeno.utilsmodule.utils.ktx.dp
import com.tordeno.yesaipro.ui.token.TokenDialog
import com.tordeno.yesaipro.ui.token.view.SukItemView
import com.tordeno.yesaipro.ui.token.viewmodel.BuyViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import session.UserSession
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Calendar

class BuyTokenFragment : TokenDialogChildFragment<FragmentBuyTokenBinding>() {
    lateinit var hyHuoSign: HyHuoSign
    /**
     * Set only in newInstance; payEvent uses it to push new token counts into the owning dialog.
     */
    lateinit var bindTokenDialog: TokenDialog

    private val viewModel: BuyViewModel by viewModels()

    private val productList: ArrayList<ProductBean> = arrayListOf()

    /**
     * Recorded when initView runs; setData measures from it how much longer the loading indicator
     * must stay.
     */
    var startTime = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unregister in onDestroy, so payEvent receives events from creation until
        // destruction.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentBuyTokenBinding.inflate(inflater, container, false)

    companion object {
        fun newInstance(tokenDialog: TokenDialog) = BuyTokenFragment().apply {
            arguments = Bundle()
            bindTokenDialog = tokenDialog
        }
    }

    override fun initView() {
        startTime = System.currentTimeMillis()
        binding.progressBar.visibility = View.VISIBLE
        binding.llBt.isEnabled = false
        hyHuoSign = HyHuoSign.Builder(requireActivity()).build()
        val inAppSku = arrayListOf<String>()
        // Stays empty, so only in-app products are queried from the store.
        val subsSku = arrayListOf<String>()

        viewModel.getInfo({ goodList ->
            goodList.forEach {
                inAppSku.add(it.product_id)
            }
            hyHuoSign.queryProducts(inAppSku, subsSku, { map ->
                if (!isAdded) return@queryProducts
                if (map.isEmpty()) {

                    binding.progressBar.visibility = View.GONE
                    binding.tvErrorText.visibility = View.VISIBLE
                    return@queryProducts
                }

                // Example: goods A, B, C with store results for A and C give A and C in goodList
                // order; B is dropped.
                val products = goodList.filter { it.product_id in map }

                products.forEach { product ->
                    val productDetails = map[product.product_id] as Map<*, *>
                    product.price = productDetails["price"] as String
                }

                // Appended in the same order setData creates rows, so a row's index is also its
                // productList index.
                productList.addAll(products)
                setData(productList)

            }, {
                binding.progressBar.visibility = View.GONE
                binding.tvErrorText.visibility = View.VISIBLE
            })
        }, {

            binding.progressBar.visibility = View.GONE
            binding.tvErrorText.visibility = View.VISIBLE
        })


        binding.llBt.setOnClickListener {

            // 防抖：距上次点击不足 600ms 的点击被过滤
            val curTime = Calendar.getInstance().timeInMillis
            // ValueHolder.value holds the last accepted click time. Example: accepted at 1000 ms,
            // a click at 1500 ms gives 500 and is filtered; one at 1700 ms gives 700, passes and
            // becomes the new reference.
            if (curTime - ValueHolder.value > 600) {
                LogUtil.logInfo("点击事件执行")
                ValueHolder.value = curTime
                // Nothing happens until products are loaded and some row is selected.
                if (productList.isNotEmpty() && getSelectedSkuIndex() > -1) {
                    if (UserSession.isLoggedIn()) {
                        // The selected child index doubles as the productList index, relying on
                        // rows being added in list order.
                        hyHuoSign.launchPurchase(
                            productList[getSelectedSkuIndex()].product_id
                        )
                    } else
                        LoginActivity.start(requireActivity())
                }
            } else {
                LogUtil.logInfo("点击事件被过滤")
            }

        }
    }

    /**
     * 创建 SKU 项的 LayoutParams (统一间距逻辑)
     */
    private fun createItemLayoutParams(): ViewGroup.MarginLayoutParams {
        return ViewGroup.MarginLayoutParams(
            ViewGroup.MarginLayoutParams.MATCH_PARENT,
            ViewGroup.MarginLayoutParams.WRAP_CONTENT
        ).apply {
            // 统一间距：10dp
            bottomMargin = 10.dp
        }
    }

    /**
     * SKU 条目创建与配置
     */
    private fun createSkuItemView(productBean: ProductBean, isSelected: Boolean): SukItemView {
        return SukItemView(requireContext()).apply {
            setData(productBean)

            // 初始化时直接设置选中状态，不带动画
            this.isSelected = isSelected

            setOnClickListener { onSkuItemClick(this) }
        }
    }

    /**
     * SKU 点击事件处理逻辑
     */
    private fun onSkuItemClick(sku: SukItemView) {
        // Tag holds the product index assigned in setData.
        val index = sku.tag as Int
        updatePriceText(productList[index].price)

        // 遍历所有子元素，并设置选中状态
        binding.llSkuContainer.children.forEach { child ->
            if (child is SukItemView) {
                // 点击时带动画切换选中状态
                child.setSelectedAnimated(child == sku, true)
            } else {
                child.isSelected = child == sku
            }
        }
    }

    private fun getSelectedSkuIndex(): Int {
        var selectedIndex = -1
        // Keeps the last selected row found; the result stays -1 when none is selected.
        binding.llSkuContainer.children.forEachIndexed { index, view ->
            if (view is SukItemView && view.isSelected) {
                selectedIndex = index
            }
        }
        return selectedIndex
    }

    /**
     * 展示商品列表，加载动画至少显示 2 秒
     */
    private fun setData(productList: List<ProductBean>) {
        if (!isAdded) return
        val currentTime = System.currentTimeMillis()
        // Example: data ready 500 ms after initView gives a 1500 ms wait; at 2500 ms there is no
        // wait.
        val timeDiff = currentTime - startTime

        lifecycleScope.launch {
            if (timeDiff < 2000) {
                delay(2000 - timeDiff)
            }

            // Checked again because the fragment may have been detached during the delay.
            if (isAdded) {
                binding.llSkuContainer.visibility = View.VISIBLE
                binding.llBt.isEnabled = true
                binding.progressBar.visibility = View.GONE
                binding.flCenterContainer.visibility = View.GONE

                productList.forEachIndexed { index, productBean ->

                    val isInitialSelected = index == 0

                    val skuItemView = createSkuItemView(productBean, isInitialSelected)
                    skuItemView.tag = index // 缓存索引

                    // The last row gets default params, so no bottom margin follows it.
                    if (index == productList.size - 1) {
                        binding.llSkuContainer.addView(skuItemView)
                    } else {
                        binding.llSkuContainer.addView(skuItemView, createItemLayoutParams())
                    }
                }

                // 初始化价格文本
                if (productList.isNotEmpty()) {
                    updatePriceText(productList[0].price)
                }
            }
        }
    }

    private fun updatePriceText(price: String) {
        // The price string is inserted into the formatted purchase label.
        binding.tvBtText.text = getString(R.string.purchase_for_s, price)
    }

    @Keep
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun payEvent(event: PayEvent) {


        LogUtil.logObject(event)

        when (event.code) {
            // On success, a toast is shown, then the dialog gets the event's token total and added
            // amount.
            PayEvent.PayEventCode.GOOGLE_PAY_SUCCESS -> {

                CenterToast.show(
                    getString(R.string.purchase_successful)
                )
                bindTokenDialog.applyTokenUpdate(event.tokenNum, event.addTokenNum)


            }

            PayEvent.PayEventCode.GOOGLE_PAY_ERROR -> {
                CenterToast.show(
                    getString(
                        R.string.purchase_failure
                    )
                )
            }

            else -> {}
        }
    }

}
