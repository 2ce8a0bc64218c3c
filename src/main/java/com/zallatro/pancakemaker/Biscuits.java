/*
 * Tappable biscuit choice in the decoration scene, identified by the number passed as name.
 * Numbers above 4 start locked, with a 40 by 40 lock icon attached, unless Prefs.getBiscuits
 * reports them unlocked. It registers itself as a touch area while attached and unregisters when
 * detached, so it only answers taps while on the scene; on release it passes its number to
 * addBiscuit whether or not it is locked.
 */
package com.zallatro.pancakemaker;

import android.util.Log;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Biscuits  extends Sprite{
	
	int myName;
	boolean locked;
	Sprite myLock;
	
	DecorationScene myCxt;
	public Biscuits(float pX, float pY, TextureRegion pTextureRegion,DecorationScene Cxt,int name) {
		super(pX, pY, pTextureRegion);
		myCxt=Cxt;
		myName=name;
		if (myName>4 )
		{
			if(!Prefs.getBiscuits(myName))
			{
			locked=true;
			
			myLock= new Sprite(0, 0, Cxt.get_sprite(128, 128, "lock.png"));
			myLock.setSize(Cxt.getX(40), Cxt.getY(40));
			myLock.setY(Cxt.getY(20));
			this.attachChild(myLock);
			}
		}
	}
	
	
	@Override
	public void onAttached() {
		myCxt.registerTouchArea(this);
		Log.d("Touch", "registoring");
		super.onAttached();
	}
	@Override
	public void onDetached() {
		myCxt.unregisterTouchArea(this);
		Log.d("Touch", "Unregistoring");
		super.onDetached();
	}
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
			
			myCxt.addBiscuit(myName);
		}
		return true;
	}

}
