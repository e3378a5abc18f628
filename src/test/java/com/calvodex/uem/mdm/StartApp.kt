package com.calvodex.uem.mdm

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

import com.calvodex.uem.mdm.helper.splashscreen.SplashScreen

import java.io.File

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/**
 * The start command (README): starts the stand-in server, points the host settings at it, starts
 * SplashScreen under Robolectric, follows it to the screen it opens and writes that screen to
 * target/screens/. With -DsignIn=true the seeded user signs in first. Not part of the plain test
 * run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val server = StandIn.start()
        if (System.getProperty("signIn") == "true") StandIn.nextStarted(StandIn.signIn())
        val splash = Robolectric.buildActivity(SplashScreen::class.java).setup().get()
        val next = shadowOf(splash).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(
            Class.forName(next.component!!.className) as Class<Activity>, next
        ).setup().get()
        ShadowLooper.idleMainLooper()
        StandIn.waitUntil { server.requests.isNotEmpty() || screen !is MainActivity }
        ShadowLooper.idleMainLooper()
        saveScreen(screen, screen.javaClass.simpleName)
        server.stop()
    }

    companion object {
        fun saveScreen(activity: Activity, name: String): File = saveView(activity.window.decorView, name)

        /** A view as drawn now. */
        fun draw(view: View): Bitmap =
            Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }

        /** A view, such as a dialog's window, as target/screens/NAME.png. */
        fun saveView(view: View, name: String): File {
            val bitmap = draw(view)
            return File("target/screens/$name.png").also { file ->
                file.parentFile!!.mkdirs()
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("Screen written to $file")
            }
        }
    }
}
