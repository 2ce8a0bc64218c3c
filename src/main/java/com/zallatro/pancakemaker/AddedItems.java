/*
 * Sprite for an item put on the dish, with an eatable flag fixed at construction and a public
 * position-lock flag that starts false.
 */
package com.zallatro.pancakemaker;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class AddedItems extends Sprite{
	
	public boolean isEatable;
	public boolean isPositionsLocked;
	public AddedItems(float pX, float pY, TextureRegion pTextureRegion,boolean eatable) {
		super(pX, pY, pTextureRegion);
		
		
		isEatable=eatable; 
		
		
	}
	
	
}
