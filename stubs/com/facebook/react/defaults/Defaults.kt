/* Stand-in for React Native's new-architecture defaults: plain settings and the default delegate. */
package com.facebook.react.defaults

import android.app.Activity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.common.ReleaseLevel

object DefaultNewArchitectureEntryPoint {
  val fabricEnabled = true
  var releaseLevel = ReleaseLevel.STABLE
}

open class DefaultReactActivityDelegate(
    activity: Activity,
    mainComponentName: String,
    val fabricEnabled: Boolean,
) : ReactActivityDelegate(activity, mainComponentName)
