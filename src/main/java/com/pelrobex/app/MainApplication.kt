/*
 * Application that starts React Native at most once per process, and only when PrivacyConsentStore
 * does not defer it. Its own onCreate and MainActivity.onCreate both call startReactNative, with
 * reactNativeStarted as the shared guard. Configuration changes reach Expo's lifecycle dispatcher
 * only after that start.
 */
package com.pelrobex.app

import android.app.Application
import android.content.res.Configuration
import android.os.Build
import android.webkit.WebView
import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeApplicationEntryPoint.loadReactNative
import com.facebook.react.common.ReleaseLevel
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import expo.modules.ApplicationLifecycleDispatcher
import expo.modules.ExpoReactHostFactory

class MainApplication : Application(), ReactApplication {
  /**
   * Set only when loading begins, so a deferred call leaves it false and a later call can still
   * start.
   */
  private var reactNativeStarted = false

  /**
   * The host and package list are built on first access, not when the Application is created.
   */
  override val reactHost: ReactHost by lazy {
    ExpoReactHostFactory.getDefaultReactHost(
            applicationContext,
            PackageList(this).packages,
        )
  }

  override fun onCreate() {
    super.onCreate()

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      // 非主进程使用独立的 WebView 数据目录。
      val processName = Application.getProcessName()
      if (processName != packageName) {
        // For example, "com.pelrobex.app:privacy" gets the data suffix "privacy", while the
        // main process keeps the default directory.
        WebView.setDataDirectorySuffix(processName.substringAfterLast(':'))
      }
    }
    startReactNative()
  }

  fun startReactNative() {
    if (reactNativeStarted) return
    if (PrivacyConsentStore.shouldDeferStartup(this)) return
    reactNativeStarted = true
    DefaultNewArchitectureEntryPoint.releaseLevel =
        try {
          // "STABLE" matches the enum constant, and the catch falls back to that same value.
          ReleaseLevel.valueOf("stable".uppercase())
        } catch (e: IllegalArgumentException) {
          ReleaseLevel.STABLE
        }
    loadReactNative(this)
    ApplicationLifecycleDispatcher.onApplicationCreate(this)
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    if (!reactNativeStarted) return
    ApplicationLifecycleDispatcher.onConfigurationChanged(this, newConfig)
  }
}
