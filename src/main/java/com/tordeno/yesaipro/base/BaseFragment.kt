/*
 * Inflates a data-binding layout on first use of binding, returns its root from onCreateView, then
 * runs initView followed by initData once the view exists. The binding gets the fragment as
 * lifecycle owner and is unbound in onDestroyView.
 */
package com.tordeno.yesaipro.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.databinding.DataBindingUtil

abstract class BaseFragment<DataBinding : ViewDataBinding> : Fragment() {

    /**
     * Inflated without a parent, so no container's layout params apply; it needs the fragment
     * attached, since context is null before that.
     */
    private val bindingLazy = lazy {
        DataBindingUtil.inflate<DataBinding>(
            LayoutInflater.from(context), getLayoutRes(), null, false
        )
    }

    @LayoutRes
    abstract fun getLayoutRes(): Int

    abstract fun initView()

    abstract fun initData()

    val binding get() = bindingLazy.value

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding.run {
            setLifecycleOwner(this@BaseFragment)
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.unbind()
    }
}
