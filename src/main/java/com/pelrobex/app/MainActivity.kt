/*
 * Hosts the React Native root component "main" in an Expo delegate wrapper around the default
 * new-architecture delegate. It asks the application to start React Native before creating itself.
 * On Android 11 and below, back on the root activity sends the task to the background.
 */
package com.pelrobex.app

import android.os.Build
import android.os.Bundle
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactActivityDelegate
import expo.modules.ReactActivityDelegateWrapper
import expo.modules.splashscreen.SplashScreenManager

class MainActivity : ReactActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    (application as MainApplication).startReactNative()
    SplashScreenManager.registerOnActivity(this)
    // Passing null means no saved instance state is handed to the superclass to restore.
    super.onCreate(null)
  }

  override fun getMainComponentName(): String = "main"

  /**
   * Returns the instance of the [ReactActivityDelegate]. We use [DefaultReactActivityDelegate]
   * which allows you to enable New Architecture with a single boolean flags [fabricEnabled]
   */
  override fun createReactActivityDelegate(): ReactActivityDelegate =
      ReactActivityDelegateWrapper(
          this,
          true,
          object : DefaultReactActivityDelegate(
              this,
              mainComponentName,
              DefaultNewArchitectureEntryPoint.fabricEnabled,
          ) {})

  // Up to Android R, a back press on the root activity moves the task to the back instead of
  // finishing it.
  override fun invokeDefaultOnBackPressed() {
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
      if (!moveTaskToBack(false)) {
        // For non-root activities, use the default implementation to finish them.
        super.invokeDefaultOnBackPressed()
      }
      // Without this return, the default handler would also run after the task was moved back.
      return
    }

    // Use the default back button implementation on Android S and above.
    super.invokeDefaultOnBackPressed()
  }
}
