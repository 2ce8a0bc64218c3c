/*
 * Picker sprite for one syrup number. Numbers above 4 that Prefs.getSyrups does not report as
 * bought start locked, with a lock sprite attached as a child. While attached, the sprite
 * registers itself as a touch area with the decoration scene and unregisters when detached, so
 * only entries on show take touches. A release calls addSyrup with its number whether it is locked
 * or not.
 */
package com.zallatro.pancakemaker;

import android.util.Log;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Picker entry for one syrup; touching it asks the scene to add that syrup.
 */
public class Syrups extends Sprite{
	
	int myName;
	boolean locked;
	Sprite myLock;
	
	DecorationScene myCxt;
	public Syrups(float pX, float pY, TextureRegion pTextureRegion,DecorationScene Cxt,int name) {
		super(pX, pY, pTextureRegion);
		myCxt=Cxt;
		myName=name;
		if (myName>4 )
		{
			if(!Prefs.getSyrups(myName))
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
			
			myCxt.addSyrup(myName);
		}
		return true;
	}

}
