/*
 * Shows a modal advert over the decoration scene: a background sprite, the dialog image and two
 * pressable buttons. One button only closes the dialog; the other closes it and opens a store page
 * through an Android view intent, and each logs a Flurry event on release. attachIt puts
 * everything on the scene and sets the scene's touch areas aside so only the two buttons receive
 * touches. detachAll takes it all down and hands those areas back, so attachIt must run first to
 * fill the saved list.
 */
package com.zallatro.pancakemaker;

import android.content.Intent;
import android.net.Uri;

import com.flurry.android.FlurryAgent;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.SmartList;

public class AdDialog extends Sprite{

	DecorationScene mscene;
	Sprite blackBg;
	AnimatedSprite NotNow,TryNow;
	/**
	 * Holds the scene's touch areas while the dialog is up; attachIt fills it and detachAll gives
	 * it back to the scene.
	 */
	SmartList<Scene.ITouchArea> mTouchAreas;
	
	
	public AdDialog(float pX, float pY, TextureRegion pTextureRegion, DecorationScene scene,Sprite bg,TiledTextureRegion NNow,TiledTextureRegion tryi) {
		super(pX, pY, pTextureRegion);
		mscene=scene;
		blackBg=bg;
		
		mTouchAreas= new SmartList<Scene.ITouchArea>();
		
		
		// Created with the dialog's constructor coordinates, but attachIt adds it as a child of
		// the dialog, so those coordinates are taken relative to the dialog.
		NotNow = new AnimatedSprite(pX, pY, NNow) {
    		
	            
	            @Override
	            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
	            	 // Tile 1 is the pressed look on ACTION_DOWN; release restores tile 0 and
	            	 // closes the dialog. Returning true consumes every touch on the button, moves
	            	 // included.
	            	 if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
	            		 this.setCurrentTileIndex(1);
	            	 }
	            	 else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
	            		 this.setCurrentTileIndex(0);
	            		  
	            		 detachAll();
	            		 
	            		 FlurryAgent.logEvent("UserCanceledPanCake2");
	            		 
	            		 
	            	 }
					return true;
	            };
	        
	};
	
	// Sits at the dialog's top-left corner; on release it closes the dialog before starting the
	// view activity through the scene's cxt.
	TryNow = new AnimatedSprite(0f, 0f, tryi) {
		
            
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
            	 if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
            		 this.setCurrentTileIndex(1);
            	 }
            	 else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
            		 this.setCurrentTileIndex(0);
            		  
            		 detachAll();
            		 
            		 String url = "market://details?id=com.zallatro.pancakemaker3d";
            		 Intent i = new Intent(Intent.ACTION_VIEW);
            		 i.setData(Uri.parse(url));
            		 mscene.cxt.startActivity(i);
            		 FlurryAgent.logEvent("UserTryingPanCake2");
            		 
            		 
            	 }
				return true;
            };
        
};


	}
	
	
	
	public void attachIt() {
		
		mscene.attachChild(blackBg);
		mscene.attachChild(this);
		
		
		attachChild(NotNow);
		attachChild(TryNow);
		
		
		// Entries are copied one by one before the clear because getTouchAreas hands back the
		// scene's own list, so clearing first would lose them.
		for (int i = 0; i < mscene.getTouchAreas().size(); i++) {
			
			mTouchAreas.add(mscene.getTouchAreas().get(i));
			
		}
		
		mscene.getTouchAreas().clear();
		
		mscene.registerTouchArea(TryNow);
		mscene.registerTouchArea(NotNow);
	}
	
	public void detachAll() {
		
		blackBg.detachSelf();
		detachSelf();
		detachChildren();
		
		// Drops the dialog's buttons, then hands the saved list back to the scene and starts a new
		// one for the next showing.
		mscene.getTouchAreas().clear();
		mscene.setTouchAreas(mTouchAreas);
		mTouchAreas = new SmartList<Scene.ITouchArea>();
		
		
		
	}
	
	
	
}
