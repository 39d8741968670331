package testing

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.gms.ads.MobileAds
import com.tordeno.dbmodule.AppInfoDatabase
import com.zalvelin.ad.AdShowUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import network.client.ApiClient
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubserver.AppServer
import java.lang.reflect.Modifier
import java.time.Duration

/** Runs each test against a fresh server replacement, and lets the app's main looper and clock run. */
abstract class AppTest {
    protected val server = AppServer()
    private val controllers = mutableListOf<ActivityController<*>>()

    private val uncaught = mutableListOf<Throwable>()

    @Before
    fun startServer() {
        // An exception that ends a main-thread coroutine would end the app: it fails the test.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> uncaught += e }
        System.setProperty(ApiClient.SERVER_PROPERTY, server.start())
    }

    /** The ads stand-in's switches and AdShowUtil's cached ads are process-wide too: each test starts with none. */
    @Before
    fun resetAds() {
        MobileAds.failNextLoad = false
        MobileAds.failNextShow = false
        AdShowUtil::class.java.declaredFields.filter { !Modifier.isStatic(it.modifiers) }.forEach {
            it.isAccessible = true
            it.set(AdShowUtil.getInstance(), if (it.type == Long::class.javaPrimitiveType) 0L else null)
        }
    }

    @After
    fun stopServer() {
        controllers.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
        server.stop()
        System.clearProperty(ApiClient.SERVER_PROPERTY)
        // The database is a process-wide singleton: each test starts with it empty.
        runBlocking(Dispatchers.IO) { AppInfoDatabase.getInstance().clearAllTables() }
        Thread.currentThread().uncaughtExceptionHandler = null
        uncaught.firstOrNull()?.let { throw it }
    }

    /** Advances the app's clock by [millis], giving the server replacement time to answer. */
    protected fun run(millis: Long = 1000) {
        repeat((millis / 50).toInt()) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    /** Advances the app's clock until [done] holds; gives up once [millis] of it and 10 s more of real time have passed. */
    protected fun runUntil(millis: Long = 5000, done: () -> Boolean) {
        var left = millis
        val deadline = System.currentTimeMillis() + millis + 10_000 // the server and worker threads run on real time
        while (!done() && (left > 0 || System.currentTimeMillis() < deadline)) {
            run(100)
            left -= 100
        }
    }

    protected fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): T {
        val controller = Robolectric.buildActivity(type, intent).setup()
        controllers += controller
        return controller.get()
    }

    /** The controller of a launched [activity], to pause, resume or recreate it as the system does. */
    @Suppress("UNCHECKED_CAST")
    protected fun <T : Activity> controllerOf(activity: T) = controllers.single { it.get() === activity } as ActivityController<T>

    /** The activity that [from] (or the application) started last. */
    protected fun nextStarted(from: Activity): Intent? =
        shadowOf(from).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** The texts the user can see on the screen. */
    protected fun visibleTexts(activity: Activity): List<String> {
        val texts = mutableListOf<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView && v.text.isNotBlank()) texts += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return texts
    }
}
