/*
 * A renderer that draws nothing; when its surface is created it passes the GL renderer and vendor
 * strings to a.a.a under "glr" and "glv", then counts down the a_3 counter from d.b() so a waiting
 * thread can go on.
 */
package cn.net.solvono.sharetracesdk.d;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GlConfigRenderer
  implements GLSurfaceView.Renderer
{
  @Override
  public void onDrawFrame(GL10 gl) {}

  @Override
  public void onSurfaceChanged(GL10 gl, int width, int height) {}

  @Override
  public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    cn.net.solvono.sharetracesdk.a.a.a("glr", gl.glGetString(GL10.GL_RENDERER));
    cn.net.solvono.sharetracesdk.a.a.a("glv", gl.glGetString(GL10.GL_VENDOR));
    d tracker = d.b();
    // Any exception from the count-down is printed and swallowed, so onSurfaceCreated still
    // returns normally.
    try {
      // release whoever waits for the GL info
      if (tracker.a_3.getCount() > 0L) {
        tracker.a_3.countDown();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
