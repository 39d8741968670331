package com.tordeno.utilsmodule.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import org.greenrobot.eventbus.EventBus

/**
 * Added with lifecycle.addObserver(EventBusLifecycle): registers the owner's @Subscribe methods
 * on the default EventBus when it is created and unregisters them when it is destroyed.
 */
object EventBusLifecycle : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        EventBus.getDefault().register(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        EventBus.getDefault().unregister(owner)
    }
}
