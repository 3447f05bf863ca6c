/*
 * One shared instance; a_3 is released once the GL config is read, for whoever waits for it.
 */
package cn.net.solvono.sharetracesdk.d;

import java.util.concurrent.CountDownLatch;

public class d
{
  private static final d c = new d();
  public final CountDownLatch a_3 = new CountDownLatch(1);

  public static d b()
  {
    return c;
  }
}
