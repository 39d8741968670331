/*
 * Sets up the run before the walk over screens begins. It starts the stub server and points
 * ApiClient at its address through a system property. It also adds a home text and gives the guest
 * 20 tokens. Each screen is built with a full setup, given 3 s of clock, and then passed to show.
 * NATIVE graphics mode makes the drawn bitmap reflect the real layout.
 */
package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import network.client.ApiClient
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubserver.AppServer
import java.io.File
import java.time.Duration

/**
 * The app's start in Robolectric (the README's start command), not a test: with the server replacement running,
 * Robolectric creates the manifest's Application and launches its launcher activity; then it follows each screen
 * the app opens, prints its visible texts and writes a PNG of it to target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val server = AppServer()
        System.setProperty(ApiClient.SERVER_PROPERTY, server.start())
        server.open.home_text.add(AppServer.HomeText("@ic-idea", "Ask me anything, by text or by voice"))
        server.user(AppServer.GUEST).token_num = 20
        val app = RuntimeEnvironment.getApplication()
        println("Application ${app.javaClass.name} started")
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var screen = 0
        // The limit of 8 screens keeps two screens that start each other from looping forever.
        while (intent != null && screen < 8) {
            val name = intent.component!!.className
            val type = try {
                // A launch intent naming a class that is not in the build ends the walk with a
                // message instead of failing the run.
                Class.forName(name).asSubclass(Activity::class.java)
            } catch (e: ClassNotFoundException) {
                println("Activity $name isn't built yet")
                break
            }
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            run(3000)
            show(activity, ++screen)
            // The next intent is taken from the activity first, or else from the application, for
            // starts made through its context.
            intent = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        }
        server.stop()
    }

    /** Lets the app's clock run, with time for the server replacement to answer. */
    private fun run(millis: Long) {
        // Each 100 ms step of clock costs 20 ms of real sleep. 3000 ms therefore gives 30 steps
        // and about 0.6 s for the server threads to answer.
        repeat((millis / 100).toInt()) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    private fun show(activity: Activity, screen: Int) {
        val root = activity.window.decorView
        val texts = mutableListOf<String>()
        fun walk(v: View) {
            // A view that is not shown is skipped along with its whole subtree.
            if (!v.isShown) return
            if (v is TextView && v.text.isNotBlank()) texts += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        println("Screen $screen: ${activity.javaClass.simpleName}")
        texts.forEach { println("  | $it") }
        // maxOf(..., 1) keeps createBitmap from getting a zero size when the window has not been
        // laid out.
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/$screen-${activity.javaClass.simpleName}.png")
        // mkdirs creates target/screens on the first write. The screen number in the file name
        // keeps the files in order and apart when an activity appears twice.
        file.parentFile!!.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  -> $file")
    }
}
