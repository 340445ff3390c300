/*
 * Stand-in for the cocos2d-x engine's UI handler (org.cocos2dx.lib), which no registry serves.
 */
package org.cocos2dx.lib;

import android.os.Handler;

public class Cocos2dxHandler extends Handler {

	public Cocos2dxHandler(Cocos2dxActivity activity) {
		super(activity.getMainLooper());
	}
}
