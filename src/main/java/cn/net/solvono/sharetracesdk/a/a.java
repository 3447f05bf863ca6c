/*
 * Keeps the values that the SDK collects, each under its key, such as the GL renderer under "glr".
 */
package cn.net.solvono.sharetracesdk.a;

import java.util.HashMap;
import java.util.Map;

public class a
{
  public static final Map<String, String> b = new HashMap<>();

  public static void a(String key, String value)
  {
    b.put(key, value);
  }
}
