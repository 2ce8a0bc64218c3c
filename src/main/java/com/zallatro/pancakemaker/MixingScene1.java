/*
 * Runs the butter step of the mixing flow as an AndEngine scene. The constructor loads each image
 * into its own texture atlas, then sizes and places the sprites on a 960x540 design grid scaled to
 * the camera, and attaches them with the tray, butter animation and Next hidden. Scene-level touch
 * handling drags the knife, and enough moves over the butter advance its slice tiles, park the
 * knife and make the butter touchable. Touching the butter plays the tray animation, which also
 * steps the bowl tiles, and when it ends Next is enabled to open the second mixing scene.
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
 * Butter step: the knife is dragged across the butter to slice it, then the butter is tapped
 * so it slides onto the tray and into the bowl, which reveals Next.
 */
public class MixingScene1 extends Scene{
	AnimatedSprite Bowl,Butter,ButterAnimation,Next;
	Sprite Tray,Knife;
	Sprite bg;
	private MixingActivity cxt;
	float x,y;
	/**
	 * Counts move events in which the dragged knife overlaps the butter; it is never reset, so it
	 * alone drives the two slice thresholds.
	 */
	int ButterCounter=0;
	ArrayList<BitmapTextureAtlas> myTextures;
	int myTextureCount;
	boolean isKnifeSelected;
	/**
	 * Stays true until the second slice; once false, the knife is no longer rotated or dragged.
	 */
	boolean CheckKnife=true;
	public MixingScene1(MixingActivity contxt) {
		// These base paths are static on the factories, so they are set again here before loadres
		// resolves its relative asset paths.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		SoundFactory.setAssetBasePath("mfx/");
		FontFactory.setAssetBasePath("fonts/");
		cxt=contxt;
		myTextures=new ArrayList<BitmapTextureAtlas>();
		// With binding on, the touch area that takes an ACTION_DOWN keeps getting the move and up
		// events of that gesture.
		setTouchAreaBindingEnabled(true);
		loadres();
	}
	
