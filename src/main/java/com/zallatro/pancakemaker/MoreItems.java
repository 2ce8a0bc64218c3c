/*
 * A decoration item sprite that registers itself as a touch area of its DecorationScene while
 * attached and unregisters when detached. On each touch release it passes its number to the
 * scene's addMore. Items numbered above 4, other than 7 and 9, get a lock sprite child when
 * Prefs.getMoreItems returns false for that number.
 */
package com.zallatro.pancakemaker;

import android.util.Log;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class MoreItems extends Sprite {

	DecorationScene myCxt;
	int myName;
	boolean   locked;
	Sprite myLock;
	public MoreItems(float pX, float pY, TextureRegion pTextureRegion,DecorationScene Cxt,int name)
	{
		super(pX, pY, pTextureRegion);
		myCxt=Cxt;
		myName=name;
		// For example, items 5 and 8 may get a lock, while items 1 to 4, 7 and 9 never do.
		if(myName>4&&myName!=7&&myName!=9)
		{
			if(Prefs.getMoreItems(myName)==false)
			{
				locked = true;
				myLock = new Sprite(0, 0,Cxt.get_sprite(128, 128, "lock.png"));
				myLock.setSize(Cxt.getX(40), Cxt.getY(40));
				myLock.setY(Cxt.getY(20));
				this.attachChild(myLock);			
			}
		}		
	}
	public void onAttached()
	{
		myCxt.registerTouchArea(this);
		Log.d("Touch","registoring");
		super.onAttached();
	}
	public void onDetached()
	{
		myCxt.unregisterTouchArea(this);
		Log.d("Touch","Unregistoring");
		super.onDetached();
	}
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP)
		{
				// Only a release acts; presses and moves are consumed with no effect.
				myCxt.addMore(myName);			
		}
		return true;
	}
}
