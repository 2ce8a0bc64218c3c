/*
 * Runs the kitchen step of the game: the player opens four sliding cabinets and two fridge doors,
 * then taps each of nine items to move it onto the counter shelf, and finally presses Next to go
 * on to mixing. Construction loads the sounds and one texture atlas per image, then builds every
 * sprite with its own touch handler, sizes and places them from a 960x540 design layout, builds
 * the cabinet slide animations and attaches everything. Progress lives in shared fields: one flag
 * per item and ItemCount, which the handlers raise and read to decide which touch areas to
 * register next. Registered touch areas decide the order of steps. Only Cabinet1 is touchable at
 * first, placing Flour unlocks the other cabinets, the sixth item unlocks the first fridge and the
 * ninth reveals Next.
 */
package com.zallatro.pancakemaker;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.PathModifier;
import org.anddev.andengine.entity.modifier.PathModifier.IPathModifierListener;
import org.anddev.andengine.entity.modifier.PathModifier.Path;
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
 * A Scene whose sprites are all created, placed and attached during construction, so only
 * onAttached and the touch handlers run after that.
 */
public class KitchenScene extends Scene {
	

	/**
	 * Owning activity, used for the engine, camera size, scene manager, click sound, assistant
	 * overlay and message handler.
	 */
	private MixingActivity cxt; 
	Sprite bg;
	/**
	 * Two-frame button: tile 0 is idle and tile 1 is shown while pressed. It stays hidden and
	 * untouchable until all nine items are placed.
	 */
	AnimatedSprite Next ;
	/**
	 * Two-frame doors with tile 0 closed and tile 1 open. fridge1 holds Butter and fridge2 holds
	 * Milk and Eggs.
	 */
	AnimatedSprite fridge1,fridge2;
	Sprite Beater,Flour,Knife,Milk,Butter,Salt,Sugar,Cabinet1,Cabinet2,Cabinet3,Cabinet4,Bowl,Eggs;
	
	/**
	 * Each flag turns true once its item is placed and is never cleared. The open handlers check
	 * these flags so that a placed item does not get its touch area back when its cabinet or
	 * fridge is opened again.
	 */
	boolean EggsAdded;
	boolean ButterAdded;
	boolean MilkAdded;
	boolean BowlAdded;
	boolean KnifeAdded;
	boolean FlourAdded;
	boolean SaltAdded;
	boolean SugarAdded;
	boolean BeaterAdded;
	
	private Sound OpenShelf,CloseShelf,FlourPlaced,BowlPlaced,SmallItemsPlaced,FridgeOpen,FridgeClose;
	
	/**
	 * Each cabinet has an open path up to design y -100 and a close path back down to y 0.
	 * InitializePath wraps each path in the matching modifier below.
	 */
	private Path OpenPath1,OpenPath2,OpenPath3,OpenPath4,ClosePath1,ClosePath2,ClosePath3,ClosePath4;
	PathModifier OpenModifier1,OpenModifier2,OpenModifier3,OpenModifier4,closeModifier1,closeModifier2,closeModifier3,closeModifier4;
	/**
	 * Number of items placed, from 0 to 9. Each item handler raises it once; the cabinet items
	 * unlock the first fridge when it reaches 6, and any item that brings it to 9 reveals Next.
	 */
	int ItemCount;
	
	/**
	 * Every atlas created by get_sprite and get_animatd_sprite, one per image file.
	 */
	ArrayList<BitmapTextureAtlas> myTextures;

	int myTextureCount;
	/**
	 * Scratch values for getX and getY, overwritten on every call.
	 */
	float x,y;
	/**
	 * The base paths are set before loadres because every asset name below is relative to them,
	 * e.g. kitchen/bg.png is read from gfx/kitchen/bg.png. The texture list must exist before
	 * loadres, because each sprite loader adds to it.
	 */
	public KitchenScene(MixingActivity contxt) {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		SoundFactory.setAssetBasePath("mfx/");
		FontFactory.setAssetBasePath("fonts/");
		cxt = contxt;
		myTextures = new ArrayList<BitmapTextureAtlas>();
		loadres();
	}


