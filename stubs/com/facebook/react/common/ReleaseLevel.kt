/* Stand-in for React Native's release level. */
package com.facebook.react.common

enum class ReleaseLevel {
  STABLE
}
