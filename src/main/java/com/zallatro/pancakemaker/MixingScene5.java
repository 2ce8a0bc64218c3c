/*
 * Builds the milk-pouring step of the mixing sequence as an AndEngine scene. The constructor sets
 * the asset paths and calls loadres, which loads a pouring sound and one texture atlas per image,
 * then creates the sprites, sizes them from a 960x540 layout and attaches them. At first the jug
 * is the only touch area. Touching it hides it and plays the pour and drop animations; when the
 * pour ends, the jug is restored, bowl and jug switch to their second tiles, and the Next button
 * is shown and registered. Releasing Next asks the activity's scene manager for the next mixing
 * step.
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

public class MixingScene5 extends Scene{

	
	AnimatedSprite Bowl,Milk,Next,MilkAnim,Drops;
	Sprite bg;
	private MixingActivity cxt;
	/**
	 * Every atlas created by get_sprite and get_animatd_sprite is appended here.
	 */
	ArrayList<BitmapTextureAtlas> myTextures;
	int myTextureCount;
	/**
	 * Scratch values that getX and getY overwrite on every call.
	 */
	float x,y;
	private Sound MilkSound;
	public MixingScene5(MixingActivity contxt)
	{
		// The base paths belong to the factories, so they are set before loadres asks for assets
		// by relative name.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		SoundFactory.setAssetBasePath("mfx/");
		FontFactory.setAssetBasePath("fonts/");
		cxt=contxt;
		myTextures=new ArrayList<BitmapTextureAtlas>();
		// Binding lets a sprite keep getting the move and up events of a touch that began on it.
		this.setTouchAreaBindingEnabled(true);
		loadres();
	}
	public void loadres()
	{
		
        // If loading fails, the error is only printed and MilkSound stays null.
        try {
			this.MilkSound 		= SoundFactory.createSoundFromAsset(cxt.myEngine.getSoundManager(), cxt, "pourliquid.ogg");
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} 
		
		bg				= new Sprite		(0,0,get_sprite(1024,1024,"mix/bg.png"));
		// A tiled region is cut into columns by rows frames, so 2 by 1 gives tile 0 and tile 1,
		// used here before and after pouring.
		Bowl			= new AnimatedSprite(0,0,get_animatd_sprite(1024,256,2,1,"mix5/bowl.png"));
		Milk			= new AnimatedSprite(0,0,get_animatd_sprite(512,256,2,1,"mix5/jug.png"))
		{
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				// A press alone does nothing; the pour starts on the first move or release.
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN)
				{

				}
				else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP||pSceneTouchEvent.getAction()==TouchEvent.ACTION_MOVE)
				{

					// Unregistering first means the later move events of the same drag cannot
					// start the pour again.
					MixingScene5.this.unregisterTouchArea(this);
					setVisible(false);
					MilkAnim.setVisible(true);
					Drops.setVisible(true);
					// Drops keeps looping at 500 ms a frame; the end listener only hides it.
					Drops.animate(500);
					if(Settings.SoundsEnable==true)
					MilkSound.play();
					// Loop count 0 plays the frames once at 500 ms each, so the four milk tiles
					// take about two seconds before the listener runs.
					MilkAnim.animate(500,0, new IAnimationListener()
					{

						@Override
						public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
							MilkAnim.setVisible(false);
							Drops.setVisible(false);
							Milk.setVisible(true);
							Bowl.setCurrentTileIndex(1);
							// Next becomes touchable only after the pour has finished.
							MixingScene5.this.registerTouchArea(Next);
							Milk.setCurrentTileIndex(1);						
							Next.setVisible(true);
						}
						
					});
				}
			// Returning true consumes every action on the jug, including the ignored press.
			return true;

			}
		};
		Next			= new AnimatedSprite(0,0,get_animatd_sprite(512,128,2,1,"buttons/next.png"))
		{
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN)
				{
					// Tile 1 is shown while the button is held, and tile 0 comes back on release.
					setCurrentTileIndex(1);
				}
				else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP)
				{
					if(Settings.SoundsEnable==true)
					cxt.ClickSound.play();
					setCurrentTileIndex(0);
					cxt.scnManager.setMixing6();
				}
			return true;

			}
		};
		MilkAnim = new AnimatedSprite(0,0,get_animatd_sprite(1024,512,4,1,"mix5/milk.png"));
		Drops = new AnimatedSprite(0,0,get_animatd_sprite(1024,512,1,2,"mix5/drop.png"));
		setsizepositions();
		addChilds();
	}
	public void setsizepositions()
	{
		// The background is stretched over the whole camera, whatever its aspect.
		bg.setSize(cxt.CAMERA_WIDTH, cxt.CAMERA_HEIGHT);
		// Worked example with a 1280x720 camera: getX(240) gives 320 and getY(310) gives about
		// 413.3.
		Bowl.setPosition(getX(240), getY(310));
		Bowl.setSize(getX(500), getY(230));
		
		Milk.setSize(getX(220),getY(230));
		Milk.setPosition(getX(50),getY(230));
		
		MilkAnim.setSize(getX(256),getY(512));
		MilkAnim.setPosition(getX(270),getY(-30));
		
		Drops.setSize(getX(256),getY(256));
		Drops.setPosition(getX(360),getY(200));
		
		
		Next.setPosition(getX(700),getY(400));
		Next.setSize(getX(256),getY(128));
	}
	public void addChilds()
	{
		// Attach order is draw order, so the background is drawn first and Next on top.
		this.attachChild(bg);
		this.attachChild(Bowl);
		this.attachChild(Milk);
		// Only the jug is registered here; Next is registered by the pour's end listener.
		this.registerTouchArea(Milk);
		this.attachChild(MilkAnim);
		this.attachChild(Drops);
		this.attachChild(Next);
		Next.setVisible(false);
		MilkAnim.setVisible(false);
		Drops.setVisible(false);
	}
	
	/**
	 * Makes an atlas of the given size, records it, loads it into the engine's texture manager and
	 * places the asset at its top-left corner, so width and height must be large enough for the
	 * image.
	 */
	private TextureRegion get_sprite(int width,int height,String asset_name)
	{
		  BitmapTextureAtlas texture	= new BitmapTextureAtlas(width, height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		  myTextures.add(texture);
		  cxt.myEngine.getTextureManager().loadTexture(texture);
		  return BitmapTextureAtlasTextureRegionFactory.createFromAsset(texture, cxt, asset_name, 0, 0);
	}
	/**
	 * Same as get_sprite, but returns a tiled region split into columns by rows frames.
	 */
	private TiledTextureRegion  get_animatd_sprite(int width,int height,int columns,int rows,String asset_name)
	{
		  BitmapTextureAtlas texture = new BitmapTextureAtlas(width, height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		  myTextures.add(texture);
		  cxt.myEngine.getTextureManager().loadTexture(texture);
		  return BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(texture, cxt, asset_name, 0, 0,columns,rows);
	}
	// Scales a coordinate from the 960x540 layout to the camera size
	public float getX(float value)
	{
		// Goes through a percentage: an input of 480 becomes 50, which gives half the camera
		// width.
		x = ((value/960)*100);
		return  ((x/100)*cxt.CAMERA_WIDTH);
	}
	public float getY(float value)
	{
		y = ((value/540)*100);
		return  ((y/100)*cxt.CAMERA_HEIGHT);
	}
	
	
	
	public void Log(String tag,String msg)
	{
		Log.d(tag, msg);
	}
	public void onAttached()
	{
		// The assistant is one entity shared between scenes, so it is detached from its current
		// parent before being attached here, where it is drawn above this scene's sprites.
		cxt.myAssist.detachSelf();
		attachChild(cxt.myAssist);
		cxt.myAssist.Arrow.setPosition(getX(100), getY(60));
		cxt.myAssist.SetText("Last but not Least \npour some MILK");
		cxt.myAssist.delay=2000;
		Log("Attached", "Yes");
		super.onAttached();
	}
}
