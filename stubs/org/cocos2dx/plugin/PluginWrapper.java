// Stand-in for Cocos2d-x plugin-x's PluginWrapper.
package org.cocos2dx.plugin;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

public class PluginWrapper {
	protected static Activity sContext = null;
	protected static GLSurfaceView sGLSurfaceView = null;

	public static void init(Activity context) {
		// Plugin-x's init also creates its main-thread handler.
		sContext = context;
	}

	public static void setGLSurfaceView(GLSurfaceView value) {
		sGLSurfaceView = value;
	}

	public static void runOnMainThread(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
