/*
 * Runs the sugar step of the mixing flow as an AndEngine scene. Its sprites use the same per-image
 * atlas loading and 960x540 design-grid scaling as the butter step. The sugar is touchable from
 * the start, and its first move or up plays a two-pass pour animation with a pot. Between the
 * passes the bowl switches to its second tile, and after the second pass Next is enabled to open
 * the third mixing scene.
 */
package com.zallatro.pancakemaker;

import android.util.Log;
import android.view.MotionEvent;

import java.util.ArrayList;

import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Sugar step: tapping or dragging the sugar pours it into the bowl, then Next is shown.
 */
public class MixingScene2 extends Scene{
	AnimatedSprite Bowl,Next,SugarAnimation;
	Sprite Sugar,Pot;
	Sprite bg;
	private MixingActivity cxt;
	float x,y;
	ArrayList<BitmapTextureAtlas> myTextures;
	int myTextureCount;
	public MixingScene2(MixingActivity contxt) {
		
		// These base paths are static on the factories and are reset before loadres resolves its
		// relative asset paths.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		SoundFactory.setAssetBasePath("mfx/");
		FontFactory.setAssetBasePath("fonts/");
		cxt=contxt;
		myTextures=new ArrayList<BitmapTextureAtlas>();
		setTouchAreaBindingEnabled(true);
		
		
		loadres();
	}
	
	public void loadres(){
		
		bg=new Sprite(0, 0,get_sprite(1024,1024,"mix/bg.png"));
		// A 1024x256 atlas with two columns gives two 512x256 tiles; tile 0 shows first, and tile
		// 1 is set after the first pour pass.
		Bowl=new AnimatedSprite(0, 0, get_animatd_sprite(1024, 256, 2, 1,"mix2/bowl.png"));
		
		Next=new AnimatedSprite(0, 0, get_animatd_sprite(512, 128, 2,1,"buttons/next.png")){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Down shows the pressed tile 1; up plays the click when sounds are on, restores
				// tile 0 and switches to the third mixing scene.
				if(pSceneTouchEvent.getAction()==MotionEvent.ACTION_DOWN)
				{					
					setCurrentTileIndex(1);
				}
				else if(pSceneTouchEvent.getAction()==MotionEvent.ACTION_UP)
				{			
					if(Settings.SoundsEnable)cxt.ClickSound.play();
					setCurrentTileIndex(0);
					cxt.scnManager.setMixing3();
				}
				return true;
			}
			
		};
		
		Sugar=new Sprite(0, 0,get_sprite(256,256,"kitchen/sugar.png")){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction()==MotionEvent.ACTION_DOWN)
				{					

				}
				else if(pSceneTouchEvent.getAction()==MotionEvent.ACTION_UP||pSceneTouchEvent.getAction()==MotionEvent.ACTION_MOVE)
				{
					setVisible(false);
				
					SugarAnimation.setVisible(true);
					Pot.setVisible(true);
					unregisterTouchArea(Sugar);
					// Two passes are chained, each four frames at 500 ms, so about 2 s each, with
					// the bowl tile changed in between.
					SugarAnimation.animate(500,0,new AnimatedSprite.IAnimationListener() {
						
						@Override
						public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {				
							Bowl.setCurrentTileIndex(1);
							SugarAnimation.animate(500,0,new AnimatedSprite.IAnimationListener() {
								
								@Override
								public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {	
									
								// After the second pass the sugar is shown again, the pour sprites
								// are hidden and Next becomes touchable.
								Sugar.setVisible(true);
									SugarAnimation.setVisible(false);
									Pot.setVisible(false);
									registerTouchArea(Next);
									Next.setVisible(true);
								}
							});

						}
					});
				}
				
				
				return true;
			}
			
		};
		// Four columns of a 1024x256 atlas give four 256x256 pour frames.
		SugarAnimation=new AnimatedSprite(0, 0, get_animatd_sprite(1024,256,4,1,"mix2/sugar.png"));
		Pot=new Sprite(0, 0,get_sprite(128,64,"mix2/pot.png"));
		
		setsizepositions();
		addChilds();
	}
	
	
	
	public void setsizepositions(){
		bg.setSize(cxt.CAMERA_WIDTH, cxt.CAMERA_HEIGHT);
		Bowl.setPosition(getX(240), getY(300));
		Bowl.setSize(getX(500),getY(240));
		Sugar.setSize(getX(280), getY(280));Sugar.setPosition(getX(50), getY(200));
		SugarAnimation.setSize(getX(256),getY(256));SugarAnimation.setPosition(getX(256), getY(130));
		Pot.setSize(getX(160),getY(80));Pot.setPosition(getX(110), getY(350));
		Next.setPosition(getX(700),getY(400));Next.setSize(getX(256),getY(128));
		
	}

	/**
	 * Later children draw over earlier ones, so the sugar, pour and pot sit above the bowl; the
	 * sugar is registered here, before any pour.
	 */
	public void addChilds(){
		attachChild(bg);
		
		attachChild(Bowl);
		attachChild(Sugar);
		attachChild(SugarAnimation);
		attachChild(Pot);
		attachChild(Next);	
		Next.setVisible(false);
		registerTouchArea(Sugar);
		SugarAnimation.setVisible(false);
		Pot.setVisible(false);
		
		
	}	
	/**
	 * Each image gets its own atlas, loaded and kept in myTextures; the region starts at the atlas
	 * origin.
	 */
	private TextureRegion get_sprite(int iconwidth,int iconheight,String file_path)
	{
		BitmapTextureAtlas tex=new BitmapTextureAtlas(iconwidth,iconheight,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		myTextures.add(tex);
		cxt.myEngine.getTextureManager().loadTexture(tex);
		return BitmapTextureAtlasTextureRegionFactory.createFromAsset(tex, cxt, file_path, 0, 0);
	}
	
	private TiledTextureRegion get_animatd_sprite(int iconwidth,int iconheight,int columns,int rows,String file_path)
	{
		BitmapTextureAtlas tex=new BitmapTextureAtlas(iconwidth,iconheight,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		myTextures.add(tex);
		cxt.myEngine.getTextureManager().loadTexture(tex);
		return BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(tex, cxt, file_path, 0, 0,columns,rows);
	}
	
	
	/**
	 * Design-grid to camera mapping, e.g. getX(480) is half the camera width.
	 */
	public float getX(float value){
		x=value/960*100;
		return (x/100*cxt.CAMERA_WIDTH);
	}
	public float getY(float value){
		y=value/540*100;
		return (y/100*cxt.CAMERA_HEIGHT);
	}
	public void Log(String tag,String text){
		Log.d(tag, text);
	}
	
	
	@Override
	public void onAttached() {
		// Reparents the shared assistant into this scene on top, with its own hint and a 2000 ms
		// delay.
		cxt.myAssist.detachSelf();
		attachChild(cxt.myAssist);
		cxt.myAssist.Arrow.setPosition(getX(100), getY(60));
		cxt.myAssist.SetText("No Pancake taste good \nwithout Sugar.");
		cxt.myAssist.delay=2000;
		Log("Attached", "Yes");
		super.onAttached();
	}
	
	
}
