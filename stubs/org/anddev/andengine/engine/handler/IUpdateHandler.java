// Stand-in for AndEngine GLES1: work run on every frame of the update loop.
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
