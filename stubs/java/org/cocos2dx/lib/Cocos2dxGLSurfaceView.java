/*
 * Stand-in for the cocos2d-x engine's GL view (org.cocos2dx.lib), which no registry serves. It
 * takes focus so that keys reach the game, and prints when rendering pauses and resumes, where
 * the engine tells the native game.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
		setFocusableInTouchMode(true);
	}

	public Cocos2dxGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusableInTouchMode(true);
	}

	public void setCocos2dxRenderer(Cocos2dxRenderer renderer) {
		setRenderer(renderer);
	}

	@Override
	public void onPause() {
		super.onPause();
		System.out.println("cocos2dx: onPause");
	}

	@Override
	public void onResume() {
		super.onResume();
		System.out.println("cocos2dx: onResume");
	}
}
