/*
 * Button sprite that runs short path animations to open or close a bar in the decoration scene.
 * MakerMoveMents picks a path from its flags, builds a new 0.5-second PathModifier, and registers
 * it unless one of this button's paths is still running. Every path sets the scene's isPathRunning
 * when it starts. Paths ending at the top edge also clear that flag and set OpenBar on finish;
 * these and the MovNumber 1 path re-enable the scene's touch buttons and register its update
 * handler.
 */
package com.zallatro.pancakemaker;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.PathModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Buttons extends AnimatedSprite {

	PathModifier.Path myPath;
	PathModifier myPathModifier;
	/**
	 * Guards against stacked paths: set when a modifier is registered, cleared in onPathFinished.
	 */
	boolean isPathRunning = false;

	DecorationScene myCxt;

	public Buttons(float pX, float pY, TiledTextureRegion pTiledTextureRegion,DecorationScene cxt) {
		super(pX, pY, pTiledTextureRegion);

		myCxt = cxt;
		

	}
	/**
	 * isLeft false: isUpwards chooses between rising to y = 0 and dropping by the scaled 100.
	 * isLeft true: MovNumber 0 goes to x = 0 and then up to y = 0, 1 moves sideways to the scaled
	 * x of 100, and any other value drops by the scaled 100.
	 */
	public void MakerMoveMents(boolean isUpwards, boolean isLeft,int MovNumber) {
		
		if(!isLeft)
		{
			if(isUpwards)
			{
				
				// Two waypoints: the current position, then straight up to y = 0 at the same x.
				myPath = new PathModifier.Path(2).to(this.getX(),
						this.getY()).to(this.getX(),0);
				myPathModifier = new PathModifier(
						0.5f, myPath,
						new PathModifier.IPathModifierListener() {	
							
							@Override
							public void onPathWaypointStarted(
									PathModifier pPathModifier,
									IEntity pEntity, int pWaypointIndex) {
							
								
							}
							
							@Override
							public void onPathWaypointFinished(
									PathModifier pPathModifier,
									IEntity pEntity, int pWaypointIndex) {
								
								
							}
							
							@Override
							public void onPathStarted(
									PathModifier pPathModifier,
									IEntity pEntity) {
								
								myCxt.isPathRunning=true;
								
							}
							
							@Override
							public void onPathFinished(
									PathModifier pPathModifier,
									IEntity pEntity) {
								
								// The finished modifier is reset and taken off the button; tile 1
								// marks the open state, and the scene gets OpenBar true, CloseBar
								// false, its touch buttons and its update handler back.
								myPathModifier.reset();
								Buttons.this.unregisterEntityModifier(myPathModifier);
								Buttons.this.setCurrentTileIndex(1);
								isPathRunning = false;								
								myCxt.registorTouchButtons(true);
								
								myCxt.registerUpdateHandler(myCxt.Updatehandler);
								
								myCxt.OpenBar= true;
								myCxt.CloseBar=false;
								
								myCxt.isPathRunning=false;
							}
						});
				
				// A modifier is built on every call, but it is only registered when none of this
				// button's paths is running, so taps during a move start no second one.
				if (!isPathRunning) {

					Buttons.this
							.registerEntityModifier(myPathModifier);
					isPathRunning = true;
				}
				
			}
			else
			{
				// Tile 0 is shown as soon as the closing move starts, not when it ends.
				Buttons.this.setCurrentTileIndex(0);
				
				
				// Example: with a camera height of 720, getY(100) is 133.3, so the button drops
				// 133.3 units.
				myPath = new PathModifier.Path(2).to(this.getX(),
						this.getY()).to(this.getX(),this.getY()+myCxt.getY(100));
				myPathModifier = new PathModifier(
						0.5f, myPath,
						new PathModifier.IPathModifierListener() {	
							
							@Override
							public void onPathWaypointStarted(
									PathModifier pPathModifier,
									IEntity pEntity, int pWaypointIndex) {
							
								
							}
							
							@Override
							public void onPathWaypointFinished(
									PathModifier pPathModifier,
									IEntity pEntity, int pWaypointIndex) {
								
								
							}
							
							@Override
							public void onPathStarted(
									PathModifier pPathModifier,
									IEntity pEntity) {
								
								
								myCxt.isPathRunning=true;
								
							}
							
							@Override
							public void onPathFinished(
									PathModifier pPathModifier,
									IEntity pEntity) {
								
								// Closing paths leave the scene's flags as they are, including the
								// isPathRunning set in onPathStarted.
								myPathModifier.reset();
								Buttons.this.unregisterEntityModifier(myPathModifier);
								isPathRunning = false;								
							}
						});
				
				if (!isPathRunning) {

					Buttons.this
							.registerEntityModifier(myPathModifier);
					isPathRunning = true;
				}
				
			}
			
		}//end if for isLeft
		else
		{
			if(MovNumber==0)
			{
			// Three waypoints: left along the current row to x = 0, then up to y = 0.
			myPath = new PathModifier.Path(3).to(this.getX(),
					this.getY()).to(0,this.getY()).to(0,0);
			myPathModifier = new PathModifier(
					0.5f, myPath,
					new PathModifier.IPathModifierListener() {	
						
						@Override
						public void onPathWaypointStarted(
								PathModifier pPathModifier,
								IEntity pEntity, int pWaypointIndex) {
						
							
						}
						
						@Override
						public void onPathWaypointFinished(
								PathModifier pPathModifier,
								IEntity pEntity, int pWaypointIndex) {
							
							
						}
						
						@Override
						public void onPathStarted(
								PathModifier pPathModifier,
								IEntity pEntity) {
							
							myCxt.isPathRunning=true;
							
						}
						
						@Override
						public void onPathFinished(
								PathModifier pPathModifier,
								IEntity pEntity) {
							
							myPathModifier.reset();
							Buttons.this.unregisterEntityModifier(myPathModifier);
							Buttons.this.setCurrentTileIndex(1);
							isPathRunning = false;								
							myCxt.registorTouchButtons(true);
							
							myCxt.registerUpdateHandler(myCxt.Updatehandler);
							
							myCxt.OpenBar= true;
							myCxt.CloseBar=false;
							myCxt.isPathRunning=false;
						}
					});
			
			if (!isPathRunning) {

				Buttons.this
						.registerEntityModifier(myPathModifier);
				isPathRunning = true;
			}
			}
			else if(MovNumber==1)
			{
				// Moves only sideways, to the scaled x of 100; on a 960-wide camera that is x =
				// 100.
				myPath = new PathModifier.Path(2).to(this.getX(),
						this.getY()).to(myCxt.getX(100),this.getY());
				myPathModifier = new PathModifier(
						0.5f, myPath,
						new PathModifier.IPathModifierListener() {	
							
							@Override
							public void onPathWaypointStarted(
									PathModifier pPathModifier,
									IEntity pEntity, int pWaypointIndex) {
							
								
							}
							
							@Override
							public void onPathWaypointFinished(
									PathModifier pPathModifier,
									IEntity pEntity, int pWaypointIndex) {
								
								
							}
							
							@Override
							public void onPathStarted(
									PathModifier pPathModifier,
									IEntity pEntity) {
								
								myCxt.isPathRunning=true;
								
							}
							
							@Override
							public void onPathFinished(
									PathModifier pPathModifier,
									IEntity pEntity) {
								
								// Unlike the path to the corner, this one shows tile 0 and leaves
								// OpenBar, CloseBar and the scene's isPathRunning unchanged.
								myPathModifier.reset();
								Buttons.this.unregisterEntityModifier(myPathModifier);
								Buttons.this.setCurrentTileIndex(0);
								isPathRunning = false;								
								myCxt.registorTouchButtons(true);
								
								myCxt.registerUpdateHandler(myCxt.Updatehandler);
							}
						});
				
				if (!isPathRunning) {

					Buttons.this
							.registerEntityModifier(myPathModifier);
					isPathRunning = true;
				}
				
				
			}
			else
			{
				Buttons.this.setCurrentTileIndex(0);
				
				
				myPath = new PathModifier.Path(2).to(this.getX(),
						this.getY()).to(this.getX(),this.getY()+myCxt.getY(100));
				myPathModifier = new PathModifier(
						0.5f, myPath,
						new PathModifier.IPathModifierListener() {	
							
							@Override
							public void onPathWaypointStarted(
									PathModifier pPathModifier,
									IEntity pEntity, int pWaypointIndex) {
							
								
							}
							
							@Override
							public void onPathWaypointFinished(
									PathModifier pPathModifier,
									IEntity pEntity, int pWaypointIndex) {
								
								
							}
							
							@Override
							public void onPathStarted(
									PathModifier pPathModifier,
									IEntity pEntity) {
								
								
								myCxt.isPathRunning=true;
								
							}
							
							@Override
							public void onPathFinished(
									PathModifier pPathModifier,
									IEntity pEntity) {
								
								myPathModifier.reset();
								Buttons.this.unregisterEntityModifier(myPathModifier);
								isPathRunning = false;								
							}
						});
				
				if (!isPathRunning) {

					Buttons.this
							.registerEntityModifier(myPathModifier);
					isPathRunning = true;
				}
				
			}
			
		}//end else for isLeft
		
		
		
		
	}

}
