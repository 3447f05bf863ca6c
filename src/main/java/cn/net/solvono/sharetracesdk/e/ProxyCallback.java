/*
 * A callback f wraps another f so that only the first result with a == 200 and a non-empty c is
 * passed on, while every result, null included, is added to the list and counts down the latch.
 */
package cn.net.solvono.sharetracesdk.e;

import android.text.TextUtils;

import cn.net.solvono.sharetracesdk.c.c;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ProxyCallback
  implements f
{
  /**
   * Once true, later qualifying results are still recorded but not forwarded.
   */
  public final AtomicBoolean delivered;
  public final f callback;
  public final List<c> results;
  public final CountDownLatch latch;

  public ProxyCallback(AtomicBoolean delivered, f callback, List<c> results, CountDownLatch latch)
  {
    this.delivered = delivered;
    this.callback = callback;
    this.results = results;
    this.latch = latch;
  }

  @Override
  public void a(c result)
  {
    // only the first successful result is passed on
    if ((result != null) && (result.a == 200) && (!TextUtils.isEmpty(result.c)) && (this.delivered.compareAndSet(false, true)))
    {
      this.callback.a(result);
    }
    this.results.add(result);
    // The count-down comes after the add, so a thread released by the latch sees this result in
    // the list.
    this.latch.countDown();
  }
}
