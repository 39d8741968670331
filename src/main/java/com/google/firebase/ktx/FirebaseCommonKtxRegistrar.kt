/*
 * Registers four coroutine dispatcher components, one for each executor qualifier (Background,
 * Lightweight, Blocking, UiThread), plus one component built by h_2.b. Each dispatcher is keyed by
 * its qualifier paired with CoroutineDispatcher. It declares a required dependency on the Executor
 * with the same qualifier, and the matching provider object creates it by reading that executor
 * from the container. The qualifier in the key, in the dependency and in the provider's lookup
 * must stay the same. Otherwise a dispatcher injected as @Blocking, for example, could run on a
 * different executor, or ask for one its component does not depend on.
 */
package com.google.firebase.ktx

import androidx.annotation.Keep
import com.google.firebase.annotations.concurrent.Background
import com.google.firebase.annotations.concurrent.Blocking
import com.google.firebase.annotations.concurrent.Lightweight
import com.google.firebase.annotations.concurrent.UiThread
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.components.Dependency
import com.google.firebase.components.Qualified
import kotlinx.coroutines.CoroutineDispatcher
import na.h_2
import java.util.concurrent.Executor

/**
 * [ComponentRegistrar] which registers KTX API and coroutines.
 */
@Keep
class FirebaseCommonKtxRegistrar : ComponentRegistrar {
    override fun getComponents(): List<Component<*>> {
        // Key and dependency share the Background qualifier, so a @Background CoroutineDispatcher
        // runs its work on the @Background Executor.
        val backgroundCoroutineDispatcher =
            Component.builder(Qualified.qualified(Background::class.java, CoroutineDispatcher::class.java))
                .add(Dependency.required(Qualified.qualified(Background::class.java, Executor::class.java)))
                .factory(BackgroundDispatcherProvider)
                .build()
        val lightweightCoroutineDispatcher =
            Component.builder(Qualified.qualified(Lightweight::class.java, CoroutineDispatcher::class.java))
                .add(Dependency.required(Qualified.qualified(Lightweight::class.java, Executor::class.java)))
                .factory(LightweightDispatcherProvider)
                .build()
        val blockingCoroutineDispatcher =
            Component.builder(Qualified.qualified(Blocking::class.java, CoroutineDispatcher::class.java))
                .add(Dependency.required(Qualified.qualified(Blocking::class.java, Executor::class.java)))
                .factory(BlockingDispatcherProvider)
                .build()
        val uiCoroutineDispatcher =
            Component.builder(Qualified.qualified(UiThread::class.java, CoroutineDispatcher::class.java))
                .add(Dependency.required(Qualified.qualified(UiThread::class.java, Executor::class.java)))
                .factory(UiThreadDispatcherProvider)
                .build()
        // Adding another qualifier needs a builder like those above, its own provider object and
        // an entry in this list.
        return listOf(
            h_2.b("fire-core-ktx", "20.3.0"),
            backgroundCoroutineDispatcher,
            lightweightCoroutineDispatcher,
            blockingCoroutineDispatcher,
            uiCoroutineDispatcher
        )
    }
}
