/*
 * A tappable holiday decoration choice inside a DecorationScene. Choices with an id above 6 that
 * Prefs does not mark as unlocked get a lock icon and locked set to true. The sprite registers
 * itself as a touch area when attached and removes itself when detached, and releasing a touch
 * passes its id to addHolidays.
 */
package com.zallatro.pancakemaker;

import android.util.Log;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Holidays extends Sprite
{
	DecorationScene myCxt;
	int myName;
	boolean locked; 
	public Holidays(float pX, float pY, TextureRegion pTextureRegion,
			DecorationScene Cxt,int name) {
		super(pX, pY, pTextureRegion);
		myCxt=Cxt; myName=name;		
		// Ids up to 6 never check Prefs and never get a lock.
		if(myName>6)
			if(!Prefs.getHolidays(myName))
				{
					locked=true;
					myLock=new Sprite(0,0,Cxt.get_sprite(128, 128, "lock.png"));
					myLock.setSize(Cxt.getX(40), Cxt.getY(40));
					myLock.setY(Cxt.getY(20));
					this.attachChild(myLock);
				}
	}
	Sprite myLock;
	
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
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Only ACTION_UP acts, so a single tap makes one addHolidays call.
		if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP)
		{
			myCxt.addHolidays(myName);
		}
		return true;
	}
	
	
	
	
}
