/*
 * Builds the egg step of the mixing sequence as an AndEngine scene, loading the crack sound and
 * one texture atlas per image, then sizing and attaching the sprites. The bowl's current tile
 * doubles as the egg count. Each accepted touch on Eggs advances the Eggs tile and plays a 700 ms
 * crack animation. When the animation ends, a broken shell appears and the bowl moves to its next
 * tile. After the second egg, Next is registered and shown, and releasing it switches to the
 * following scene.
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
 * Scene for the egg step: each tap or drag on the eggs cracks one egg, up to two, then shows Next,
 * which goes to MixingScene5.
 */
public class MixingScene4 extends Scene{
	
	int myTextureCount;
	private MixingActivity cxt;
	ArrayList<BitmapTextureAtlas>myTextures;
	
	Sprite bg;
	AnimatedSprite Bowl;
	AnimatedSprite Eggs;
	AnimatedSprite EggsAnim;
	Sprite BrokenEgg1;
	Sprite BrokenEgg2;
	AnimatedSprite Next;
	float x,y;
	
	private Sound EggCrack;
	
	public MixingScene4(MixingActivity contxt) 
	{
		// These static paths must be set before loadres, because every asset name below is
		// relative to them.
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
		try {
			// If loading fails, the error is only printed and EggCrack stays null.
			EggCrack = SoundFactory.createSoundFromAsset(cxt.myEngine.getSoundManager(), cxt, "eggcrack.ogg");
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		bg   = new Sprite(0,0,get_sprite(1024, 1024, "mix/bg.png"));
		
		Bowl = new AnimatedSprite(0, 0,get_animatd_sprite(512, 1024,1,4, "mix4/bowl.png"));
		
		Eggs = new AnimatedSprite(0, 0,get_animatd_sprite(1024, 256,4,1, "mix4/eggs.png")){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
				 {
					
				 }else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP || pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
				 {
					 // EggsAnim is visible only while a crack plays, so it acts as a busy flag.
					 // Without it, a touch during the animation would see the old bowl tile and
					 // crack the same egg again.
					 if(EggsAnim.isVisible()){
						 // an egg is still being cracked; ignore the touch
					 }else{
						 // Bowl tile 0 means no egg yet and tile 1 means one egg; at tile 2
						 // neither branch matches, so later touches do nothing.
						 if(Bowl.getCurrentTileIndex()==0)
						 {
							Eggs.setCurrentTileIndex(1);
							EggsAnim.setVisible(true);
							if(Settings.SoundsEnable){
								EggCrack.play();
							}
							// The bowl tile advances only in this end listener, 700 ms per frame
							// later, which is why the busy check above is needed.
							EggsAnim.animate(700, 0, new IAnimationListener() {
								
								@Override
								public void onAnimationEnd(AnimatedSprite pAnimatedSprite) 
								{
									BrokenEgg1.setVisible(true);
									EggsAnim.setVisible(false);
									Bowl.setCurrentTileIndex(1);
								}
							});
							
							
						 }else if(Bowl.getCurrentTileIndex()==1)
						 {
							Eggs.setCurrentTileIndex(2);
							EggsAnim.setVisible(true);
							if(Settings.SoundsEnable){
								EggCrack.play();
							}
							EggsAnim.animate(700, 0, new IAnimationListener() {
								
								@Override
								public void onAnimationEnd(AnimatedSprite pAnimatedSprite) 
								{
									BrokenEgg2.setVisible(true);
									EggsAnim.setVisible(false);
									Bowl.setCurrentTileIndex(2);

									// Next becomes tappable only here, once the second egg's
									// animation has finished.
									registerTouchArea(Next);
									Next.setVisible(true);
								}
							});
						 }
					 }
				 }
				return true;
			}
		};
		
		// Both shells load the same image into separate atlases and sit at slightly different
		// spots, so the two stay distinguishable.
		BrokenEgg1 = new Sprite(0, 0,get_sprite(128, 128, "mix4/broken.png"));
		BrokenEgg2 = new Sprite(0, 0,get_sprite(128, 128, "mix4/broken.png"));
		
		EggsAnim = new AnimatedSprite(0, 0,get_animatd_sprite(512, 512,2,1, "mix4/egganim.png"));
		
		Next = new AnimatedSprite(0, 0,get_animatd_sprite(512, 128,2,1, "buttons/next.png"))
		{	
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
					// DOWN shows the pressed tile, and UP resets it, clicks if sounds are on and
					// asks the scene manager for the next scene.
					if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
						this.setCurrentTileIndex(1);
					}else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
						//play sound
						if(Settings.SoundsEnable){
							cxt.ClickSound.play();
						}
						this.setCurrentTileIndex(0);
						cxt.scnManager.setMixing5();
					}
					return true;
				}
			};
			
			setsizepositions();
			addChilds();
	}
	
	public void setsizepositions() 
	{
		// For a 1920 by 1080 camera, getY(340) is 340/540*100, about 62.96, scaled to about 680
		// pixels.
		bg.setSize					(cxt.CAMERA_WIDTH, cxt.CAMERA_HEIGHT);
		Bowl.setPosition			(getX(300), getY(340));
		Bowl.setSize				(getX(370),getY(170));
		
		Eggs.setPosition			(getX(50),getY(200));
		Eggs.setSize				(getX(256), getY(256));
		
		BrokenEgg1.setSize			(getX(128),getY(128));
		BrokenEgg2.setSize			(getX(128),getY(128));
		BrokenEgg1.setPosition		(getX(820),getY(290));
		BrokenEgg2.setPosition		(getX(800),getY(250));
		
		EggsAnim.setPosition		(getX(350), getY(0));
		EggsAnim.setSize			(getX(256),getY(430));
		
		Next.setPosition			(getX(700), getY(400));
		Next.setSize				(getX(256),getY(128));
	}

	public void addChilds() 
	{
		this.attachChild(bg);
		this.attachChild(Bowl);
		this.attachChild(Eggs);
		// BrokenEgg2 is attached before BrokenEgg1, so the first shell is drawn over the second
		// where they overlap.
		this.attachChild(BrokenEgg2);
		this.attachChild(BrokenEgg1);
		this.attachChild(EggsAnim);
		this.attachChild(Next);
		// At the start only Eggs is registered, and the animation, shells and Next stay hidden
		// until the cracks progress.
		Next.setVisible(false);
		
		EggsAnim.setVisible(false);
		BrokenEgg1.setVisible(false);
		BrokenEgg2.setVisible(false);
		
		this.registerTouchArea(Eggs);
	}
	
	private TextureRegion get_sprite(int Width,int Height,String Name)
	{
		// Each image gets its own atlas with the region at 0,0, so the image must fit the given
		// size; the atlas is kept in myTextures.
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
		// The columns and rows split the image into equal tiles; for example, 1024 by 256 at 4 by
		// 1 gives four 256 by 256 egg frames.
		return BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(myTexture, cxt, Name, 0, 0,columns, rows);
	}
	
	
	public float getX(float each)
	{
		// Converts a layout x in a 960-wide design to camera pixels by way of a percentage, and
		// getY does the same against 540.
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
		// The shared assistant is detached from its previous parent before being attached to this
		// scene, then gets this step's arrow, text and delay.
		cxt.myAssist.detachSelf();
		this.attachChild(cxt.myAssist);
		cxt.myAssist.Arrow.setPosition(getX(100), getY(60));
		cxt.myAssist.SetText("2 eggs are enough.");
		cxt.myAssist.delay = 2000;
		Log("Attached","Yes");
		super.onAttached();
	}
}
