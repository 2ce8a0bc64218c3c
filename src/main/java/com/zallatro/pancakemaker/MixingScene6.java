/*
 * Runs the beating step of the mixing sequence as an AndEngine scene and then moves on to frying.
 * Loading, sizing and attaching follow the same pattern as the milk step, with a looping mix
 * sound, a vibrator taken from the activity and a Waste sprite that starts out transparent.
 * Touching the beater swaps the small bowl for a larger animated bowl and makes that bowl the
 * touch area. Holding the bowl plays the mix animation, sound and vibration, and releasing it
 * pauses them. Each frame change raises Waste's alpha. When the animation ends, the small bowl and
 * the beater return in their second tiles and Next appears; Next finishes the activity and starts
 * FryingActivity.
 */
package com.zallatro.pancakemaker;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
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

public class MixingScene6 extends Scene{

	
	AnimatedSprite Bowl,Bowl2,Next,Beater,Drops;
	Sprite bg,Waste;
	private MixingActivity cxt;
	ArrayList<BitmapTextureAtlas> myTextures;
	int myTextureCount;
	float x,y;
	private Sound MixSound;
	/**
	 * Chooses between starting the mix animation with its listener and resuming it.
	 */
	boolean AnimStarted;
	Vibrator v ;
	public MixingScene6(MixingActivity contxt)
	{
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		SoundFactory.setAssetBasePath("mfx/");
		FontFactory.setAssetBasePath("fonts/");
		cxt=contxt;
		myTextures=new ArrayList<BitmapTextureAtlas>();
		this.setTouchAreaBindingEnabled(true);
		// The vibrator runs while the bowl is held and is cancelled on release or at the end.
		v = (Vibrator) cxt.getSystemService(Context.VIBRATOR_SERVICE);
		loadres();
	}
	public void loadres()
	{
		
        try {
			this.MixSound 		= SoundFactory.createSoundFromAsset(cxt.myEngine.getSoundManager(), cxt, "mix.ogg");
			// Looping keeps the sound going for the whole hold; it is stopped on release and when
			// the animation ends.
			this.MixSound.setLooping(true);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} 
		
		bg				= new Sprite		(0,0,get_sprite(1024,1024,"mix/bg.png"));
		Bowl			= new AnimatedSprite(0,0,get_animatd_sprite(1024,256,2,1,"mix6/bowl1.png"));
		Beater			= new AnimatedSprite(0,0,get_animatd_sprite(512,256,2,1,"mix6/beater.png"))
		{
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				// A press does nothing; the first move or release swaps the beater for the
				// animated bowl.
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN)
				{

				}
				else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP||pSceneTouchEvent.getAction()==TouchEvent.ACTION_MOVE)
				{
					// Unregistering first keeps the later events of the same drag from repeating
					// the swap.
					MixingScene6.this.unregisterTouchArea(this);
					setVisible(false);
					Bowl.setVisible(false);
					Bowl2.setVisible(true);
					// The drops start looping now but stay hidden until the bowl is pressed.
					Drops.animate(500);
					// From here on, presses go to the animated bowl instead of the beater.
					MixingScene6.this.registerTouchArea(Bowl2);
				}
			return true;

			}
		};
		Bowl2			= new AnimatedSprite(0,0,get_animatd_sprite(1024,512,4,2,"mix6/bowl.png"))
		{
			public void onTileChanged()
			{
				// Each tile change adds 0.155 to Waste's alpha, so six changes take it from 0 to
				// 0.93.
				Waste.setAlpha((float)(Waste.getAlpha()+(0.155)));
				super.onTileChanged();
			}
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN)
				{
					// AnimStarted is false until the animation has been started
					// once: the first press starts it with the end listener, and later presses
					// only resume it.
					if(AnimStarted==false)
					{
						// The vibration lasts up to 4000 ms; v.cancel() stops it sooner on release
						// or at the end.
						v.vibrate(4000);
						Drops.setVisible(true);
						if(Settings.SoundsEnable==true)
						MixSound.play();
						// Eight tiles (4 by 2) at 500 ms each with loop count 0 make one pass of
						// about four seconds of held time, because releasing the bowl pauses it.
						Bowl2.animate(500,0,new IAnimationListener()
						{

							public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
								// The mixing is done, so the hidden bowl takes no more presses.
								MixingScene6.this.unregisterTouchArea(Bowl2);
								MixingScene6.this.registerTouchArea(Next);
								Next.setVisible(true);
								Bowl.setCurrentTileIndex(1);
								Bowl2.setVisible(false);
								Bowl.setVisible(true);
								Beater.setVisible(true);
								Drops.setVisible(false);
								Beater.setCurrentTileIndex(1);
								// Already set on the first press; set again at the end.
								AnimStarted=true;
								v.cancel();
								MixSound.stop();
							}
							
						});
						// Set right after animate, so the next press takes the resume branch.
						AnimStarted=true;
					}
					else
					{
						// Sound and vibration restart on each press because release stops them.
						if(Settings.SoundsEnable==true)
						MixSound.play();
						ResumeAnimation();
						Drops.setVisible(true);
						v.vibrate(4000);
					}
				}
				else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP)
				{
					// Releasing stops the sound, the drops and the vibration, so the mix only
					// moves forward while the bowl is held.
					MixSound.stop();
					PauseAnimation();
					Drops.setVisible(false);
					v.cancel();
				}
			return true;

			}
		};
		Drops = new AnimatedSprite(0,0,get_animatd_sprite(512,512,1,4,"mix6/drops.png"));
		
		
		// Uses the get_sprite overload with plain BILINEAR options; this sprite's alpha changes at
		// run time.
		Waste			= new Sprite(0,0,get_sprite(1024,128,"mix6/waste.png",true));
		
		Next			= new AnimatedSprite(0,0,get_animatd_sprite(512,128,2,1,"buttons/next.png"))
		{
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN)
				{
					setCurrentTileIndex(1);
				}
				else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP)
				{
					if(Settings.SoundsEnable==true)
					cxt.ClickSound.play();
					setCurrentTileIndex(0);
					// The activity is finished before FryingActivity starts, so going back does
					// not return to this step.
					cxt.finish();
					cxt.startActivity(new Intent(cxt,FryingActivity.class));
				}
			return true;

			}
		};
		setsizepositions();
		addChilds();
	}
	public void setsizepositions()
	{
		bg.setSize(cxt.CAMERA_WIDTH, cxt.CAMERA_HEIGHT);
		Bowl.setPosition(getX(240), getY(310));
		Bowl.setSize(getX(500), getY(230));

		// Worked example with a 1280x720 camera: the animated bowl sits at (360, 133.3) and
		// measures 640 by 560.
		Bowl2.setPosition(getX(270), getY(100));
		Bowl2.setSize(getX(480), getY(420));
		
		Beater.setSize(getX(280),getY(310));
		Beater.setPosition(getX(650),getY(150));
		
		Waste.setSize(getX(764),getY(128));
		Waste.setPosition(getX(100),getY(380));
		
		Next.setPosition(getX(700),getY(400));
		Next.setSize(getX(256),getY(128));
		
		Drops.setPosition(getX(240),getY(270));
		Drops.setSize(getX(512),getY(128));
	}
	public void addChilds()
	{
		this.attachChild(bg);
		// Waste is attached right after the background, so it is drawn beneath the bowls.
		this.attachChild(Waste);
		this.attachChild(Bowl);
		this.attachChild(Bowl2);
		this.attachChild(Drops);
		this.attachChild(Beater);
		// Only the beater is touchable at first; Bowl2 and Next are registered later.
		this.registerTouchArea(Beater);
		this.attachChild(Next);
		Next.setVisible(false);
		// Waste is hidden with an alpha of 0 rather than setVisible, so the bowl's tile changes
		// can fade it in.
		Waste.setAlpha(0f);
		Drops.setVisible(false);
		Bowl2.setVisible(false);
	}
	
	private TextureRegion get_sprite(int width,int height,String asset_name)
	{
		  BitmapTextureAtlas texture	= new BitmapTextureAtlas(width, height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		  myTextures.add(texture);
		  cxt.myEngine.getTextureManager().loadTexture(texture);
		  return BitmapTextureAtlasTextureRegionFactory.createFromAsset(texture, cxt, asset_name, 0, 0);
	}
	/**
	 * Same as the three-argument get_sprite except for the texture options, which here are
	 * BILINEAR without premultiplied alpha.
	 */
	private TextureRegion get_sprite(int width,int height,String asset_name,boolean Defaulttexture)
	{
		  BitmapTextureAtlas texture	= new BitmapTextureAtlas(width, height, TextureOptions.BILINEAR);
		  myTextures.add(texture);
		  cxt.myEngine.getTextureManager().loadTexture(texture);
		  return BitmapTextureAtlasTextureRegionFactory.createFromAsset(texture, cxt, asset_name, 0, 0);
	}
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
		cxt.myAssist.MoveDown=false;
		// The shared assistant is moved from its previous parent to the top of this scene.
		cxt.myAssist.detachSelf();
		attachChild(cxt.myAssist);
		cxt.myAssist.Arrow.setPosition(getX(100), getY(60));
		cxt.myAssist.SetText("Tap & Hold the Mixer \nto Mix the Solution");
		cxt.myAssist.delay=2000;
		Log("Attached", "Yes");
		super.onAttached();
	}
}
