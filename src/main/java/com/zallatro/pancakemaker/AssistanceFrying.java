/*
 * Frying-screen helper panel that slides in from the left at the scaled y of 300, holds its
 * message for delay milliseconds, then slides right and detaches once past the camera width. Steps
 * go through myCxt.getX, so distance per frame follows screen width. Its arrow is attached to the
 * panel's parent but stays hidden until the panel leaves while MakeArrowVisiable is set.
 */
package com.zallatro.pancakemaker;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AssistanceFrying extends Sprite {
	
	public long delay =4000;
	Long StartTime;
	ChangeableText myText;
	boolean TimeStarted =true;
	FryingActivity myCxt;
	AnimatedSprite Arrow;
	
	/**
	 * Request to show the arrow when the panel next leaves; it is cleared once honoured, so each
	 * request reveals it once.
	 */
	public boolean MakeArrowVisiable;
	
	boolean Run;
	
	public AssistanceFrying(float pX, float pY, TextureRegion pTextureRegion,FryingActivity Cxt,Font mFont,TiledTextureRegion ArrowR) {
		super(pX, pY, pTextureRegion);
		
		myText = new ChangeableText(Cxt.getX(15), Cxt.getY(140), mFont, "HI, I will provide you asssistace. \nGet ready", 300);
		
		attachChild(myText);
		
		
		 
		this.setSize(Cxt.getX(370), Cxt.getY(221));
		
		Arrow = new AnimatedSprite(0f, 0f, ArrowR);
		Arrow.setSize(Cxt.getX(100), Cxt.getY(40));
		Arrow.setFlippedHorizontal(true);
		
		
		
		
		Arrow.animate(500);
		
		// Hidden at first; only the exit branch of the update makes it visible.
		Arrow.setVisible(false);
		
		myCxt = Cxt;
		
		
		
	}
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		
		if(Run){
			if(!Arrow.hasParent() && this.hasParent())
				this.getParent().attachChild(Arrow);
			
			
			if(this.getX()<5)
			this.setX(this.getX()+myCxt.getX(5));
			else
			{
				// The timer starts on the first frame with x at 5 or more, and restarts after
				// SetText or a detach.
				if(TimeStarted){
					
					StartTime= System.currentTimeMillis();
					TimeStarted=false;
					
				}
				
				
				if(System.currentTimeMillis()-StartTime>delay)
				{
					
					
					if(this.getX() < Settings.CameraWidth)
						this.setX(this.getX() + myCxt.getX(10));
					else
					{
						if(!Arrow.isVisible() && MakeArrowVisiable)
						{
							Arrow.setVisible(true);
							MakeArrowVisiable=false;
						}
						this.detachSelf();
					}
				}
			}
		}
		super.onManagedUpdate(pSecondsElapsed);
	}
	
	
	public void SetText(String HelpText ){
		
		myText.setText(HelpText);
		
		TimeStarted=true;
		
		this.setPosition(-getWidthScaled(), myCxt.getY(300));
		
		
	}
	@Override
	public void onAttached() {
		
		Run=true;
		
		this.setPosition(-getWidthScaled(), myCxt.getY(300));
		
		super.onAttached();
	}
	
	@Override
		
	public void onDetached() {
		Run=false;
		TimeStarted=true;
		 StartTime=(long) 0;
		super.onDetached();
		
	}

}
