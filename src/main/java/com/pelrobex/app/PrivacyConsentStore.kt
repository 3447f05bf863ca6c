/*
 * Answers, before React Native exists, whether privacy consent was given. It checks a
 * SharedPreferences flag, then a marker file in filesDir, then legacy AsyncStorage SQLite
 * databases, and stops at the first hit. A hit from the file or the databases is written back by
 * persist, so later checks end at the flag. shouldDeferStartup also defers in any process whose
 * name ends in ":privacy", whatever the consent.
 */
package com.pelrobex.app

import android.app.Application
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import java.io.File

/**
 * 隐私同意（在 React Native 启动前读取）。
 * 老用户升级：读 SharedPreferences；必要时读 AsyncStorage SQLite 并迁移。
 */
object PrivacyConsentStore {
  private const val PREFS = "jiulian_privacy"
  private const val KEY = "agreed"
  const val MARKER_FILE = "privacy-agreed"
  const val PROCESS_SUFFIX = ":privacy"

  fun shouldDeferStartup(context: Context): Boolean {
    if (isPrivacyProcess()) return true
    return !isAgreed(context)
  }

  fun isPrivacyProcess(): Boolean {
    val name =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
          Application.getProcessName()
        } else {
          readProcessName()
        }
    // A failed read gives "", which counts as not being the privacy process.
    return name.endsWith(PROCESS_SUFFIX)
  }

  private fun readProcessName(): String =
      runCatching {
            // cmdline holds NUL-separated arguments, and the first one is the process name.
            File("/proc/self/cmdline").readBytes().toString(Charsets.UTF_8).substringBefore('\u0000').trim()
          }
          .getOrDefault("")

  fun isAgreed(context: Context): Boolean {
    val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    if (prefs.getBoolean(KEY, false)) return true

    // Only text that trims to exactly "1" counts; a missing file gives null.
    val markerAgreed = readTextOrNull(File(context.filesDir, MARKER_FILE)) == "1"
    if (markerAgreed) {
      persist(context)
      return true
    }

    if (readLegacyAsyncStorage(context)) {
      persist(context)
      return true
    }
    return false
  }

  fun persist(context: Context) {
    // commit writes synchronously, so the flag is stored before the marker file is written.
    context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY, true).commit()
    File(context.filesDir, MARKER_FILE).writeText("1")
  }

  private fun readTextOrNull(file: File): String? =
      if (file.exists()) file.readText().trim() else null

  private fun readLegacyAsyncStorage(context: Context): Boolean {
    val dbCandidates =
        listOf(
            "AsyncStorage" to "SELECT value FROM Storage WHERE key = ?",
            "RKStorage" to "SELECT value FROM catalystLocalStorage WHERE key = ?",
        )
    for ((dbName, query) in dbCandidates) {
      val dbPath = context.getDatabasePath(dbName)
      // Missing databases are skipped without being opened, and any open or query error yields
      // false.
      if (!dbPath.exists()) continue
      val agreed =
          runCatching {
                SQLiteDatabase.openDatabase(dbPath.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
                  db.rawQuery(query, arrayOf("@app:privacy_agreed")).use { cursor ->
                    if (cursor.moveToFirst()) {
                      // Stored values may be JSON text; for example, "\"true\"" trims to "true". A
                      // null column gives false.
                      val raw = cursor.getString(0)?.trim()?.trim('"')
                      raw == "true"
                    } else {
                      false
                    }
                  }
                }
              }
              .getOrDefault(false)
      if (agreed) return true
    }
    return false
  }
}
