/* Stand-in for Expo's splash screen: records each activity it is registered on. */
package expo.modules.splashscreen

import android.app.Activity

object SplashScreenManager {
  val registeredActivities = mutableListOf<Activity>()

  fun registerOnActivity(activity: Activity) {
    registeredActivities += activity
  }
}
