/* Jobs 9 and 10: the embedded SDK's GlConfigRenderer and ProxyCallback. */
package com.pelrobex.app

import cn.net.solvono.sharetracesdk.c.c
import cn.net.solvono.sharetracesdk.d.GlConfigRenderer
import cn.net.solvono.sharetracesdk.d.d
import cn.net.solvono.sharetracesdk.e.ProxyCallback
import java.lang.reflect.Proxy
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import javax.microedition.khronos.opengles.GL10
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EmbeddedSdkTest {
  @Test
  fun surfaceCreatedHandsOnGlStringsAndReleasesTheWaiter() {
    // The proxy answers every GL10 call. It returns "Test Renderer" when the first argument is
    // GL_RENDERER and "Test Vendor" for anything else.
    val gl = Proxy.newProxyInstance(GL10::class.java.classLoader, arrayOf(GL10::class.java)) { _, _, args ->
      if (args[0] == GL10.GL_RENDERER) "Test Renderer" else "Test Vendor"
    } as GL10
    var released = false
    // The waiter blocks on the shared singleton's latch of count one. released is true only if the
    // latch is counted down within 5 seconds.
    val waiter = Thread { released = d.b().a_3.await(5, TimeUnit.SECONDS) }.apply { start() }
    GlConfigRenderer().onSurfaceCreated(gl, null)
    // The second call finds the latch already at zero, where a further countDown has no effect,
    // and it must not fail.
    GlConfigRenderer().onSurfaceCreated(gl, null)
    waiter.join()
    assertTrue(released)
    // The renderer strings land in the static map a.b under "glr" and "glv".
    assertEquals("Test Renderer", cn.net.solvono.sharetracesdk.a.a.b["glr"])
    assertEquals("Test Vendor", cn.net.solvono.sharetracesdk.a.a.b["glv"])
  }

  private fun result(code: Int, content: String?) = c().apply { a = code; c = content }

  @Test
  fun onlyTheFirstGoodResultIsPassedOnAndEveryResultCounts() {
    val passed = mutableListOf<c>()
    val results = mutableListOf<c?>()
    val latch = CountDownLatch(6)
    val proxy = ProxyCallback(AtomicBoolean(false), { passed += it }, results, latch)
    // Only sent[3] is passed on: null, status 500 and empty content are skipped, and "second"
    // comes after the first good result has already set the flag.
    val sent = listOf(null, result(500, "x"), result(200, ""), result(200, "first"), result(200, "second"), null)
    sent.forEach { proxy.a(it) }
    assertEquals(listOf(sent[3]), passed)
    // Every result, nulls included, is recorded in order, and each one counts the latch down once,
    // so six results bring it from 6 to 0.
    assertEquals(sent, results)
    assertEquals(0L, latch.count)
  }
}
