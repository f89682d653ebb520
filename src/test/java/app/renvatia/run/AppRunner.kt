package app.renvatia.run

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.renvatia.map.MapboxConfig
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.stub.backend.Backend
import java.io.File
import java.time.Duration
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer

/**
 * "Start the app" (README: `mvn -q -Prun-app process-test-classes`): starts the backend stand-in on
 * 127.0.0.1, points the app's api_base setting at it, sets a stand-in map token (MapboxConfig.TOKEN, so
 * place search asks the stand-in), starts the activity that the launcher opens (resolved from the
 * manifest, as a launcher would) under Robolectric, and writes a PNG of what it shows to
 * target/screenshots/. Not a test: surefire's default includes do not match its name.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", application = app.renvatia.runtime.NativeApplication::class)
class AppRunner {
    @Test
    fun run() {
        val ctx: Context = ApplicationProvider.getApplicationContext()
        Backend().start().use { backend ->
            RenvaTiaAuth.setApiBase(ctx, backend.url())
            // After the application's onCreate copied its empty token in; place search reads it on each call.
            MapboxConfig.TOKEN = "stand-in"
            println("backend stand-in: ${backend.url()}")
            val launch = ctx.packageManager.getLaunchIntentForPackage(ctx.packageName)!!
            val info = ctx.packageManager.resolveActivity(launch, 0)!!.activityInfo
            val name = info.targetActivity ?: info.name
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(name) as Class<out Activity>
            // Frames come only as the clock moves, so screens that animate without end still settle.
            ShadowChoreographer.setPaused(true)
            val activity = Robolectric.buildActivity(cls, launch).setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            val root = activity.window.decorView
            println("started $name: ${root.width}x${root.height}")
            val out = File(System.getProperty("screenshots", "target/screenshots"), "start.png").absoluteFile
            out.parentFile.mkdirs()
            val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bmp))
            out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screenshot: $out")
        }
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(AppRunner::class.java)
            result.failures.forEach { System.err.println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
