/*
 * Builds the salt step of the mixing sequence as an AndEngine scene. The constructor sets the
 * asset paths and calls loadres, which loads the sound and one texture atlas per image, then
 * sizes, positions and attaches the sprites. Touching the salt hides it and runs the pour
 * animation twice, switching the bowl to its second tile between passes, then shows Next. getX and
 * getY scale a 960 by 540 layout to the camera size.
 */
package com.zallatro.pancakemaker;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

import org.anddev.andengine.audio.sound.Sound;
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
 * Scene for the salt step: tapping or dragging the salt plays a two-pass pour animation, then
 * reveals the Next button, which moves on to MixingScene4.
 */
public class MixingScene3 extends Scene{
	
	int myTextureCount;
	private MixingActivity cxt;
	ArrayList<BitmapTextureAtlas>myTextures;
	
	Sprite bg;
	AnimatedSprite Bowl;
	Sprite Salt;
	AnimatedSprite SaltAnimation;
	AnimatedSprite Next;
	float x,y;
	private Sound SaltSound;
	
	public MixingScene3(MixingActivity contxt) 
	{
		// The factories' base paths are static settings, so they are set before loadres builds
		// assets from relative names such as "mix/bg.png".
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");  
		SoundFactory.setAssetBasePath("mfx/");
		FontFactory.setAssetBasePath("fonts/");

		cxt = contxt;
		myTextures = new ArrayList<BitmapTextureAtlas>();
		this.setTouchAreaBindingEnabled(true);

		loadres();
	}
	public void loadres() 
	{
		// A failed sound load is only printed, which leaves SaltSound null.
		try {
			SaltSound = SoundFactory.createSoundFromAsset(cxt.myEngine.getSoundManager(), cxt, "salt.ogg");
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		bg   = new Sprite(0,0,get_sprite(1024, 1024, "mix/bg.png"));
		
		Bowl = new AnimatedSprite(0, 0,get_animatd_sprite(1024, 256,2,1, "mix3/bowl.png"));
		
		Next = new AnimatedSprite(0, 0,get_animatd_sprite(512, 128,2,1, "buttons/next.png"))
		{	
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
					// DOWN shows the pressed tile, and UP restores tile 0, clicks if sounds are on
					// and switches scenes; returning true consumes each action.
					if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
						this.setCurrentTileIndex(1);
					}else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
						//play sound
						if(Settings.SoundsEnable){
							cxt.ClickSound.play();
						}
						this.setCurrentTileIndex(0);
						cxt.scnManager.setMixing4();
					}
					return true;
				}
			};
			
			Salt = new Sprite(0, 0,get_sprite(128, 128, "kitchen/salt.png")){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
					
					 if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
					 {
						
					 }else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP || pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
					 {
						 // The first UP or MOVE starts the pour, and unregistering Salt right away
						 // stops later events from restarting it mid-animation.
						 this.setVisible(false);
						 SaltAnimation.setVisible(true);
						 unregisterTouchArea(Salt);
						 // Each tile shows for 500 ms; the first pass's end sets the bowl's second
						 // tile and starts a second pass, whose end restores the salt and enables
						 // Next.
						 SaltAnimation.animate(500, 0, new AnimatedSprite.IAnimationListener() {
							
							@Override
							public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
								Bowl.setCurrentTileIndex(1);
								SaltAnimation.animate(500, 0, new AnimatedSprite.IAnimationListener() {
									
									@Override
									public void onAnimationEnd(AnimatedSprite pAnimatedSprite) 
									{
										Salt.setVisible(true);
										SaltAnimation.setVisible(false);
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
			
			this.SaltAnimation = new AnimatedSprite(0, 0, get_animatd_sprite(1024, 256, 2, 1, "mix3/salt.png"))
			{
				@Override
				public void onTileChanged() {
					// Plays the salt sound whenever the animation moves onto tile 0, as when a
					// pass starts again from its first frame.
					if(getCurrentTileIndex()==0)
					{
						if(Settings.SoundsEnable){
							SaltSound.play();
						}
					}
					super.onTileChanged();
				}
			};
			
			setsizepositions();
			addChilds();
	}
	
	public void setsizepositions() 
	{
		// The background fills the camera, and every other size and position is in layout units
		// scaled by getX and getY.
		bg.setSize					(cxt.CAMERA_WIDTH, cxt.CAMERA_HEIGHT);
		Bowl.setPosition			(getX(240), getY(300));
		Bowl.setSize				(getX(500), getY(240));
		
		Salt.setSize				(getX(170),getY(170));
		Salt.setPosition			(getX(100),getY(300));
		
		SaltAnimation.setSize		(getX(490), getY(236));
		SaltAnimation.setPosition	(getX(180), getY(130));
		
		Next.setPosition			(getX(700), getY(400));
		Next.setSize				(getX(256),getY(128));
	}

	public void addChilds() 
	{
		// Attach order is draw order, so the background goes first and the animation and Next draw
		// above the bowl and salt.
		this.attachChild(bg);
		this.attachChild(Bowl);
		this.attachChild(Salt);
		this.attachChild(SaltAnimation);
		this.attachChild(Next);
		// Next stays hidden and unregistered until the second pass ends.
		Next.setVisible(false);
		
		this.registerTouchArea(Salt);
		SaltAnimation.setVisible(false);
	}
	
	private TextureRegion get_sprite(int Width,int Height,String Name)
	{
		// Each image gets its own atlas of the given size with the region at 0,0, so the image
		// must fit within Width by Height.
		BitmapTextureAtlas myTexture = new BitmapTextureAtlas(Width, Height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		myTextures.add(myTexture);
		cxt.myEngine.getTextureManager().loadTexture(myTexture);
		return BitmapTextureAtlasTextureRegionFactory.createFromAsset(myTexture, cxt, Name, 0, 0);
	}
	
	private TiledTextureRegion  get_animatd_sprite(int Width,int Height,int columns,int rows,String Name)
	{
		BitmapTextureAtlas myTexture = new BitmapTextureAtlas(Width,Height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		myTextures.add(myTexture);
		cxt.myEngine.getTextureManager().loadTexture(myTexture);
		return BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(myTexture, cxt, Name, 0, 0,columns, rows);
	}
	
	
	public float getX(float each)
	{
		// For 480 and a 1280-wide camera, 480/960*100 is 50, and 50/100*1280 gives 640.
		x = (each/960*100);
		return ((x/100)*cxt.CAMERA_WIDTH);
	}
	
	public float getY(float each)
	{
		y = (each/540*100);
		return ((y/100)*cxt.CAMERA_HEIGHT);
	}
	
	public void Log(String Tag,String Message)
	{
		Log.d(Tag, Message);
	}
	
	@Override
	public void onAttached() 
	{
		// The shared assistant is removed from its current parent before being attached here, then
		// given this step's arrow position, text and delay.
		cxt.myAssist.detachSelf();
		this.attachChild(cxt.myAssist);
		cxt.myAssist.Arrow.setPosition(getX(100), getY(60));
		cxt.myAssist.SetText("Awesome!! \nNow some salt.");
		cxt.myAssist.delay = 2000;
		Log("Attached","Yes");
		super.onAttached();
	}
}
