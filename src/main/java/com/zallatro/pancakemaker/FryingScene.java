/*
 * A pancake-frying minigame scene built on AndEngine. The player drags butter into the pan until
 * it melts, taps the bowl to pour batter, waits, taps the pancake to flip it, waits again, then
 * taps it once more to move it to the plate. A pancake left too long burns and must be tapped to
 * throw it away. The steps are coordinated through shared boolean flags and the CookTime float:
 * the Uncook and Cooked sprites read them in their per-frame updates, and the Bowl, Cooked, Burnt
 * and Next sprites change them in their touch handlers. After the third pancake is plated, Next
 * appears and opens the decorating activity.
 */
package com.zallatro.pancakemaker;

import android.content.Intent;

import java.io.IOException;
import java.util.ArrayList;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.PathModifier;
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
 * Flags drive the stages. RunUncookUpdate is true while the first side cooks, RuncookedUpdate is
 * true while the second side cooks, and FlipCount counts accepted taps on Cooked. A FlipCount of 1
 * means the pancake has been flipped and 2 means it has been plated, after which it goes back to
 * 0.
 */
public class FryingScene extends Scene {
	private FryingActivity cxt;
	/**
	 * Every atlas that a get_ helper creates is appended here. In the shown code the list is only
	 * ever added to.
	 */
	ArrayList<BitmapTextureAtlas> myTextures;
	/* Animated Sprites */
	AnimatedSprite Bowl, Flip, Flip2, Smoke, Smoke2, Plate, Next;
	AnimatedSprite SpoonAnimation;
	/* Other Variables */
	boolean dontShowHelp;
	/**
	 * Gates taps on Cooked. It is set true when a side reaches CookTime 1, and set false by the
	 * tap itself or by the first-side burn branch.
	 */
	boolean FlipEnabled;
	/**
	 * Only the values 0, 1 and 2 occur. The second tap on Cooked resets it to 0 for the next
	 * pancake.
	 */
	int FlipCount;
	boolean RuncookedUpdate;
	/**
	 * One-shot guards that stop the "side is done" branches from re-running on every frame.
	 * Plating or discarding a pancake sets both back to true.
	 */
	boolean CheckForCooked = true;
	boolean CheckForUncooked = true;
	boolean RunUncookUpdate;
	/**
	 * Becomes true once the butter has fully melted. Bowl taps do nothing until then, and plating
	 * or discarding clears it again.
	 */
	boolean CheckButter;
	int myTextureCount;
	float CookTime;
	/**
	 * Set on ACTION_DOWN near the butter and cleared on ACTION_UP, so the butter only melts during
	 * one continuous drag that starts on it.
	 */
	boolean isButterSelected;
	/*Sprites*/
	Sprite bg, Melting, Uncook, Cooked, Burnt, Pan, Butter;
	/* Dark */
	Sprite Dark1, Dark2;
	private Sound FryingSound, Click, BurntSound;
	/**
	 * Both modifiers are built in setsizepositions and registered from Burnt's touch handler. Each
	 * one unregisters itself when it finishes, so it can run again on the next burnt pancake.
	 */
	private PathModifier PanPathModifier, burntPathModifier;
	PathModifier.Path PanPath, PancakePath;
	/**
	 * The asset base paths have to be set before loadres, because the factories resolve every
	 * asset name relative to them.
	 */
	public FryingScene(FryingActivity contxt) {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		SoundFactory.setAssetBasePath("mfx/");
		FontFactory.setAssetBasePath("fonts/");
		this.cxt = contxt;
		myTextures = new ArrayList<BitmapTextureAtlas>();
		// With binding enabled, a touch area that receives ACTION_DOWN keeps getting the MOVE and
		// UP events of that gesture even if the finger leaves it.
		setTouchAreaBindingEnabled(true);
		loadres();
	}
	/**
	 * If a sound fails to load, the exception is printed and loading carries on with the sprites.
	 * After the sprites are built, loadres positions them and then attaches them, in that order.
	 */
	public void loadres() {
		try {
			FryingSound = SoundFactory.createSoundFromAsset(
					cxt.myEngine.getSoundManager(), cxt, "fry.ogg");
			Click = SoundFactory.createSoundFromAsset(
					cxt.myEngine.getSoundManager(), cxt, "click.ogg");
			BurntSound = SoundFactory.createSoundFromAsset(
					cxt.myEngine.getSoundManager(), cxt, "burnt.ogg");
			
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// The atlas size passed to each helper is a power of two large enough for the image, which
		// is placed at atlas position 0,0.
		bg = new Sprite(0f, 0f, get_sprite(1024, 1024, "frying/bg.png"));
		Plate = new AnimatedSprite(0f, 0f, get_animatd_sprite(1024, 256, 4, 1,
				"frying/plate.png"));
		Melting = new Sprite(0f, 0f, get_sprite(256, 256,
				"frying/melting.png", true));

		// Uncook's frame update runs the first side. While RunUncookUpdate is true, Cooked fades
		// in and Melting fades out by 0.009 of alpha per frame, both in step with CookTime.
		Uncook = new Sprite(0f, 0f, get_sprite(256, 256, "frying/uncook.png")) {
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				if (RunUncookUpdate) {
					Cooked.setAlpha((float) (Cooked.getAlpha() + 0.009));
					Melting.setAlpha((float) (Melting.getAlpha() - 0.009));
					// CookTime is the shared cooking timer for both sides. It grows by 0.009 per
					// frame, not per second, so cooking speed depends on frame rate. At 60 fps a
					// side is done after about 111 frames, roughly 1.9 s, and burning starts after
					// CookTime passes 2.
					CookTime += 0.009;
					// CheckForUncooked makes this fire only once per pancake. Without it,
					// registerTouchArea and the help text would repeat every frame after CookTime
					// reaches 1. It is set back to true only when the pancake is plated or the
					// burnt one is thrown away.
					if(CookTime >= 1 && CheckForUncooked)
					{
						FlipEnabled = true;
						registerTouchArea(Cooked);
						Smoke.setVisible(true);
						Smoke2.setVisible(true);
						CheckForUncooked = false;
						if(!dontShowHelp)
						{
							cxt.myAssist.detachSelf();
							FryingScene.this.attachChild(cxt.myAssist);
							cxt.myAssist.SetText("Tap Pan Cake to Flip");
							cxt.myAssist.delay = 1000;
							cxt.myAssist.Arrow.setVisible(true);
							cxt.myAssist.Arrow.setPosition(Cooked);
						}
						Log("test", " 1 "+CookTime);
					}
					// On the first side Burnt only starts to show after CookTime passes 2, which
					// gives the player about one extra second at 60 fps to flip the pancake.
					if(CookTime > 2)
					{
						Burnt.setAlpha((float) (Burnt.getAlpha() + 0.002));
						Burnt.setVisible(true);
					}
					// Burnt alpha rises by 0.002 per frame after CookTime passes 2. That is about
					// 500 more frames until this branch runs, stops both timers and leaves Burnt
					// as the only touch target for discarding.
					if (Burnt.getAlpha() >= 1) {
						RunUncookUpdate = false;
						RuncookedUpdate = false;
						registerTouchArea(Burnt);
						FlipEnabled = false;
						unregisterTouchArea(Flip);
						Smoke.setVisible(false);
						Smoke2.setVisible(false);
						unregisterTouchArea(Cooked);
						cxt.myAssist.detachSelf();
						FryingScene.this.attachChild(cxt.myAssist);
						cxt.myAssist.SetText("Pan Cake Burnt. \nTap to throw it.");
						cxt.myAssist.delay = 1000;
						cxt.myAssist.Arrow.setVisible(true);
						if (Settings.SoundsEnable) {
							BurntSound.play();
						}
					}
				}
				super.onManagedUpdate(pSecondsElapsed);
			}
		};
		// Cooked runs the second-side timer in its frame update and takes the flip and plate taps
		// in onAreaTouched.
		Cooked = new Sprite(0f, 0f, get_sprite(256, 256, "frying/cooked.png",
				true)) {
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				if (RuncookedUpdate) {
					// On the second side, Burnt fades in and Cooked fades out from the moment
					// CookTime reaches 1. Burnt gains 0.002 per frame, so it takes about 500 frames
					// after that to reach full alpha and trigger the burnt branch below.
					if(CookTime >= 1)
					{
						Burnt.setAlpha((float) (Burnt.getAlpha() + 0.002));
						Cooked.setAlpha((float) (Cooked.getAlpha() - 0.009));
					}
					// The help arrow stays hidden on every frame while the second side cooks.
					cxt.myAssist.Arrow.setVisible(false);
					CookTime += 0.009;
					// The dark overlay's alpha tracks CookTime directly, so it reaches full
					// opacity when CookTime reaches 1, at the same moment the second side becomes
					// ready.
					if (Dark1.isVisible())
						Dark1.setAlpha(CookTime);
					else if (Dark2.isVisible())
						Dark2.setAlpha(CookTime);
					// Runs once when the second side is ready. It snaps Burnt back to 0 and Cooked
					// to 1, which cancels the fade from the block above on that same frame.
					// Burning then restarts from zero: at 0.002 per frame it takes about 500
					// frames before the burnt branch below fires.
					if (CookTime >= 1 && FlipCount < 3 && CheckForCooked) {
						FlipEnabled = true;
						registerTouchArea(Cooked);
						Smoke.setVisible(true);
						Smoke2.setVisible(true);
						CheckForCooked = false;
						Burnt.setAlpha(0);
						Cooked.setAlpha(1);
						if(!dontShowHelp)
						{
							cxt.myAssist.detachSelf();
							FryingScene.this.attachChild(cxt.myAssist);
							cxt.myAssist.SetText("Tap to Place it in Plate.");
							cxt.myAssist.Arrow.setVisible(true);
							cxt.myAssist.delay = 1000;
						}
						Log("test", " 3 ");
					}
					if (Burnt.getAlpha() >= 1) {
						registerTouchArea(Burnt);
						Smoke.setVisible(false);
						Smoke2.setVisible(false);
						RuncookedUpdate = false;
						RuncookedUpdate = false;
						unregisterTouchArea(Cooked);
						cxt.myAssist.detachSelf();
						FryingScene.this.attachChild(cxt.myAssist);
						cxt.myAssist.SetText("Pan Cake Burnt. \nTap to throw it.");
						cxt.myAssist.delay = 1000;
						cxt.myAssist.Arrow.setVisible(true);
						Burnt.setAlpha(1);
						if (Settings.SoundsEnable) {
							BurntSound.play();
						}
					}
					// The super call sits inside the flag check, so Cooked's own modifiers and
					// children only update while the second side is cooking.
					super.onManagedUpdate(pSecondsElapsed);
					Log("Update", "Cooked");
				}
			}

			// Acts only on ACTION_UP, and only while FlipEnabled is true and FlipCount is below 2.
			// Every touch is consumed by returning true.
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					if (FlipEnabled && FlipCount < 2) {
						// Unregistering at once keeps a second tap from landing during the flip
						// animation. The area is registered again when the next side is ready.
						unregisterTouchArea(this);
						FlipEnabled = false;
						Cooked.setVisible(false);
						Uncook.setVisible(false);
						Burnt.setVisible(false);
						Smoke.setVisible(false);
						Smoke2.setVisible(false);
						Dark1.setVisible(false);
						Dark2.setVisible(false);
						// After the increment, a value of 1 starts the flip and a value of 2
						// plates the pancake.
						FlipCount++;
						if (FlipCount == 1) {
							Flip.setVisible(true);
							Flip2.setVisible(false);
							Cooked.setVisible(false);
							Smoke.setVisible(false);
							Smoke2.setVisible(false);
							RunUncookUpdate = false;
							// Plays the flip animation once, with a loop count of 0. Only when it
							// ends does the second-side timer start: CookTime goes back to 0 and
							// RuncookedUpdate becomes true. The dark overlay Dark1 is shown so its
							// alpha can follow CookTime.
							Flip.animate(200, 0, new AnimatedSprite.IAnimationListener() {
								public void onAnimationEnd(
										AnimatedSprite pAnimatedSprite) {
									// Freezes the sheet on tile 7, the last tile of the 4 by 2
									// flip image.
									Flip.setCurrentTileIndex(7);
									Flip.setVisible(false);
									Flip2.setVisible(true);
									Uncook.setVisible(false);
									Burnt.setVisible(true);
									Burnt.setAlpha(0);
									Cooked.setAlpha(0);
									CookTime = 0;
									Smoke.setVisible(false);
									Smoke2.setVisible(false);
									CheckForCooked = true;
									RuncookedUpdate = true;
									Dark1.setVisible(true);
									Dark2.setVisible(false);
									if (Settings.SoundsEnable) {
										FryingSound.play();
									}
								}
							});
						} else if (FlipCount == 2) {
							unregisterTouchArea(this);
							// The plate sheet is 4 by 1, so its tile index counts plated pancakes
							// from 0 for empty up to 3 for full.
							Plate.setCurrentTileIndex(Plate
									.getCurrentTileIndex() + 1);
							FryingSound.stop();
							// Resetting and unregistering the path modifier makes sure no throw
							// animation is still attached to Burnt when the next pancake starts.
							burntPathModifier.reset();
							Burnt.unregisterEntityModifier(burntPathModifier);
							Butter.setVisible(true);
							Burnt.setAlpha(0);
							// Puts Burnt back at its resting spot in design coordinates, the same
							// spot setsizepositions uses.
							Burnt.setPosition(FryingScene.this.getX(132), FryingScene.this.getY(103));
							RuncookedUpdate = false;
							RunUncookUpdate = false;
							FlipCount = 0;
							CookTime=0;
							Smoke.setVisible(false);
							Smoke2.setVisible(false);
							// Bowl is registered again, but CheckButter is false, so new butter
							// has to be melted before batter can be poured.
							registerTouchArea(Bowl);
							RuncookedUpdate = false;
							CheckForCooked = true;
							CheckForUncooked = true;
							Dark1.setVisible(false);
							Dark2.setVisible(false);
							Uncook.setVisible(false);
							Cooked.setAlpha(0);
							Melting.setAlpha(0);
							isButterSelected = false;
							CheckButter = false;
							Butter.reset();
							Butter.setPosition(FryingScene.this.getX(190), FryingScene.this.getY(120));
							Butter.setSize(FryingScene.this.getX(64), FryingScene.this.getY(64));
							Butter.setVisible(true);
							RunUncookUpdate = false;
							RuncookedUpdate = false;
							Flip.setVisible(false);
							Flip2.setVisible(false);
							// Once the third pancake is plated, butter and bowl are taken out of
							// play and Next becomes the only way on.
							if (Plate.getCurrentTileIndex() == 3) {
								Butter.setVisible(false);
								Melting.setVisible(false);
								unregisterTouchArea(Bowl);
								registerTouchArea(Next);
								Next.setVisible(true);
							}
							// Help messages appear after the first and the third pancake. Setting
							// dontShowHelp here turns off the step-by-step prompts for every later
							// pancake.
							if(Plate.getCurrentTileIndex() == 1)
							{
								cxt.myAssist.detachSelf();
								FryingScene.this.attachChild(cxt.myAssist);
								cxt.myAssist.SetText("Awesome!!!. \nMake two More. \nIts easy and Quick.");
								cxt.myAssist.delay = 2000;
								dontShowHelp = true;
							}
							else if(Plate.getCurrentTileIndex() == 3)
							{
								cxt.myAssist.detachSelf();
								FryingScene.this.attachChild(cxt.myAssist);
								cxt.myAssist.SetText("Awesome!!!. \nLets Decorate Pan Cake Now. \nTap Next");
								cxt.myAssist.delay = 2000;
								dontShowHelp = true;
							}
							cxt.myAssist.Arrow.setVisible(false);
						}
					}
				}
				return true;
			}
		};
		// Tapping a burnt pancake shakes the pan along PanPath and sends the pancake along
		// PancakePath. The cooking state is only reset when burntPathModifier finishes.
		Burnt = new Sprite(0f, 0f,
				get_sprite(256, 256, "frying/burnt.png", true)) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {

				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					unregisterTouchArea(this);
					Pan.registerEntityModifier(PanPathModifier);
					Burnt.registerEntityModifier(burntPathModifier);
					Uncook.setVisible(false);
					Cooked.setAlpha(0);
					Melting.setAlpha(0);
					isButterSelected = false;
					CheckButter = false;
					Butter.reset();
					Butter.setPosition(FryingScene.this.getX(190), FryingScene.this.getY(120));
					Butter.setSize(FryingScene.this.getX(64), FryingScene.this.getY(64));
					// The butter stays hidden here and is shown again by burntPathModifier's
					// onPathFinished, after the pancake has flown off.
					Butter.setVisible(false);
					RunUncookUpdate = false;
					RuncookedUpdate = false;
					Dark1.setVisible(false);
					Dark2.setVisible(false);
					Flip.setVisible(false);
					Flip2.setVisible(false);
					Log("Touch", "Burnt");
					cxt.myAssist.Arrow.setVisible(false);
				}
				return true;
			}
		};
		Butter = new Sprite(0f, 0f, get_sprite(256, 256, "frying/butter.png",
				true));
		// The bowl pours batter only after the butter has melted (CheckButter). It unregisters
		// itself so that each pancake gets a single pour.
		Bowl = new AnimatedSprite(0f, 0f, get_animatd_sprite(512, 256, 2, 1,
				"frying/bowl.png")) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {

				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					if (CheckButter) {
						unregisterTouchArea(this);
						SpoonAnimation.setVisible(true);
						Bowl.setCurrentTileIndex(1);
						cxt.myAssist.Arrow.setVisible(false);
						// Plays tiles 0 to 5 once at 200 ms each, a 1.2 second pour. Its end
						// callback starts the first-side timer by setting RunUncookUpdate.
						SpoonAnimation.animate(new long[] { 200, 200, 200,
								200, 200, 200 }, 0, 5, 0,
								new IAnimationListener() {

									public void onAnimationEnd(
											AnimatedSprite pAnimatedSprite) {
										SpoonAnimation.setVisible(false);
										Bowl.setCurrentTileIndex(0);
										Uncook.setVisible(true);
										RunUncookUpdate = true;
										RuncookedUpdate = false;
										CookTime += 0.0f;
										Smoke.setVisible(false);
										Smoke2.setVisible(false);
										Cooked.setAlpha(0);
										Cooked.setVisible(true);
										if (Settings.SoundsEnable) {
											FryingSound.play();
										}
										Log("test", " Yes Ending " + CookTime);
									}
								});
					}
				}
				return true;
			}
		};
		// The sheet is 2 by 4, which gives eight tiles; the pour animation uses the first six.
		SpoonAnimation = new AnimatedSprite(0f, 0f, get_animatd_sprite(1024,
				1024, 2, 4, "frying/anim.png"));
		Pan = new Sprite(0f, 0f, get_sprite(512, 512, "frying/pan.png"));
		// Both smoke sprites animate endlessly from addChilds onward. The game only switches their
		// visibility.
		Smoke = new AnimatedSprite(0f, 0f, get_animatd_sprite(1024, 256, 4, 1,
				"frying/smoke.png"));
		Smoke2 = new AnimatedSprite(0f, 0f, get_animatd_sprite(1024, 256, 4, 1,
				"frying/smoke.png"));
		Flip = new AnimatedSprite(0f, 0f, get_animatd_sprite(1024, 1024, 4, 2,
				"frying/flip.png"));
		Flip2 = new AnimatedSprite(0f, 0f, get_animatd_sprite(1024, 1024, 4, 2,
				"frying/flip2.png"));
		Dark1 = new Sprite(0f, 0f, get_sprite(256, 256, "frying/dark1.png",
				true)) {
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				super.onManagedUpdate(pSecondsElapsed);
				
			}
		};
		Dark2 = new Sprite(0f, 0f, get_sprite(256, 256, "frying/dark2.png",
				true)) {
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				Log("Update", "Dark");
				super.onManagedUpdate(pSecondsElapsed);
			}
		};
		// Tile 1 is the pressed look and tile 0 the normal look. On release this activity is
		// finished and DecoratingActivity is started.
		Next = new AnimatedSprite(0f, 0f, get_animatd_sprite(512, 128, 2, 1,
		"buttons/next.png")) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					setCurrentTileIndex(1);
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					setCurrentTileIndex(0);
					if (Settings.SoundsEnable) {
						Click.play();
					}
					cxt.finish();
					cxt.startActivity(new Intent(cxt, DecoratingActivity.class));
				}
				return true;
			}
		};
		setsizepositions();
		addChilds();
	}
	/**
	 * Every position and size is written in a 960 by 540 design space and converted to camera
	 * pixels through getX and getY.
	 */
	public void setsizepositions() {
		bg.setSize(cxt.CAMERA_WIDTH, cxt.CAMERA_HEIGHT);
		Melting.setPosition(getX(125), getY(105));
		Melting.setSize(getX(256), getY(256));
		Uncook.setPosition(getX(132), getY(103));
		Uncook.setSize(getX(256), getY(256));
		Cooked.setPosition(getX(132), getY(103));
		Cooked.setSize(getX(256), getY(256));
		Dark1.setPosition(getX(132), getY(103));
		Dark1.setSize(getX(256), getY(256));
		Dark2.setPosition(getX(132), getY(103));
		Dark2.setSize(getX(256), getY(256));
		Flip.setPosition(getX(115), getY(-75));
		Flip.setSize(getX(268), getY(530));
		Flip2.setPosition(getX(115), getY(-75));
		Flip2.setSize(getX(268), getY(530));
		Burnt.setPosition(getX(132), getY(103));
		Burnt.setSize(getX(256), getY(256));
		Butter.setPosition(getX(190), getY(120));
		Butter.setSize(getX(64), getY(64));
		Plate.setSize(getX(256), getY(256));
		Bowl.setPosition(getX(570), getY(250));
		Plate.setPosition(getX(600), getY(0));
		Bowl.setSize(getX(270), getY(270));
		SpoonAnimation.setPosition(getX(65), getY(95));
		SpoonAnimation.setSize(getX(512), getY(256));
		Pan.setPosition(getX(75), getY(30));
		Pan.setSize(getX(512), getY(512));
		Smoke.setPosition(getX(0), getY(80));
		Smoke2.setPosition(getX(290), getY(80));
		Smoke.setSize(getX(256), getY(256));
		Smoke2.setSize(getX(256), getY(256));
		Next.setPosition(getX(700), getY(350));
		Next.setSize(getX(256), getY(128));
		
		// The paths are built from Pan's and Burnt's positions, so they have to be built after
		// those are set. PanPath moves 100 design units down-right and back. PancakePath does the
		// same, then flies 300 units up-left out of the pan.
		PanPath = new PathModifier.Path(3).to(Pan.getX(),Pan.getY()).to(Pan.getX()+getX(100),Pan.getY()+getY(100)).to(Pan.getX(),Pan.getY());
		PancakePath = new PathModifier.Path(4).to(Burnt.getX(),Burnt.getY()).to(Burnt.getX()+getX(100),Burnt.getY()+getY(100)).to(Burnt.getX(),Burnt.getY()).to(Burnt.getX()-getX(300),Burnt.getY()-getY(300));
		// A 0.5 second pan shake. When it finishes it resets and unregisters itself so it can be
		// registered again.
		PanPathModifier =new PathModifier(0.5f, PanPath, new PathModifier.IPathModifierListener() {
			
			public void onPathStarted(PathModifier pPathModifier, IEntity pEntity) {
				
			}
			
			public void onPathWaypointStarted(PathModifier pPathModifier, IEntity pEntity,
					int pWaypointIndex) {
				
			}
			
			public void onPathWaypointFinished(PathModifier pPathModifier, IEntity pEntity,
					int pWaypointIndex) {
				
			}
			
			public void onPathFinished(PathModifier pPathModifier, IEntity pEntity) {
				PanPathModifier.reset();
				Pan.unregisterEntityModifier(PanPathModifier);
			}
		});
		// A 0.4 second throw. When it finishes, Burnt returns to its resting spot, FlipCount and
		// CookTime go back to 0, both guards are restored and Bowl is registered again, ready for
		// the next pancake.
		burntPathModifier =new PathModifier(0.4f, PancakePath, new PathModifier.IPathModifierListener() {
			
			public void onPathStarted(PathModifier pPathModifier, IEntity pEntity) {
				
			}
			
			public void onPathWaypointStarted(PathModifier pPathModifier, IEntity pEntity,
					int pWaypointIndex) {
				
			}
			
			public void onPathWaypointFinished(PathModifier pPathModifier, IEntity pEntity,
					int pWaypointIndex) {
				
			}
			
			public void onPathFinished(PathModifier pPathModifier, IEntity pEntity) {
				burntPathModifier.reset();
				Burnt.unregisterEntityModifier(burntPathModifier);
				Butter.setVisible(true);
				Burnt.setAlpha(0);
				Burnt.setPosition(getX(132), getY(103));
				RuncookedUpdate = false;
				RunUncookUpdate = false;
				FlipCount = 0;
				CookTime=0;
				Smoke.setVisible(false);
				Smoke2.setVisible(false);
				registerTouchArea(Bowl);
				RuncookedUpdate = false;
				CheckForCooked = true;
				CheckForUncooked = true;
				Dark1.setVisible(false);
				Dark2.setVisible(false);
				Flip.setVisible(false);
				Flip2.setVisible(false);
				Log("test", " Finished "+RuncookedUpdate +" "+RunUncookUpdate);
			}
		});
		
	}
	/**
	 * Handles the butter drag at scene level, because butter is not a registered touch area. The
	 * hit box is the butter's scaled bounds widened by 20 raw pixels on each side.
	 */
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			if (pSceneTouchEvent.getX() >= Butter.getX() - 20
					&& pSceneTouchEvent.getX() <= Butter.getX()
							+ Butter.getWidthScaled() + 20
					&& pSceneTouchEvent.getY() >= Butter.getY() - 20
					&& pSceneTouchEvent.getY() <= Butter.getY()
							+ Butter.getHeightScaled() + 20) {
				isButterSelected = true;
			}
		} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
			if (isButterSelected) {
				if (!CheckButter) {
					// The butter only follows the finger, and only melts, while the touch is
					// inside the pan region of design x 140 to 370 and y 120 to 350. Moves outside
					// that region are ignored.
					if (pSceneTouchEvent.getX() > getX(140)
							&& pSceneTouchEvent.getX() < getX(370)
							&& pSceneTouchEvent.getY() > getY(120)
							&& pSceneTouchEvent.getY() < getY(350)) {
						Butter.setPosition(pSceneTouchEvent.getX()
								- Butter.getWidthScaled() / 2, pSceneTouchEvent
								.getY()
								- Butter.getHeightScaled() / 2);
						// Each move event inside the pan adds 0.1 to Melting's alpha and takes 0.1
						// off the butter's scale. Starting from scale 1, after about six moves the
						// scale is below 0.5, and from then on alpha also drops 0.1 per move.
						// Roughly eight moves bring the scale to 0.2 and complete the melt.
						Melting.setAlpha((float) (Melting.getAlpha() + 0.1));
						Butter.setScale((float) (Butter.getScaleX() - 0.1));
						if (Butter.getScaleX() < 0.5)
							Butter.setAlpha((float) (Butter.getAlpha() - 0.1));
						if (Butter.getScaleX() <= 0.2
								|| Butter.getAlpha() <= 0.3) {
							Melting.setAlpha(1);
							Butter.setVisible(false);
							isButterSelected = false;
							CheckButter = true;
							if(!dontShowHelp)
							{
								cxt.myAssist.Arrow.setVisible(true);
								cxt.myAssist.Arrow.setPosition(Bowl.getX(), Bowl.getY()+getY(20));
							}
						} else {
							cxt.myAssist.Arrow.setVisible(false);
						}
					}
				}
			}
		} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
			isButterSelected = false;
		}
		// Passing the event on to super keeps the registered touch areas such as Bowl, Cooked,
		// Burnt and Next working alongside the butter drag.
		return super.onSceneTouchEvent(pSceneTouchEvent);
	}
	/**
	 * Attach order sets draw order: the background first, then the pan, smoke and pancake layers,
	 * butter, plate, bowl and spoon. Next is attached last and drawn on top.
	 */
	public void addChilds() {
		attachChild(bg);
		attachChild(Pan);
		attachChild(Smoke);
		attachChild(Smoke2);
		attachChild(Melting);
		attachChild(Uncook);
		attachChild(Cooked);
		attachChild(Flip);
		attachChild(Flip2);
		attachChild(Dark1);
		attachChild(Dark2);
		attachChild(Burnt);
		attachChild(Butter);
		attachChild(Plate);
		attachChild(Bowl);
		attachChild(SpoonAnimation);
		SpoonAnimation.setVisible(false);
		Uncook.setVisible(false);
		Dark1.setVisible(false);
		Dark2.setVisible(false);
		Cooked.setAlpha(0);
		Burnt.setAlpha(0);
		// Bowl is registered from the start, but its handler waits for CheckButter before it does
		// anything.
		registerTouchArea(Bowl);
		Flip.setVisible(false);
		Flip2.setVisible(false);
		attachChild(Next);
		Next.setVisible(false);
		Melting.setAlpha(0);
		Smoke.setVisible(false);
		Smoke2.setVisible(false);
		// animate(200) loops the four smoke tiles at 200 ms each for the life of the scene.
		Smoke.animate(200);
		Smoke2.animate(200);
	}
	/**
	 * Creates one atlas for each image, with premultiplied-alpha bilinear filtering, loads it
	 * through the engine's texture manager and returns the region at 0,0.
	 */
	private TextureRegion get_sprite(int width, int height, String asset_name) {
		BitmapTextureAtlas texture = new BitmapTextureAtlas(width, height,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		myTextures.add(texture);
		cxt.myEngine.getTextureManager().loadTexture(texture);
		return BitmapTextureAtlasTextureRegionFactory.createFromAsset(texture,
				cxt, asset_name, 0, 0);
	}
	/**
	 * The boolean parameter is not read. Calling this overload only changes the texture options to
	 * plain BILINEAR.
	 */
	private TextureRegion get_sprite(int width, int height, String asset_name,
			boolean isDefaultTexture) {
		BitmapTextureAtlas texture = new BitmapTextureAtlas(width, height,
				TextureOptions.BILINEAR);
		myTextures.add(texture);
		cxt.myEngine.getTextureManager().loadTexture(texture);
		return BitmapTextureAtlasTextureRegionFactory.createFromAsset(texture,
				cxt, asset_name, 0, 0);
	}

	/**
	 * Splits the image into columns times rows equal tiles for an AnimatedSprite. For example,
	 * 1024 by 256 with 4 by 1 gives four tiles of 256 by 256.
	 */
	private TiledTextureRegion get_animatd_sprite(int width, int height,
			int columns, int rows, String asset_name) {
		BitmapTextureAtlas texture = new BitmapTextureAtlas(width, height,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		myTextures.add(texture);
		cxt.myEngine.getTextureManager().loadTexture(texture);
		return BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
				texture, cxt, asset_name, 0, 0, columns, rows);
	}
	/**
	 * Scratch fields that every getX or getY call overwrites.
	 */
	float x, y;
	/**
	 * Converts a design x to camera pixels through a percentage. For example, with a camera width
	 * of 800, a value of 480 gives 480/960*100 = 50, and 50/100*800 = 400.
	 */
	public float getX(float value) {
		x = value / 960 * 100;
		return x / 100 * cxt.CAMERA_WIDTH;
	}
	/**
	 * The vertical counterpart of getX. For example, a value of 270 out of 540 is 50 percent,
	 * which maps to half of CAMERA_HEIGHT.
	 */
	public float getY(float value) {
		y = value / 540 * 100;
		return y / 100 * cxt.CAMERA_HEIGHT;
	}
	/* Logging is disabled. */
	public void Log(String tag, String msg) {
	}
	/**
	 * Every time the scene is attached, the shared assistant is moved into it and shows the
	 * opening instructions for 3000, with the arrow at design point 100,100.
	 */
	@Override
	public void onAttached() {
		cxt.myAssist.detachSelf();
		cxt.myAssist.Arrow.detachSelf();
		attachChild(cxt.myAssist);
		cxt.myAssist.SetText("Yupeeeeeee! Lets Cook pancakes.\nMelt Butter with you Fingure. \nAdd Solution and Let It Fry");
		cxt.myAssist.delay = 3000;
		cxt.myAssist.Arrow.setVisible(true);
		cxt.myAssist.Arrow.setPosition(getX(100), getY(100));
		super.onAttached();
	}
}
