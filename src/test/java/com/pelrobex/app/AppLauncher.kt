/*
 * The start: does Android's part under Robolectric, the app's host here. Robolectric creates
 * MainApplication from the manifest; this starts the activity that the manifest names
 * MAIN/LAUNCHER and prints the screen, then takes the taps given in -Dtaps, comma separated, in
 * order (the text of a view or of a link, or "back"), follows each activity that a tap starts and
 * prints the screen after each:
 *   mvn -q test -Dtest=AppLauncher -Dtaps=《用户协议》,back,同意
 * The tests start the app through the same Launched.
 */
package com.pelrobex.app

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AppLauncher {
  @Test
  fun start() {
    val app = Launched.start()
    println(app.screen())
    for (tap in System.getProperty("taps").orEmpty().split(',').filter { it.isNotBlank() }) {
      println("> $tap")
      app.tap(tap)
      println(app.screen())
    }
  }
}

/** The activities that the app has open, the foreground one last. */
class Launched(intent: Intent) {
  val activities = mutableListOf<Activity>()
  val activity: Activity? get() = activities.lastOrNull()

  init {
    open(intent)
  }

  companion object {
    fun start(): Launched {
      val app = RuntimeEnvironment.getApplication()
      return Launched(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    }
  }

  private fun open(intent: Intent) {
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(intent.component!!.className) as Class<out Activity>
    activities += Robolectric.buildActivity(type, intent).setup().get()
    settle()
  }

  /** Follows what the foreground activity started and drops what has finished. */
  private fun settle() {
    shadowOf(Looper.getMainLooper()).idle()
    val started = activity?.let { shadowOf(it).nextStartedActivity }
    activities.removeAll { it.isFinishing }
    if (started != null) open(started)
  }

  /** The foreground activity's dialogs that are showing, then its own views. */
  fun roots(): List<View> =
      ShadowDialog.getShownDialogs()
          .filter { it.isShowing && generateSequence<Context>(it.context) { c -> (c as? ContextWrapper)?.baseContext }.any { c -> c === activity } }
          .map { it.window!!.decorView } +
          listOfNotNull(activity?.window?.decorView)

  fun views(): List<View> {
    val all = mutableListOf<View>()
    fun walk(view: View) {
      if (!view.isShown) return
      all += view
      if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
    }
    roots().forEach { walk(it) }
    return all
  }

  fun texts(): List<String> =
      views().mapNotNull {
        when (it) {
          is TextView -> it.text.toString().takeIf { text -> text.isNotEmpty() }
          is WebView -> "[web ${shadowOf(it).lastLoadedUrl}]"
          else -> null
        }
      }

  fun screen(): String =
      "== ${activity?.javaClass?.simpleName ?: "(closed)"}\n" + texts().joinToString("\n")

  fun tap(label: String) {
    if (label == "back") {
      activity!!.onBackPressed()
    } else {
      val views = views().filterIsInstance<TextView>()
      val view = views.firstOrNull { it.text.toString() == label }
      if (view != null) {
        view.performClick()
      } else {
        val body = views.first { it.text.contains(label) }
        val text = body.text as Spanned
        val at = text.indexOf(label)
        text.getSpans(at, at + label.length, ClickableSpan::class.java).first().onClick(body)
      }
    }
    settle()
  }
}