	public void loadres(){
		
		bg=new Sprite(0, 0,get_sprite(1024,1024,"mix/bg.png"));
		Bowl=new AnimatedSprite(0, 0, get_animatd_sprite(512, 1024, 1, 4,"mix1/bowl.png"));
		Tray=new Sprite(0, 0, get_sprite(512, 256,"mix1/tray.png"));
		Knife=new Sprite(0,0, get_sprite(256,64,"kitchen/knife2.png"));
		// Down shows the pressed tile 1; up plays the click when sounds are on, restores tile 0
		// and switches to the second mixing scene.
		Next=new AnimatedSprite(0, 0, get_animatd_sprite(512, 128, 2,1,"buttons/next.png")){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction()==MotionEvent.ACTION_DOWN)
				{					
					setCurrentTileIndex(1);
				}
				else if(pSceneTouchEvent.getAction()==MotionEvent.ACTION_UP)
				{			
					if(Settings.SoundsEnable)cxt.ClickSound.play();
					setCurrentTileIndex(0);
					cxt.scnManager.setMixing2();
				}
				return true;
			}
			
		};
		Butter=new AnimatedSprite(0, 0, get_animatd_sprite(512,512,1,4,"mix1/butter.png")){
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
			// The butter becomes a touch area only after the second slice; its first move or up
			// hides it and unregisters it, so the animation starts once.
			if( pSceneTouchEvent.getAction()==MotionEvent.ACTION_UP||pSceneTouchEvent.getAction()==MotionEvent.ACTION_MOVE)
			{
				setVisible(false);
				unregisterTouchArea(this);
				
				ButterAnimation.setVisible(true);
				// Plays at 500 ms per frame with loop count 0; the end listener shows the tray,
				// hides the animation and enables Next.
				ButterAnimation.animate(500,0,new IAnimationListener() {
					
					@Override
					public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {				
					Tray.setVisible(true);
					ButterAnimation.setVisible(false);
					registerTouchArea(Next);
					Next.setVisible(true);
					}
				});
			}				return true;
			}
		};	
		
		ButterAnimation=new AnimatedSprite(0, 0, get_animatd_sprite(512, 1024,1,4,"mix1/tray2.png")){
			@Override
			public void onTileChanged() {
				// Keeps the bowl one frame ahead of the tray animation, so tray frames 0..2 show
				// bowl frames 1..3. The bowl atlas is cut into only 4 rows, so the last tray frame
				// keeps the last bowl tile, 3.
				Bowl.setCurrentTileIndex(Math.min(getCurrentTileIndex()+1,3));
				super.onTileChanged();
			}
		};
		setsizepositions();
		addChilds();
	}
	
	@Override
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		if(pSceneTouchEvent.getAction()==MotionEvent.ACTION_DOWN)
		{
			Log("Touch", "Down");
			// Hit test on the knife bounds padded by 20 design units on each side, e.g. with a
			// camera width of 1280, getX(20) is about 26.7 px.
			if(pSceneTouchEvent.getX()>=Knife.getX()-getX(20)&&pSceneTouchEvent.getX()<=Knife.getX()+Knife.getWidthScaled()+getX(20) && pSceneTouchEvent.getY()>=Knife.getY()-getY(20) && pSceneTouchEvent.getY()<=Knife.getY()+Knife.getHeightScaled()+getY(20))
			{
				isKnifeSelected=true;			
				// The knife turns into its flipped cutting pose only while CheckKnife is still
				// true.
				if(Knife.getRotation()!=45 && CheckKnife){
				Knife.setRotation(300);				
				Knife.setFlippedHorizontal(true);
				}

			}
		}

		if(pSceneTouchEvent.getAction()==MotionEvent.ACTION_MOVE)
		{
			if(isKnifeSelected && CheckKnife)
			{
				// Keeps the knife centred under the finger.
				Knife.setPosition(pSceneTouchEvent.getX()-Knife.getWidthScaled()/2,pSceneTouchEvent.getY()-Knife.getHeightScaled()/2);
				
				if(Knife.collidesWith(Butter))
				{
					ButterCounter++;
					// Tile 1 appears on the 21st colliding move; because of the else-if, tile 2
					// needs tile 1 first and appears on a later colliding move once the counter
					// exceeds 40.
					if(Butter.getCurrentTileIndex()==0 && ButterCounter>20){
						Butter.setCurrentTileIndex(1);
					}
					else if(Butter.getCurrentTileIndex()==1 && ButterCounter>40){
						Butter.setCurrentTileIndex(2);
						// Parks the knife upright and unflipped at its start spot and hands touch
						// over to the butter.
						unregisterTouchArea(Knife);
						Knife.setRotation(0);
						Knife.setPosition(getX(20),getY(400));
						registerTouchArea(Butter);
						CheckKnife=false;
						Knife.setFlippedHorizontal(false);
					}
				}
				
			}
			
		}
		else if(pSceneTouchEvent.getAction()==MotionEvent.ACTION_UP)
		{
			isKnifeSelected=false;
		}
		// The base scene then dispatches the event to registered touch areas such as Butter and
		// Next.
		return super.onSceneTouchEvent(pSceneTouchEvent);
	}
	
	public void setsizepositions(){
		bg.setSize(cxt.CAMERA_WIDTH, cxt.CAMERA_HEIGHT);
		Bowl.setPosition(getX(240), getY(300));Bowl.setSize(getX(500),getY(240));
		Butter.setPosition(getX(-10), getY(240));Butter.setSize(getX(490), getY(150));
		Tray.setPosition(getX(-10), getY(190));Tray.setSize(getX(490), getY(280));
		Knife.setSize(getX(256), getY(64));Knife.setPosition(getX(20), getY(400));
		ButterAnimation.setSize(getX(512),getY(256));ButterAnimation.setPosition(getX(0), getY(100));
		Next.setPosition(getX(700),getY(400));Next.setSize(getX(256),getY(128));
		
	}

	/**
	 * Later children draw over earlier ones, so the bowl covers the knife and Next sits on top of
	 * everything.
	 */
	public void addChilds(){
		attachChild(bg);
		attachChild(Butter);
		
		attachChild(Tray);
		attachChild(Knife);
		attachChild(Bowl);
		attachChild(ButterAnimation);
		attachChild(Next);
		Next.setVisible(false);
		ButterAnimation.setVisible(false);
		Tray.setVisible(false);
		
	}	
	/**
	 * Each call makes a new atlas of the given size, loads it through the engine's texture
	 * manager, keeps it in myTextures and cuts the region from the atlas origin.
	 */
	private TextureRegion get_sprite(int iconwidth,int iconheight,String file_path)
	{
		BitmapTextureAtlas tex=new BitmapTextureAtlas(iconwidth,iconheight,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		myTextures.add(tex);
		cxt.myEngine.getTextureManager().loadTexture(tex);
		return BitmapTextureAtlasTextureRegionFactory.createFromAsset(tex, cxt, file_path, 0, 0);
	}
	
	/**
	 * Splits the atlas into equal tiles, e.g. 512x1024 with 1 column and 4 rows gives four 512x256
	 * frames.
	 */
	private TiledTextureRegion get_animatd_sprite(int iconwidth,int iconheight,int columns,int rows,String file_path)
	{
		BitmapTextureAtlas tex=new BitmapTextureAtlas(iconwidth,iconheight,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		myTextures.add(tex);
		cxt.myEngine.getTextureManager().loadTexture(tex);
		return BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(tex, cxt, file_path, 0, 0,columns,rows);
	}
	
	
	/**
	 * Maps an x on the 960-wide design grid to camera pixels: getX(240) is 25%, so with a width of
	 * 1280 it returns 320.
	 */
	public float getX(float value){
		x=value/960*100;
		return (x/100*cxt.CAMERA_WIDTH);
	}
	/**
	 * Same mapping for the 540-high grid: getY(300) with a height of 720 gives 400.
	 */
	public float getY(float value){
		y=value/540*100;
		return (y/100*cxt.CAMERA_HEIGHT);
	}
	public void Log(String tag,String text){
		Log.d(tag, text);
	}
	
	
	@Override
	public void onAttached() {
		// Moves the shared assistant overlay out of its previous parent into this scene, attaching
		// it last so it draws on top, then sets its arrow, hint text and delay.
		cxt.myAssist.detachSelf();
		attachChild(cxt.myAssist);
		cxt.myAssist.Arrow.setPosition(getX(100), getY(60));
		cxt.myAssist.SetText("Pick Knife, \nCut the Butter in 3 Slices \nthen Add butter");
		cxt.myAssist.delay=4000;
		Log("Attached", "Yes");
		super.onAttached();
	}
	
	
}
