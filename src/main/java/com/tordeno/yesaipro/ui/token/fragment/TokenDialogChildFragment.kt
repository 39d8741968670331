/*
 * Base class for fragments inside the token dialog. onCreateView stores the binding that the
 * subclass builds, and onViewCreated then runs onViewCreatedCallback before initView, so both can
 * use binding.
 */
package com.tordeno.yesaipro.ui.token.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class TokenDialogChildFragment<T : ViewBinding> : Fragment() {

    /**
     * Assigned in onCreateView; reading it earlier throws.
     */
    lateinit var binding: T

    /**
     * The default does nothing.
     */
    var onViewCreatedCallback: ((view: View) -> Unit) = {}

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): T

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewCreatedCallback.invoke(view)
        initView()
    }

    abstract fun initView()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = createBinding(inflater, container)
        return binding.root
    }


}
