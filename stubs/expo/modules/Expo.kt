/*
 * Stand-in for Expo's modules, which no registry here serves: the host factory, the delegate
 * wrapper that hands on to the wrapped delegate, and a lifecycle dispatcher that records the calls
 * it receives.
 */
package expo.modules

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.ReactHost
import com.facebook.react.ReactPackage

object ExpoReactHostFactory {
  fun getDefaultReactHost(context: Context, packages: List<ReactPackage>): ReactHost =
      ReactHost(context, packages)
}

class ReactActivityDelegateWrapper(
    activity: Activity,
    val isNewArchitectureEnabled: Boolean,
    private val delegate: ReactActivityDelegate,
) : ReactActivityDelegate(activity, delegate.mainComponentName) {
  override fun onCreate() = delegate.onCreate()

  override fun onBackPressed() = delegate.onBackPressed()
}

object ApplicationLifecycleDispatcher {
  val createdApplications = mutableListOf<Application>()
  val configurationChanges = mutableListOf<Configuration>()

  fun onApplicationCreate(application: Application) {
    createdApplications += application
  }

  fun onConfigurationChanged(application: Application, newConfig: Configuration) {
    configurationChanges += newConfig
  }
}
