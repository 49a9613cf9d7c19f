/*
 * Stand-in for the Cocos2d-x engine's activity (a host program, not rebuilt here): an Activity whose
 * content is the game's GL view. There is no renderer and no GL thread: runOnGLThread runs the task on
 * the caller's thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new Cocos2dxGLSurfaceView(this));
	}

	public void runOnGLThread(Runnable runnable) {
		runnable.run();
	}
}
