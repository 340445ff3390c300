/*
 * Stand-in for the cocos2d-x engine's Java side (org.cocos2dx.lib), which no registry serves:
 * only the members that this game calls. The real engine drives the native game loop.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public abstract class Cocos2dxActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The engine shows the view that the game makes until the game sets a layout of its own.
		setContentView(onCreateView());
	}

	public abstract Cocos2dxGLSurfaceView onCreateView();
}
