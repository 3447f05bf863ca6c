/*
 * A result: a is the status code and c the content.
 */
package cn.net.solvono.sharetracesdk.c;

public class c
{
  public int a;
  public String c;
}