	/**
	 * Builds everything in a fixed order: sounds, then sprites, then setSizePositions,
	 * InitializePath and AddChilds. InitializePath must come after setSizePositions, because each
	 * cabinet path starts from the cabinet's position at that moment.
	 */
	public void loadres(){

		
		try {
			// All seven sounds are created on the engine's sound manager. The activity is passed
			// as the context for reading assets.
			OpenShelf = SoundFactory.createSoundFromAsset(cxt.myEngine.getSoundManager(), cxt, "shelfopen.ogg");
			CloseShelf = SoundFactory.createSoundFromAsset(cxt.myEngine.getSoundManager(), cxt, "shelfclose.ogg");
			FlourPlaced = SoundFactory.createSoundFromAsset(cxt.myEngine.getSoundManager(), cxt, "flour.ogg");
			BowlPlaced = SoundFactory.createSoundFromAsset(cxt.myEngine.getSoundManager(), cxt, "bowl.ogg");
			SmallItemsPlaced = SoundFactory.createSoundFromAsset(cxt.myEngine.getSoundManager(), cxt, "smallitems.ogg");
			FridgeClose = SoundFactory.createSoundFromAsset(cxt.myEngine.getSoundManager(), cxt, "fridgeclose.ogg");
			FridgeOpen = SoundFactory.createSoundFromAsset(cxt.myEngine.getSoundManager(), cxt, "fridgeopen.ogg");
		} catch (final IllegalStateException e1) {
			e1.printStackTrace();
		} catch (final IOException e1) {
			e1.printStackTrace();
		}
		

		// The background atlas is 1024 square, and setSizePositions later stretches the sprite
		// across the whole camera.
		bg = new Sprite(0, 0, get_sprite(1024,1024, "kitchen/bg.png"));
		Next = new AnimatedSprite(0,0,get_animatd_sprite(512, 128, 2, 1, "buttons/next.png"))
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Down shows the pressed frame. Up restores the idle frame, asks the scene manager
				// to switch to mixing and plays the click sound if sounds are on. Returning true
				// consumes every event.
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
				{
					this.setCurrentTileIndex(1);
				}
				else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
				{
					this.setCurrentTileIndex(0);
					cxt.scnManager.setMixing();
					if(Settings.SoundsEnable)
						cxt.ClickSound.play();
				}
				return true;
			}
		};
		fridge1 = new AnimatedSprite(0,0,get_animatd_sprite(512, 256, 2, 1, "kitchen/fridge1.png"))
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Only the release of a touch acts; a down event is accepted without changing
				// anything.
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
				{
					
				}
				else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
				{
					// Opening the door makes Butter visible. While Butter is not yet placed, this
					// also makes Butter touchable and takes the touch area away from the door, so
					// the door stays open until Butter is taken; the Butter handler registers the
					// door again.
					if(this.getCurrentTileIndex() == 0)
					{
						if(Settings.SoundsEnable)
							FridgeOpen.play();
						this.setCurrentTileIndex(1);
						if(!ButterAdded)
							registerTouchArea(Butter);
						Butter.setVisible(true);
						if(!ButterAdded)
							unregisterTouchArea(this);
					}
					else if(this.getCurrentTileIndex() == 1)
					{
						if(Settings.SoundsEnable)
							FridgeClose.play();
						this.setCurrentTileIndex(0);
					}
					Log("Touch", " " + pSceneTouchEvent.getX() + " " + pSceneTouchEvent.getY());
				}

				return true;
			}
		};
		fridge2 = new AnimatedSprite(0,0,get_animatd_sprite(512, 256, 2, 1, "kitchen/fridge2.png"))
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
				{
					
				}
				else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
				{
					// Opening shows Milk and Eggs and makes whichever of them is not yet placed
					// touchable. Unless both are already placed, both fridge doors stop taking
					// touches until the second of the two is placed.
					if(this.getCurrentTileIndex() == 0)
					{
						this.setCurrentTileIndex(1);
						if(Settings.SoundsEnable)
							FridgeOpen.play();
						
						Milk.setVisible(true);
						Eggs.setVisible(true);
						
						if(!MilkAdded)
							registerTouchArea(Milk);
						if(!EggsAdded)
							registerTouchArea(Eggs);
						
						if(!(MilkAdded && EggsAdded))
						{
							unregisterTouchArea(fridge1);
							unregisterTouchArea(this);
						}
					}
					else if(this.getCurrentTileIndex() == 1)
					{
						this.setCurrentTileIndex(0);
						if(Settings.SoundsEnable)
							FridgeClose.play();
					}
					Log("Touch", " " + pSceneTouchEvent.getX() + " " + pSceneTouchEvent.getY());
				}

				return true;
			}
		};

		Beater = new Sprite(0,0,get_sprite(256, 256, "kitchen/beater.png"))
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// A down event is ignored, and the first up or move event places the item. The
				// handler drops the touch area first, so the repeated move events of one drag
				// cannot place the item or count it again.
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
				{
				}
				else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP || pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
				{
					unregisterTouchArea(this);
					if(Settings.SoundsEnable)
						BowlPlaced.play();
					// Size and position are in design units passed through getX and getY. For
					// example, x 650 of 960 is about 68% of the camera width, which is 866 on a
					// 1280-wide camera.
					this.setSize(KitchenScene.this.getX(280), KitchenScene.this.getY(310));
					this.setPosition(KitchenScene.this.getX(650), KitchenScene.this.getY(230));
					unregisterTouchArea(this);
					ItemCount++;
					BeaterAdded = true;
					// Before any fridge opens, only the six cabinet items can raise the count, so
					// reaching 6 means all of them are out. The first fridge becomes touchable,
					// and the assistant arrow points to it at design (650, 60).
					if(ItemCount == 6)
					{
						registerTouchArea(fridge1);
						cxt.myAssist.SetText("Open Fridge. \nPlace Butter on the shelf.");
						cxt.myAssist.Arrow.setFlippedHorizontal(false);
						cxt.myAssist.Arrow.setPosition(KitchenScene.this.getX(650),KitchenScene.this.getY(60));
						cxt.myAssist.Arrow.setVisible(true);
						
						// The assistant is attached to this sprite's parent, the scene, only when
						// it has no parent yet, so it is never attached twice.
						if(!cxt.myAssist.hasParent())
							getParent().attachChild(cxt.myAssist);
						
					}
					// This check runs on every placement, so whichever item comes ninth reveals
					// Next and makes it touchable.
					if(ItemCount >= 9)
					{
						registerTouchArea(Next);
						Next.setVisible(true);
					}
				}
				return true;
			}
		};
		// Flour sits in Cabinet1, the only cabinet touchable at the start, so it is always the
		// first item placed.
		Flour = new Sprite(0,0,get_sprite(256, 256, "kitchen/flour.png"))
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
				{
				}
				else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP || pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
				{
					unregisterTouchArea(this);
					if(Settings.SoundsEnable)
						FlourPlaced.play();
					this.setSize(KitchenScene.this.getX(250), KitchenScene.this.getY(250));
					this.setPosition(KitchenScene.this.getX(-10), KitchenScene.this.getY(210));
					unregisterTouchArea(this);
					FlourAdded = true;
					// Placing Flour is what unlocks Cabinets 2 to 4. Until then they ignore
					// touches because they were never registered.
					registerTouchArea(Cabinet2);
					registerTouchArea(Cabinet3);
					registerTouchArea(Cabinet4);
					// The assistant switches to general guidance and its arrow is hidden, since
					// the remaining cabinets have no single target.
					cxt.myAssist.SetText("Good!!! \nAdd all other items similarly.");
					cxt.myAssist.Arrow.setVisible(false);
					if(!cxt.myAssist.hasParent())
						getParent().attachChild(cxt.myAssist);
					
					ItemCount++;
					if(ItemCount >= 9)
					{
						registerTouchArea(Next);
						Next.setVisible(true);
					}
					if(ItemCount == 6)
					{
						registerTouchArea(fridge1);
						cxt.myAssist.SetText("Open Fridge. \nAdd Butter from fridge.");
						cxt.myAssist.Arrow.setFlippedHorizontal(false);
						cxt.myAssist.Arrow.setPosition(KitchenScene.this.getX(650),KitchenScene.this.getY(60));
						cxt.myAssist.Arrow.setVisible(true);
						if(!cxt.myAssist.hasParent())
							getParent().attachChild(cxt.myAssist);
						
					}
				}
				return true;
			}
		};
		// Sugar and Salt are reached from Cabinet2. They follow the same placement steps as the
		// other shelf items and play the small-items sound.
		Sugar = new Sprite(0,0,get_sprite(256, 256, "kitchen/sugar.png"))
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
				{
				}
				else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP || pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
				{
					unregisterTouchArea(this);
					if(Settings.SoundsEnable)
						SmallItemsPlaced.play();
					this.setSize(KitchenScene.this.getX(180), KitchenScene.this.getY(180));
					this.setPosition(KitchenScene.this.getX(330), KitchenScene.this.getY(180));
					unregisterTouchArea(this);
					SugarAdded = true;
					ItemCount++;
					if(ItemCount >= 9)
					{
						registerTouchArea(Next);
						Next.setVisible(true);
					}
					// Any of the six cabinet items can be the sixth one, so each of them repeats
					// the fridge unlock and assistant update.
					if(ItemCount == 6)
					{
						registerTouchArea(fridge1);
						cxt.myAssist.SetText("Open Fridge. \nAdd Butter from fridge.");
						cxt.myAssist.Arrow.setFlippedHorizontal(false);
						cxt.myAssist.Arrow.setPosition(KitchenScene.this.getX(650),KitchenScene.this.getY(60));
						cxt.myAssist.Arrow.setVisible(true);
						if(!cxt.myAssist.hasParent())
							getParent().attachChild(cxt.myAssist);
					}
				}
				return true;
			}
		};
		Salt = new Sprite(0,0,get_sprite(128, 128, "kitchen/salt.png"))
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
				{
				}
				else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP || pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
				{
					unregisterTouchArea(this);
					if(Settings.SoundsEnable)
						SmallItemsPlaced.play();
					this.setSize(KitchenScene.this.getX(80), KitchenScene.this.getY(80));
					this.setPosition(KitchenScene.this.getX(460), KitchenScene.this.getY(250));
					unregisterTouchArea(this);
					SaltAdded = true;
					ItemCount++;
					if(ItemCount >= 9)
					{
						registerTouchArea(Next);
						Next.setVisible(true);
					}
					if(ItemCount == 6)
					{
						registerTouchArea(fridge1);
						cxt.myAssist.SetText("Open Fridge. \nAdd Butter from fridge.");
						cxt.myAssist.Arrow.setFlippedHorizontal(false);
						cxt.myAssist.Arrow.setPosition(KitchenScene.this.getX(650),KitchenScene.this.getY(60));
						cxt.myAssist.Arrow.setVisible(true);
						if(!cxt.myAssist.hasParent())
							getParent().attachChild(cxt.myAssist);
					}
				}
				return true;
			}
		};
		// Knife and Bowl are reached from Cabinet3.
		Knife = new Sprite(0,0,get_sprite(64, 256, "kitchen/knife.png"))
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
				{
				}
				else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP || pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
				{
					unregisterTouchArea(this);
					if(Settings.SoundsEnable)
						SmallItemsPlaced.play();
					this.setSize(KitchenScene.this.getX(64), KitchenScene.this.getY(256));
					this.setPosition(KitchenScene.this.getX(600), KitchenScene.this.getY(220));
					// A rotation of -90 degrees turns the tall knife image a quarter turn, so it
					// lies horizontally on the shelf.
					this.setRotation(-90);
					unregisterTouchArea(this);
					KnifeAdded = true;
					ItemCount++;
					if(ItemCount >= 9)
					{
						registerTouchArea(Next);
						Next.setVisible(true);
					}
					if(ItemCount == 6)
					{
						registerTouchArea(fridge1);
						cxt.myAssist.SetText("Open Fridge. \nAdd Butter from fridge.");
						cxt.myAssist.Arrow.setFlippedHorizontal(false);
						cxt.myAssist.Arrow.setPosition(KitchenScene.this.getX(650),KitchenScene.this.getY(60));
						cxt.myAssist.Arrow.setVisible(true);
						if(!cxt.myAssist.hasParent())
							getParent().attachChild(cxt.myAssist);
					}
				}
				return true;
			}
		};
		Bowl = new Sprite(0,0,get_sprite(512, 256, "kitchen/bowl.png"))
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
				{
				}
				else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP || pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
				{
					unregisterTouchArea(this);
					if(Settings.SoundsEnable)
						BowlPlaced.play();
					this.setSize(KitchenScene.this.getX(400), KitchenScene.this.getY(200));
					this.setPosition(KitchenScene.this.getX(280), KitchenScene.this.getY(330));
					unregisterTouchArea(this);
					BowlAdded =  true;
					ItemCount++;
					if(ItemCount >= 9)
					{
						registerTouchArea(Next);
						Next.setVisible(true);
					}
					if(ItemCount == 6)
					{
						registerTouchArea(fridge1);
						cxt.myAssist.SetText("Open Fridge. \nAdd Butter from fridge.");
						cxt.myAssist.Arrow.setFlippedHorizontal(false);
						cxt.myAssist.Arrow.setPosition(KitchenScene.this.getX(650),KitchenScene.this.getY(60));
						cxt.myAssist.Arrow.setVisible(true);
						if(!cxt.myAssist.hasParent())
							getParent().attachChild(cxt.myAssist);
					}
				}
				return true;
			}
		};
		// Eggs and Milk are reached from fridge2, which only becomes touchable after Butter is
		// placed.
		Eggs = new Sprite(0,0,get_sprite(512, 256, "kitchen/eggs.png"))
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
				{
				}
				else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP || pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
				{
					unregisterTouchArea(this);
					if(Settings.SoundsEnable)
						FlourPlaced.play();
					this.setSize(KitchenScene.this.getX(200), KitchenScene.this.getY(200));
					this.setPosition(KitchenScene.this.getX(110), KitchenScene.this.getY(340));
					unregisterTouchArea(this);
					EggsAdded = true;
					
					// Both fridge doors take touches again only once Milk and Eggs are both
					// placed, which undoes the lock set when fridge2 opened.
					if(MilkAdded && EggsAdded)
					{
						registerTouchArea(fridge1);
						registerTouchArea(fridge2);
					}
					
					ItemCount++;
					// When this is the ninth item, the assistant and its arrow are detached from
					// the scene and the arrow is left hidden at design (650, 140).
					if(ItemCount >= 9)
					{
						registerTouchArea(Next);
						Next.setVisible(true);
						cxt.myAssist.detachSelf();
						cxt.myAssist.Arrow.detachSelf();
						cxt.myAssist.Arrow.setPosition(KitchenScene.this.getX(650),KitchenScene.this.getY(140));
						cxt.myAssist.Arrow.setVisible(false);
						
					}
					
					cxt.myAssist.Arrow.setVisible(false);
				}
				return true;
			}
		};
		
		Milk = new Sprite(0,0,get_sprite(256, 256, "kitchen/milk.png"))
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
				{
				}
				else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP || pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
				{
					unregisterTouchArea(this);
					if(Settings.SoundsEnable)
						SmallItemsPlaced.play();
					this.setSize(KitchenScene.this.getX(180), KitchenScene.this.getY(190));
					this.setPosition(KitchenScene.this.getX(200), KitchenScene.this.getY(200));
					unregisterTouchArea(this);
					MilkAdded = true;
					
					// This mirrors the Eggs handler, and whichever of the two is placed second
					// unlocks both doors.
					if(MilkAdded && EggsAdded)
					{
						registerTouchArea(fridge1);
						registerTouchArea(fridge2);
					}
					
					ItemCount++;
					cxt.myAssist.Arrow.setVisible(false);
					if(ItemCount >= 9)
					{
						registerTouchArea(Next);
						Next.setVisible(true);
						
						cxt.myAssist.detachSelf();
						cxt.myAssist.Arrow.detachSelf();
						cxt.myAssist.Arrow.setPosition(KitchenScene.this.getX(650),KitchenScene.this.getY(140));
						cxt.myAssist.Arrow.setVisible(false);
						
					}
					
					cxt.myAssist.Arrow.setVisible(false);
				}
				return true;
			}
		};
		// Butter becomes touchable only while fridge1 is open and Butter is not yet placed.
		Butter = new Sprite(0,0,get_sprite(512, 256, "kitchen/butter.png"))
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
				{
				}
				else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP || pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
				{
					unregisterTouchArea(this);
					if(Settings.SoundsEnable)
						BowlPlaced.play();
					this.setSize(KitchenScene.this.getX(270), KitchenScene.this.getY(170));
					this.setPosition(KitchenScene.this.getX(520), KitchenScene.this.getY(210));
					unregisterTouchArea(this);
					// Butter was the reason fridge1 stopped taking touches, so placing it makes
					// fridge1 touchable again and unlocks fridge2 for the next step.
					registerTouchArea(fridge1);

					ButterAdded = true;

					ItemCount++;
					if(ItemCount >= 9)
					{
						registerTouchArea(Next);
						Next.setVisible(true);
					}

					registerTouchArea(fridge2);
					cxt.myAssist.SetText("Open Fridge. \nPlace Eggs and Milk.");
					cxt.myAssist.Arrow.setFlippedHorizontal(false);
					// The arrow moves down to design (650, 140), next to fridge2 at design y 125.
					cxt.myAssist.Arrow.setPosition(KitchenScene.this.getX(650),KitchenScene.this.getY(140));
					cxt.myAssist.Arrow.setVisible(true);
					if(!cxt.myAssist.hasParent())
						getParent().attachChild(cxt.myAssist);
				}
				return true;
			}
		};



		Cabinet1 = new Sprite(0,0,get_sprite(256, 256, "kitchen/cabinet.png"))
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// A cabinet acts on an up or move event and ignores down events.
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP || pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
				{
					// A resting cabinet sits at y 0 and an open one at design y -100, with -80 as
					// the cut-off between them. On a 540-high camera, 0 >= -80 starts opening and
					// -100 < -80 starts closing.
					if(this.getY() >= KitchenScene.this.getY(-80))
					{
						// The open modifier stays registered after it ends. The close modifier's
						// finish resets both modifiers and removes them, so the next open starts
						// from a fresh state.
						this.registerEntityModifier(OpenModifier1);
						if(Settings.SoundsEnable)
							OpenShelf.play();
						Log("Touch", "Open");
					}
					else
					{
						this.registerEntityModifier(closeModifier1);
						if(Settings.SoundsEnable)
							CloseShelf.play();
						Log("Touch", "Close");
					}
					
				}
				return true;
			}
		};
		Cabinet2 = new Sprite(0,0,get_sprite(256, 256, "kitchen/cabinet.png"))
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP || pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
				{
					if(this.getY() >= KitchenScene.this.getY(-80))
					{
						this.registerEntityModifier(OpenModifier2);
						if(Settings.SoundsEnable)
							OpenShelf.play();
						Log("Touch", "Open");
					}
					else
					{
						this.registerEntityModifier(closeModifier2);
						if(Settings.SoundsEnable)
							CloseShelf.play();
						Log("Touch", "Close");
					}
				}
				return true;
			}
		};
		Cabinet3 = new Sprite(0,0,get_sprite(256, 256, "kitchen/cabinet.png"))
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP || pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
				{
					if(this.getY() >= KitchenScene.this.getY(-80))
					{
						this.registerEntityModifier(OpenModifier3);
						if(Settings.SoundsEnable)
							OpenShelf.play();
						Log("Touch", "Open");
					}
					else
					{
						this.registerEntityModifier(closeModifier3);
						if(Settings.SoundsEnable)
							CloseShelf.play();
						Log("Touch", "Close");
					}
				}
				return true;
			}
		};
		Cabinet4 = new Sprite(0,0,get_sprite(256, 256, "kitchen/cabinet.png"))
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP || pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
				{
					if(this.getY() >= KitchenScene.this.getY(-80))
					{
						this.registerEntityModifier(OpenModifier4);
						if(Settings.SoundsEnable)
							OpenShelf.play();
						Log("Touch", "Open");
					}
					else
					{
						this.registerEntityModifier(closeModifier4);
						if(Settings.SoundsEnable)
							CloseShelf.play();
						Log("Touch", "Close");
					}
				}
				return true;
			}
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				super.onManagedUpdate(pSecondsElapsed);
			}
		};

		setSizePositions();
		InitializePath();
		AddChilds();
	}

	
	/**
	 * Every number here is in design units of the 960x540 layout, passed through getX and getY so
	 * that the layout scales with the camera. The background alone is sized directly to the
	 * camera.
	 */
	public void setSizePositions()
	{
		bg.setSize(cxt.CAMERA_WIDTH, cxt.CAMERA_HEIGHT);
		fridge1.setSize(getX(256),getY(160));
		fridge1.setPosition(getX(715),getY(0));
		// fridge2 takes the size just given to fridge1 and sits below it at design y 125.
		fridge2.setSize(fridge1);
		fridge2.setPosition(getX(715),getY(125));
		Beater.setPosition(getX(560),getY(-5));
		Beater.setSize(getX(150),getY(180));
		Flour.setPosition(getX(5), getY(15));
		Flour.setSize(getX(170), getY(150));
		Sugar.setPosition(getX(155), getY(-5));
		Sugar.setSize(getX(170), getY(200));
		Salt.setPosition(getX(270), getY(80));
		Salt.setSize(getX(80),getY(80));
		Knife.setPosition(getX(370), getY(15));
		Knife.setSize(getX(40),getY(145));
		Bowl.setPosition(getX(380),getY(80));
		Bowl.setSize(getX(170),getY(90));
		Eggs.setPosition(getX(740),getY(150));
		Eggs.setSize(getX(70),getY(70));
		Milk.setPosition(getX(740),getY(205));
		Milk.setSize(getX(60),getY(70));
		Butter.setPosition(getX(730),getY(67));
		Butter.setSize(getX(110),getY(80));

		Cabinet1.setPosition(getX(0),getY(0));
		Cabinet2.setPosition(getX(180),getY(0));
		Cabinet3.setPosition(getX(360),getY(0));
		Cabinet4.setPosition(getX(540),getY(0));

		Next.setPosition(getX(700),getY(400));
		Next.setSize(getX(256), getY(128));
		
		// Cabinet1 is sized before the next three lines because Cabinets 2 to 4 copy its size.
		// They already stand side by side at design x 0, 180, 360 and 540.
		Cabinet1.setSize(getX(179), getY(169));
		Cabinet2.setSize(Cabinet1);
		Cabinet3.setSize(Cabinet1);
		Cabinet4.setSize(Cabinet1);
	}

	/**
	 * Attach order is draw order. The background goes at the back and the items go before the
	 * cabinets, so closed cabinets cover their contents until they slide up. Next goes on top.
	 */
	public void AddChilds()
	{
		attachChild(bg);
		attachChild(fridge2);
		attachChild(fridge1);
		attachChild(Sugar);
		attachChild(Salt);
		attachChild(Knife);
		attachChild(Bowl);
		attachChild(Milk);
		attachChild(Flour);
		attachChild(Eggs);
		attachChild(Butter);
		attachChild(Beater);
		attachChild(Cabinet1);
		attachChild(Cabinet2);
		attachChild(Cabinet3);
		attachChild(Cabinet4);
		// The fridge items stay hidden until their fridge opens; items in the cabinets stay
		// visible, and only their covering cabinets hide them.
		Milk.setVisible(false);
		Eggs.setVisible(false);
		Butter.setVisible(false);
		attachChild(Next);


		Next.setVisible(false);
		// At the start, Cabinet1 is the only touch area; every later touch area is registered by
		// the handlers.
		registerTouchArea(Cabinet1);
	}

	@Override
	public void onAttached() {
		if(Prefs.showPCDialog())
			cxt.myHandler.sendEmptyMessage(1);
		else
		{
			attachChild(cxt.myAssist);
			cxt.myAssist.Arrow.setPosition(getX(100),getY(60));
			cxt.myAssist.SetText("Open Cabinets. \nPlace all Items on the Shelf");
		}

		super.onAttached();
	}

	/**
	 * Creates a separate atlas of the given size for one image, records it in myTextures, loads it
	 * through the engine's texture manager and returns a region cut from the atlas origin. The
	 * atlas must be at least as large as the image.
	 */
	private TextureRegion get_sprite(int width, int height,String asset_name){
		BitmapTextureAtlas texture = new BitmapTextureAtlas(width, height,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		myTextures.add(texture);
		cxt.myEngine.getTextureManager().loadTexture(texture);
		return BitmapTextureAtlasTextureRegionFactory.createFromAsset(texture, cxt, asset_name,0, 0);
	}

	/**
	 * Same as get_sprite, but the region is split into a grid of columns by rows tiles. The 2 by 1
	 * grids used here give the two frames that tile indices 0 and 1 select.
	 */
	private TiledTextureRegion get_animatd_sprite(int width, int height,int columns,int rows,String asset_name){
		
		BitmapTextureAtlas  texture = new BitmapTextureAtlas(width, height,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		myTextures.add(texture);
		cxt.myEngine.getTextureManager().loadTexture(texture);
		
		return BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(texture, cxt, asset_name,0, 0, columns, rows);
	}
	
	// Scales a coordinate from the 960x540 design layout to the camera size
	public float getX(float value)
	{
		// Converts to a percentage of 960, then applies that percentage to the camera width.
		// Example: 480 is 50, so it becomes 640 on a 1280-wide camera. Negative values scale the
		// same way, so -100 maps left of the left edge.
		x=(value/960)*100;
	    return( (x/100)*cxt.CAMERA_WIDTH);
	}

	/**
	 * Same mapping against 540 and the camera height. For example, 270 becomes 50 and then 360 on
	 * a 720-high camera, and -100 lands above the top edge.
	 */
	public float getY(float value)
	{
		y=(value/540)*100;
	    return((y/100)*cxt.CAMERA_HEIGHT);
	}
	
	/**
	 * A thin wrapper over Log.d, so the touch handlers can log with a short call.
	 */
	public void Log(String Tag,String msg)
	{
		Log.d(Tag,msg);
	}

	
	/**
	 * The paths capture each cabinet's x and y at this moment, which is why this runs after
	 * setSizePositions. Every slide takes 0.4 seconds, and each close path ends at y 0, the same
	 * resting height as getY(0).
	 */
	public void InitializePath()
	{
		OpenPath1 = new Path(2).to(Cabinet1.getX(),Cabinet1.getY()).to(Cabinet1.getX(),getY(-100));
		ClosePath1 = new Path(2).to(Cabinet1.getX(),getY(-100)).to(Cabinet1.getX(),0);
		OpenPath2 = new Path(2).to(Cabinet2.getX(),Cabinet2.getY()).to(Cabinet2.getX(),getY(-100));
		ClosePath2 = new Path(2).to(Cabinet2.getX(),getY(-100)).to(Cabinet2.getX(),0);
		OpenPath3 = new Path(2).to(Cabinet3.getX(),Cabinet3.getY()).to(Cabinet3.getX(),getY(-100));
		ClosePath3 = new Path(2).to(Cabinet3.getX(),getY(-100)).to(Cabinet3.getX(),0);
		OpenPath4 = new Path(2).to(Cabinet4.getX(),Cabinet4.getY()).to(Cabinet4.getX(),getY(-100));
		ClosePath4 = new Path(2).to(Cabinet4.getX(),getY(-100)).to(Cabinet4.getX(),0);
		
		OpenModifier1 = new PathModifier(0.4f,OpenPath1,new IPathModifierListener() {
			
			@Override
			public void onPathWaypointStarted(final PathModifier pPathModifier, final IEntity pEntity, final int pWaypointIndex) {
			}
			
			@Override
			public void onPathWaypointFinished(final PathModifier pPathModifier, final IEntity pEntity, final int pWaypointIndex) {
			}
			
			@Override
			public void onPathStarted(final PathModifier pPathModifier, final IEntity pEntity) {
				// The cabinet stops taking touches while it slides, so the repeated events of a
				// drag cannot start another modifier halfway through.
				unregisterTouchArea(Cabinet1);

			}
			
			@Override
			public void onPathFinished(final PathModifier pPathModifier, final IEntity pEntity) {
				// Once fully open, the cabinet makes Flour touchable if it is not yet placed, and
				// takes touches again so that it can be closed.
				if(!FlourAdded)
					registerTouchArea(Flour);

				registerTouchArea(Cabinet1);

			}
		});


		closeModifier1 = new PathModifier(0.4f,ClosePath1,new IPathModifierListener() {
			
			@Override
			public void onPathWaypointStarted(final PathModifier pPathModifier, final IEntity pEntity, final int pWaypointIndex) {
				
			}
			
			@Override
			public void onPathWaypointFinished(final PathModifier pPathModifier, final IEntity pEntity, final int pWaypointIndex) {
				
			}
			
			@Override
			public void onPathStarted(final PathModifier pPathModifier, final IEntity pEntity) {
				
			}
			
			@Override
			public void onPathFinished(final PathModifier pPathModifier, final IEntity pEntity) {
				
				// Resetting and removing both modifiers after the cabinet closes lets the same
				// pair be registered again on the next open.
				OpenModifier1.reset();
				closeModifier1.reset();
				Cabinet1.unregisterEntityModifier(OpenModifier1);
				Cabinet1.unregisterEntityModifier(closeModifier1);
				
			}
		});


		
		OpenModifier2 = new PathModifier(0.4f,OpenPath2,new IPathModifierListener() {
			
			@Override
			public void onPathWaypointStarted(final PathModifier pPathModifier, final IEntity pEntity, final int pWaypointIndex) {
				
			}
			
			@Override
			public void onPathWaypointFinished(final PathModifier pPathModifier, final IEntity pEntity, final int pWaypointIndex) {
				
			}
			
			@Override
			public void onPathStarted(final PathModifier pPathModifier, final IEntity pEntity) {
				unregisterTouchArea(Cabinet2);

			
			}
			
			@Override
			public void onPathFinished(final PathModifier pPathModifier, final IEntity pEntity) {
				// Only the items in Cabinet2 that are not yet placed become touchable.
				if(!SugarAdded)
					registerTouchArea(Sugar);
				if(!SaltAdded)
					registerTouchArea(Salt);

				registerTouchArea(Cabinet2);
			
			}
		});
		
		closeModifier2 = new PathModifier(0.4f,ClosePath2,new IPathModifierListener() {
			
			@Override
			public void onPathWaypointStarted(final PathModifier pPathModifier, final IEntity pEntity, final int pWaypointIndex) {
				
			}
			
			@Override
			public void onPathWaypointFinished(final PathModifier pPathModifier, final IEntity pEntity, final int pWaypointIndex) {
				
			}
			
			@Override
			public void onPathStarted(final PathModifier pPathModifier, final IEntity pEntity) {
				
				
			}
			
			@Override
			public void onPathFinished(final PathModifier pPathModifier, final IEntity pEntity) {

				OpenModifier2.reset();
				closeModifier2.reset();
				Cabinet2.unregisterEntityModifier(OpenModifier2);
				Cabinet2.unregisterEntityModifier(closeModifier2);
				
			}
		});


		
		OpenModifier3 = new PathModifier(0.4f,OpenPath3,new IPathModifierListener() {
			
			@Override
			public void onPathWaypointStarted(final PathModifier pPathModifier, final IEntity pEntity, final int pWaypointIndex) {
				
			}
			
			@Override
			public void onPathWaypointFinished(final PathModifier pPathModifier, final IEntity pEntity, final int pWaypointIndex) {
				
			}
			
			@Override
			public void onPathStarted(final PathModifier pPathModifier, final IEntity pEntity) {
				unregisterTouchArea(Cabinet3);
			
			}
			
			@Override
			public void onPathFinished(final PathModifier pPathModifier, final IEntity pEntity) {
				// Knife and Bowl become touchable here unless they are already placed.
				if(!KnifeAdded)
					registerTouchArea(Knife);
				if(!BowlAdded)
					registerTouchArea(Bowl);

				registerTouchArea(Cabinet3);
			
			}
		});

		closeModifier3 = new PathModifier(0.4f,ClosePath3,new IPathModifierListener() {
			
			@Override
			public void onPathWaypointStarted(final PathModifier pPathModifier, final IEntity pEntity, final int pWaypointIndex) {
				
			}
			
			@Override
			public void onPathWaypointFinished(final PathModifier pPathModifier, final IEntity pEntity, final int pWaypointIndex) {
				
			}
			
			@Override
			public void onPathStarted(final PathModifier pPathModifier, final IEntity pEntity) {
				
			}
			
			@Override
			public void onPathFinished(final PathModifier pPathModifier, final IEntity pEntity) {

				OpenModifier3.reset();
				closeModifier3.reset();
				Cabinet3.unregisterEntityModifier(OpenModifier3);
				Cabinet3.unregisterEntityModifier(closeModifier3);

			}
		});

		
		OpenModifier4 = new PathModifier(0.4f,OpenPath4,new IPathModifierListener() {
			
			@Override
			public void onPathWaypointStarted(final PathModifier pPathModifier, final IEntity pEntity, final int pWaypointIndex) {
				
			}
			
			@Override
			public void onPathWaypointFinished(final PathModifier pPathModifier, final IEntity pEntity, final int pWaypointIndex) {
				
			}
			
			@Override
			public void onPathStarted(final PathModifier pPathModifier, final IEntity pEntity) {
				unregisterTouchArea(Cabinet4);

			
			}
			
			@Override
			public void onPathFinished(final PathModifier pPathModifier, final IEntity pEntity) {
				// Beater is the only item in Cabinet4.
				if(!BeaterAdded)
					registerTouchArea(Beater);

				registerTouchArea(Cabinet4);
			
			}
		});
		
		closeModifier4 = new PathModifier(0.4f,ClosePath4,new IPathModifierListener() {
			
			@Override
			public void onPathWaypointStarted(final PathModifier pPathModifier, final IEntity pEntity, final int pWaypointIndex) {
				
			}
			
			@Override
			public void onPathWaypointFinished(final PathModifier pPathModifier, final IEntity pEntity, final int pWaypointIndex) {
				
			}
			
			@Override
			public void onPathStarted(final PathModifier pPathModifier, final IEntity pEntity) {
				
			}
			
			@Override
			public void onPathFinished(final PathModifier pPathModifier, final IEntity pEntity) {
				// As for the other cabinets, both modifiers are reset and removed so that Cabinet4
				// can open again.
				OpenModifier4.reset();
				closeModifier4.reset();
				Cabinet4.unregisterEntityModifier(OpenModifier4);
				Cabinet4.unregisterEntityModifier(closeModifier4);
				
			}
		});
	}
}
