/*
 * Receives a result.
 */
package cn.net.solvono.sharetracesdk.e;

import cn.net.solvono.sharetracesdk.c.c;

public interface f
{
  void a(c result);
}
