/*
 * Turns the Executor registered under the Lightweight qualifier into a coroutine dispatcher. Each
 * create call reads that executor from the container and wraps it, so the executor must be
 * registered; FirebaseCommonKtxRegistrar declares it as a required dependency of this factory's
 * component.
 */
package com.google.firebase.ktx

import com.google.firebase.annotations.concurrent.Lightweight
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executor

/**
 * Factory object that provides the `Lightweight` coroutine dispatcher.
 */
internal object LightweightDispatcherProvider : ComponentFactory<CoroutineDispatcher> {
    override fun create(container: ComponentContainer): CoroutineDispatcher {
        return container.get(Qualified.qualified(Lightweight::class.java, Executor::class.java)).asCoroutineDispatcher()
    }
}
