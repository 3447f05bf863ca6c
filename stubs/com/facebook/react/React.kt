/*
 * Stand-in for React Native (react-android), which no registry here serves: only what
 * MainApplication and MainActivity call. No JavaScript engine runs; the host shows a plain root
 * view for the component name, and loading is counted so that a caller can see it happened.
 */
package com.facebook.react

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView

interface ReactApplication {
  val reactHost: ReactHost
}

interface ReactPackage

class ReactHost(val context: Context, val packages: List<ReactPackage>) {
  fun createRootView(activity: Activity, moduleName: String): View =
      TextView(activity).apply { text = moduleName }
}

/** No native modules are linked in this stand-in. */
class PackageList(application: android.app.Application) {
  val packages: ArrayList<ReactPackage> = ArrayList()
}

object ReactNativeApplicationEntryPoint {
  var loadCount = 0

  @JvmStatic
  fun loadReactNative(context: Context) {
    loadCount++
  }
}

open class ReactActivityDelegate(val activity: Activity, val mainComponentName: String) {
  open fun onCreate() {
    val host = (activity.application as ReactApplication).reactHost
    activity.setContentView(host.createRootView(activity, mainComponentName))
  }

  /** True when React Native handled Back; nothing does in this stand-in. */
  open fun onBackPressed(): Boolean = false
}
