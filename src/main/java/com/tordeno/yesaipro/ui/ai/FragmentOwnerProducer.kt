package com.tordeno.yesaipro.ui.ai

import androidx.fragment.app.Fragment

/** Same as Kotlin `by viewModels()` owner producer: the owning [Fragment]. */
internal class FragmentOwnerProducer(private val fragment: Fragment) : () -> Fragment {
    /**
     * ViewModels are scoped to this fragment itself, not its activity or parent.
     */
    override fun invoke(): Fragment = fragment
}
