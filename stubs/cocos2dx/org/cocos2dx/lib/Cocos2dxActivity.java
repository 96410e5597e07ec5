/*
 * Stand-in for the Cocos2d-x engine's Cocos2dxActivity: only what the game's Java code calls.
 * The engine is not rebuilt and no renderer runs.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

public abstract class Cocos2dxActivity extends Activity {
	private static Context sContext = null;
	private Cocos2dxGLSurfaceView mGLSurfaceView;

	public static Context getContext() {
		return sContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Unlike the engine's onCreate, this one loads no native library and only builds the GL
		// view and its layout.
		super.onCreate(savedInstanceState);
		sContext = this;
		mGLSurfaceView = onCreateView();
		setContentView(onCreateLayout(mGLSurfaceView));
	}

	public abstract Cocos2dxGLSurfaceView onCreateView();

	/** The layout that holds the GL view, given by the game's activity. */
	public abstract ViewGroup onCreateLayout(Cocos2dxGLSurfaceView view);

	public void runOnGLThread(Runnable runnable) {
		mGLSurfaceView.queueEvent(runnable);
	}
}
