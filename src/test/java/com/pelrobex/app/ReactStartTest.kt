/* Jobs 7 and 8: MainApplication's start of React Native and MainActivity, through the stand-ins. */
package com.pelrobex.app

import android.content.res.Configuration
import com.facebook.react.ReactNativeApplicationEntryPoint
import expo.modules.ApplicationLifecycleDispatcher
import expo.modules.splashscreen.SplashScreenManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowApplication
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class ReactStartTest {
  private val app = RuntimeEnvironment.getApplication() as MainApplication
  /**
   * loadCount and the dispatcher lists live in global objects that keep their values across tests
   * in this JVM. So the baselines are taken per test, and checks compare against them rather than
   * zero.
   */
  private val loads = ReactNativeApplicationEntryPoint.loadCount
  private val changes = ApplicationLifecycleDispatcher.configurationChanges

  @Test
  fun startsOnceWithConsentAndForwardsConfigurationOnlyAfter() {
    // Without consent, the application has not passed itself to onApplicationCreate at startup.
    assertFalse(app in ApplicationLifecycleDispatcher.createdApplications)
    app.onConfigurationChanged(Configuration())
    // before is read after the early change, so the later checks count only changes from here on.
    val before = changes.size
    assertEquals(loads, ReactNativeApplicationEntryPoint.loadCount)
    PrivacyConsentStore.persist(app)
    app.startReactNative()
    // The second call must not load again: loadCount rises by exactly one.
    app.startReactNative()
    assertEquals(loads + 1, ReactNativeApplicationEntryPoint.loadCount)
    assertTrue(app in ApplicationLifecycleDispatcher.createdApplications)
    assertEquals(before, changes.size)
    app.onConfigurationChanged(Configuration())
    assertEquals(before + 1, changes.size)
  }

  @Test
  fun privacyProcessNeverStartsAndGetsItsOwnWebViewData() {
    PrivacyConsentStore.persist(app)
    // In the ":privacy" process, onCreate must not load React Native even with consent stored.
    ShadowApplication.setProcessName("com.pelrobex.app:privacy")
    app.onCreate()
    assertEquals(loads, ReactNativeApplicationEntryPoint.loadCount)
    val factory = Class.forName("android.webkit.WebViewFactory")
    // The suffix set for this process's WebView data is read by reflection from
    // android.webkit.WebViewFactory.
    assertEquals("privacy", ReflectionHelpers.callStaticMethod<String>(factory, "getDataDirectorySuffix"))
  }

  @Test
  fun mainActivityStartsReactNativeAndHostsMain() {
    PrivacyConsentStore.persist(app)
    val launched = Launched.start()
    val main = launched.activity as MainActivity
    assertEquals(loads + 1, ReactNativeApplicationEntryPoint.loadCount)
    assertTrue(main in SplashScreenManager.registeredActivities)
    // The root view is a TextView showing the component name, so "main" is the only text on the
    // screen.
    assertEquals(listOf("main"), launched.texts())
    launched.tap("back")
    // The delegate does not handle Back, so invokeDefaultOnBackPressed finishes the activity.
    assertTrue(main.isFinishing)
  }
}
