/* Jobs 1 to 6: the consent flow, started as the launcher starts the app. */
package com.pelrobex.app

import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.graphics.Typeface
import android.net.Uri
import android.text.Spanned
import android.text.style.StyleSpan
import android.webkit.WebView
import android.widget.TextView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ConsentFlowTest {
  private val app: Context = RuntimeEnvironment.getApplication()
  private val marker = File(app.filesDir, PrivacyConsentStore.MARKER_FILE)

  /**
   * A missing preference reads as false, so this reports consent only once something has stored
   * true under "agreed".
   */
  private fun flag() = app.getSharedPreferences("jiulian_privacy", Context.MODE_PRIVATE).getBoolean("agreed", false)

  /**
   * It searches only views that are shown, and first() throws if no such TextView exists, which
   * fails the test.
   */
  private fun body(launched: Launched) = launched.views().filterIsInstance<TextView>().first { it.text.contains("《隐私政策》") }

  @Test
  fun firstLaunchShowsTheConsentDialogThatCannotBeCancelled() {
    val launched = Launched.start()
    assertTrue(launched.activity is PrivacySplashActivity)
    assertTrue(launched.texts().containsAll(listOf("隐私政策与用户协议", "同意", "不同意")))
    // The cast fails if the body is plain text, so the dialog must build its text with spans.
    val text = body(launched).text as Spanned
    // Only bold StyleSpans are kept, and the first one must cover exactly "手机号码".
    val bold = text.getSpans(0, text.length, StyleSpan::class.java).filter { it.style == Typeface.BOLD }
    assertEquals("手机号码", text.substring(text.getSpanStart(bold[0]), text.getSpanEnd(bold[0])))
    // A dialog that is not cancelable cannot be dismissed by Back or by an outside touch, so only
    // its buttons can close it.
    assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable)
  }

  @Test
  fun agreeSavesConsentAndOpensMain() {
    val launched = Launched.start()
    launched.tap("同意")
    assertTrue(flag())
    // The marker content is compared exactly, so no newline or extra text may follow "1".
    assertEquals("1", marker.readText())
    assertFalse(ShadowDialog.getLatestDialog().isShowing)
    val main = launched.activity as MainActivity
    // assertEquals on the whole flag set means that MainActivity gets these two flags and no
    // others when the splash is the task root.
    assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, main.intent.flags)
  }

  @Test
  fun agreeBelowTheTaskRootReusesMain() {
    val launched = Launched.start()
    // When the splash is not the task root, the expected flags switch to CLEAR_TOP and SINGLE_TOP,
    // so the existing MainActivity is reused.
    shadowOf(launched.activity).setIsTaskRoot(false)
    launched.tap("同意")
    assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP, launched.activity!!.intent.flags)
  }

  @Test
  fun deepLinkIsHandedOnToMain() {
    // Consent is stored first so that the splash goes straight on to MainActivity. The launch uses
    // Launched(link) rather than start() because the intent has to carry data and an extra.
    PrivacyConsentStore.persist(app)
    val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app.example/house/7"))
        .setClass(app, PrivacySplashActivity::class.java)
        .putExtra("from", "share")
    // activity is the last one left after settle drops finished ones, so this cast also checks
    // that the splash has closed.
    val main = Launched(link).activity as MainActivity
    assertEquals(Intent.ACTION_VIEW, main.intent.action)
    assertEquals(link.data, main.intent.data)
    assertEquals("share", main.intent.getStringExtra("from"))
  }

  @Test
  fun refuseTogglesAndExitsWithoutSaving() {
    val launched = Launched.start()
    launched.tap("不同意")
    // Tapping "不同意" swaps the dialog text: the refuse text replaces the one that holds the links.
    val refuse = launched.texts()
    assertTrue(refuse.containsAll(listOf("温馨提示", "重新查看", "退出应用")))
    assertTrue(refuse.any { it.contains("同意隐私政策") })
    assertFalse(refuse.any { it.contains("《隐私政策》") })
    launched.tap("重新查看")
    assertTrue("隐私政策与用户协议" in launched.texts())
    // Here Back goes to the activity, not to the dialog. It switches between the two texts without
    // leaving the screen.
    launched.tap("back")
    assertTrue("温馨提示" in launched.texts())
    launched.tap("back")
    assertTrue("隐私政策与用户协议" in launched.texts())
    launched.tap("不同意")
    val splash = launched.activity!!
    launched.tap("退出应用")
    assertTrue(splash.isFinishing)
    assertNull(launched.activity)
    assertFalse(flag())
    assertFalse(marker.exists())
  }

  @Test
  fun linksOpenTheProtocolScreen() {
    val launched = Launched.start()
    // No view's whole text equals the link label, so Launched.tap falls back to clicking the
    // ClickableSpan under that label.
    launched.tap("《用户协议》")
    var web = launched.activity as ProtocolWebActivity
    assertEquals("https://www.app.example/protocol/?type=user_agreement", web.intent.getStringExtra(ProtocolWebActivity.EXTRA_URL))
    assertTrue("用户协议" in launched.texts())
    // Back finishes the web screen, and settle drops it, so the splash and its dialog are in the
    // foreground again for the next link.
    launched.tap("back")
    launched.tap("《隐私政策》")
    web = launched.activity as ProtocolWebActivity
    assertEquals("https://www.app.example/protocol/?type=privacy_policy", web.intent.getStringExtra(ProtocolWebActivity.EXTRA_URL))
    assertEquals("隐私政策", web.intent.getStringExtra(ProtocolWebActivity.EXTRA_TITLE))
  }

  /**
   * This builds the activity directly, without the splash. A null url or title is stored as a null
   * extra, so getStringExtra returns null.
   */
  private fun protocol(url: String?, title: String?) =
      Robolectric.buildActivity(
              ProtocolWebActivity::class.java,
              Intent(app, ProtocolWebActivity::class.java)
                  .putExtra(ProtocolWebActivity.EXTRA_URL, url)
                  .putExtra(ProtocolWebActivity.EXTRA_TITLE, title))
          .setup()
          .get()

  @Test
  fun protocolScreenLoadsHttpsAndHidesTheHeader() {
    val activity = protocol("https://www.app.example/protocol/?type=privacy_policy", "隐私政策")
    val view = activity.findViewById<WebView>(R.id.protocol_web)
    val web = shadowOf(view)
    assertEquals("隐私政策", activity.findViewById<TextView>(R.id.protocol_title).text.toString())
    assertEquals("https://www.app.example/protocol/?type=privacy_policy", web.lastLoadedUrl)
    // The test calls onPageFinished itself, so that the script run after a page finishes loading
    // can be checked.
    web.webViewClient.onPageFinished(view, web.lastLoadedUrl)
    assertTrue(web.lastEvaluatedJavascript.contains(".protocol-header"))
    activity.findViewById<TextView>(R.id.protocol_back).performClick()
    assertTrue(activity.isFinishing)
  }

  @Test
  fun protocolScreenLoadsNothingElseAndBackCloses() {
    // An http URL and a missing URL both load nothing. When the title is null, "协议" is shown
    // instead.
    for (url in listOf("http://www.app.example/protocol/", null)) {
      val activity = protocol(url, null)
      assertEquals("协议", activity.findViewById<TextView>(R.id.protocol_title).text.toString())
      assertNull(shadowOf(activity.findViewById<WebView>(R.id.protocol_web)).lastLoadedUrl)
      activity.onBackPressed()
      assertTrue(activity.isFinishing)
    }
  }

  @Test
  fun returningUserSkipsTheDialog() {
    marker.writeText(" 1\n")
    val launched = Launched.start()
    assertTrue(launched.activity is MainActivity)
    assertTrue(ShadowDialog.getShownDialogs().isEmpty())
    assertTrue(flag())
  }

  private fun legacy(name: String, table: String, value: String, key: String = "@app:privacy_agreed") {
    val path = app.getDatabasePath(name)
    // The databases directory may not exist yet, and openOrCreateDatabase needs its parent
    // directory. use closes the database before the store reads it.
    path.parentFile!!.mkdirs()
    SQLiteDatabase.openOrCreateDatabase(path, null).use {
      it.execSQL("CREATE TABLE $table (key TEXT PRIMARY KEY, value TEXT)")
      it.execSQL("INSERT INTO $table VALUES (?, ?)", arrayOf(key, value))
    }
  }

  @Test
  fun legacyDatabasesGiveConsentAndAreWrittenBack() {
    legacy("AsyncStorage", "Storage", "true")
    assertTrue(PrivacyConsentStore.isAgreed(app))
    assertTrue(flag())
  }

  @Test
  fun rkStorageTakesJsonQuotedTrue() {
    // Under RKStorage the value is JSON, so the quoted "\"true\"" counts as consent.
    legacy("RKStorage", "catalystLocalStorage", "\"true\"")
    assertTrue(PrivacyConsentStore.isAgreed(app))
  }

  @Test
  fun otherValuesAreNoConsent() {
    assertFalse(PrivacyConsentStore.isAgreed(app))
    // A marker that is not "1", the value "false", and "true" under another key each give no
    // consent, and none of them sets the flag.
    marker.writeText("2")
    legacy("AsyncStorage", "Storage", "false")
    legacy("RKStorage", "catalystLocalStorage", "true", key = "@app:other")
    assertFalse(PrivacyConsentStore.isAgreed(app))
    assertFalse(flag())
  }
}
