/*
 * Render loop: while mRun is set, it locks the holder's canvas, lets Panel.doDraw paint it and
 * posts it. mRun is volatile, so setRunning(false) called from another thread stops the loop.
 */
package com.zallatro.pancakemaker;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * Draws the Panel on its surface until setRunning(false) is called.
 */
public class ViewThread extends Thread {
	private Panel mPanel;
	private SurfaceHolder mHolder;
	private volatile boolean mRun = false;

	public ViewThread(Panel panel) {
		mPanel = panel;
		mHolder = mPanel.getHolder();
	}

	public void setRunning(boolean run) {
		mRun = run;
	}

	@Override
	public void run() {
		Canvas canvas = null;
		while (mRun) {
			canvas = mHolder.lockCanvas();
			if (canvas != null) {
				mPanel.doDraw(canvas);
				mHolder.unlockCanvasAndPost(canvas);
			}
		}
	}
}
