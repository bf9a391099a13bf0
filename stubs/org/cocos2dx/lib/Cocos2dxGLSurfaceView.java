// Stand-in for Cocos2d-x's Cocos2dxGLSurfaceView: it starts no renderer.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	private static Cocos2dxGLSurfaceView mGLSurfaceView;

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
		mGLSurfaceView = this;
		setFocusableInTouchMode(true);
	}

	public static Cocos2dxGLSurfaceView getInstance() {
		return mGLSurfaceView;
	}
}
