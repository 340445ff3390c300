/*
 * Stand-in for the cocos2d-x engine's helper (org.cocos2dx.lib), which no registry serves. The
 * engine readies its native side here; the stand-in has nothing to ready.
 */
package org.cocos2dx.lib;

import android.content.Context;

public class Cocos2dxHelper {

	public static void init(Context context, Cocos2dxActivity activity) {
	}
}
