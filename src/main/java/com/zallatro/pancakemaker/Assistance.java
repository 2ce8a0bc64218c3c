/*
 * Helper panel that slides in, holds a message for delay milliseconds, then slides right and
 * detaches itself once past the camera width. onAttached sets Run and places it off-screen, the
 * per-frame update drives the motion, and SetText swaps the message and restarts from the
 * off-screen start. With MoveDown false it enters from the left; with it true it drops in from
 * above. Steps are fixed per frame, so speed follows the frame rate.
 */
package com.zallatro.pancakemaker;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Assistance extends Sprite{
	
	/**
	 * Milliseconds the panel stays still after arriving, before it leaves.
	 */
	public long delay =4000;
	Long StartTime;
	ChangeableText myText;
	boolean TimeStarted =true;
	MixingActivity myCxt;
	AnimatedSprite Arrow;
	
	boolean MoveDown;
	
	boolean Run;
	
	public Assistance(float pX, float pY, TextureRegion pTextureRegion,MixingActivity Cxt,Font mFont,TiledTextureRegion ArrowR) {
		super(pX, pY, pTextureRegion);
		
		myText = new ChangeableText(Cxt.getX(15), Cxt.getY(140), mFont, "HI, I will provide you asssistace. \nGet ready", 300);
		
		attachChild(myText);
		 
		this.setSize(Cxt.getX(370), Cxt.getY(221));
		
		Arrow = new AnimatedSprite(0f, 0f, ArrowR);
		Arrow.setSize(Cxt.getX(100), Cxt.getY(40));
		Arrow.setFlippedHorizontal(true);
		
		
		Arrow.animate(500);
		
		myCxt = Cxt;
		
		
		
	}
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		
		if(Run){
			if(!MoveDown){
				// The arrow goes onto the panel's parent, not the panel, on the first update while
				// attached, and detaching the panel does not remove it.
				if(!Arrow.hasParent() && this.hasParent())
					this.getParent().attachChild(Arrow);
				
				// Example: with a scaled width of 370, x starts at -370 and reaches 5 after 75
				// steps of 5, which ends the slide-in.
				if(this.getX()<5)
				this.setX(this.getX()+5);
				else
				{
					// The timer starts only on the first frame after arrival; SetText and
					// onDetached set TimeStarted back to true.
					if(TimeStarted){
						
						StartTime= System.currentTimeMillis();
						TimeStarted=false;
						
					}
					
					
					if(System.currentTimeMillis()-StartTime>delay)
					{
						
						
						if(this.getX() < Settings.CameraWidth)
							this.setX(this.getX() + 10);
						else
							this.detachSelf();
					}
				}
			}
			else{
				
				if(!Arrow.hasParent() && this.hasParent())
					this.getParent().attachChild(Arrow);
				
				// Drops 5 units a frame until the scaled y of 200, then waits and leaves to the
				// right like the sideways mode.
				if(this.getY()<myCxt.getY(200))
				this.setY(this.getY()+5);
				else
				{
					if(TimeStarted){
						
						StartTime= System.currentTimeMillis();
						TimeStarted=false;
						
					}
					
					
					if(System.currentTimeMillis()-StartTime>delay)
					{
						
						
						if(this.getX() < Settings.CameraWidth)
							this.setX(this.getX() + 10);
						else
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
		if(!MoveDown)
		this.setPosition(-getWidthScaled(), myCxt.getY(200));
		else
			this.setPosition(myCxt.getX(600), -getHeightScaled());
			
		
	}
	@Override
	public void onAttached() {
		
		Run=true;
		if(!MoveDown)
		this.setPosition(-getWidthScaled(), myCxt.getY(200));
		else
			this.setPosition(myCxt.getX(600), -getHeightScaled());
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
